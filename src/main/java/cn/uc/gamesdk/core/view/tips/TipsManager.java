/*
 * Stores the login tip display time, default 3, and accepts any value.
 */
package cn.uc.gamesdk.core.view.tips;

public class TipsManager {
	private static int loginTipsShowTime = 3;

	/**
	 * @param seconds 自动登录tips的显示时间（秒）
	 */
	public static void setLoginTipsShowTime(int seconds) {
		loginTipsShowTime = seconds;
	}
}
