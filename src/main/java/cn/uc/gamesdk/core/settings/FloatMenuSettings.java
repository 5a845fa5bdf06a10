/*
 * One shared flag for hiding the floating button, which is shown by default.
 */
package cn.uc.gamesdk.core.settings;

public class FloatMenuSettings {
	/**
	 * 是否隐藏悬浮按钮
	 */
	public static boolean floatHidden = false;
}
