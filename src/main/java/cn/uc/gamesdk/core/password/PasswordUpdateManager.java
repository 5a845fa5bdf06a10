/*
 * Stores the random password upgrade settings: a disable flag plus force and remind periods,
 * defaulting to 12 and 6, with no range checks.
 */
package cn.uc.gamesdk.core.password;

/**
 * 随机密码升级：提醒周期和强制升级周期
 */
public class PasswordUpdateManager {
	private static boolean disabled = false;
	private static int forcePeriod = 12;
	private static int remindPeriod = 6;

	public static void setDisabled(boolean value) {
		disabled = value;
	}

	public static void setForcePeriod(int period) {
		forcePeriod = period;
	}

	public static void setRemindPeriod(int period) {
		remindPeriod = period;
	}
}
