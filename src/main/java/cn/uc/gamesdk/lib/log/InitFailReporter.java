/*
 * Records the last init failure reason, null before any, and logs it as an error with code 1.
 */
package cn.uc.gamesdk.lib.log;

/**
 * 初始化失败上报
 */
public class InitFailReporter {
	private static String lastReason = null;

	public static void report(String reason) {
		lastReason = reason;
		SdkLogger.error("InitFailReporter", "report", "init", reason, null, 1, "core_3.4.13");
	}

	public static String getLastReason() {
		return lastReason;
	}
}
