/*
 * Records the code of the last start report and logs each report. The code is -1 before any
 * report.
 */
package cn.uc.gamesdk.core.config2;

import cn.uc.gamesdk.lib.log.SdkLogger;

/**
 * sdk启动上报
 */
public class ConfigReporter {
	private static int lastCode = -1;

	public static void report(int code) {
		lastCode = code;
		SdkLogger.info("ConfigReporter", "report", "sdk启动上报，code=" + code);
	}

	public static int getLastCode() {
		return lastCode;
	}
}
