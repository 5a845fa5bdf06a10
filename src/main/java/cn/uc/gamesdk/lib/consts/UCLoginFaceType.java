/*
 * Config value 0 picks DEFAULT, 1 picks USE_STANDARD and 2 picks USE_WIDGET, so reordering the
 * constants changes the mapping.
 */
package cn.uc.gamesdk.lib.consts;

/**
 * 登录界面类型，序号即系统配置中loginUISwitchByUC的取值
 */
public enum UCLoginFaceType {
	DEFAULT, USE_STANDARD, USE_WIDGET
}
