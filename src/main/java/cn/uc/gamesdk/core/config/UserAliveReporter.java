/*
 * Stores the activity report interval in seconds, default 60, with no range check.
 */
package cn.uc.gamesdk.core.config;

/**
 * 用户活跃度上报
 */
public class UserAliveReporter {
	private static int interval = 60;

	/**
	 * @param seconds 上报间隔（秒）
	 */
	public static void setInterval(int seconds) {
		interval = seconds;
	}
}
