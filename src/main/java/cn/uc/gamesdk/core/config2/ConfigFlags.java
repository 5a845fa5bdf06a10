/*
 * Holds one shared flag, on by default, that any caller may flip.
 */
package cn.uc.gamesdk.core.config2;

public class ConfigFlags {
	/**
	 * 获取系统配置成功后是否上报sdk启动成功
	 */
	public static boolean startReportEnabled = true;
}
