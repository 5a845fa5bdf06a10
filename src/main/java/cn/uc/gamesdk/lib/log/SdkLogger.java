/*
 * Thin wrapper over Android's Log that puts the method name in front of each message.
 */
package cn.uc.gamesdk.lib.log;

import android.util.Log;

public class SdkLogger {

	public static void info(String tag, String method, String msg) {
		Log.i(tag, method + ": " + msg);
	}

	public static void warn(String tag, String method, String msg) {
		Log.w(tag, method + ": " + msg);
	}

	/**
	 * @param type 错误类型，如io、json
	 * @param code 错误码
	 * @param module 出错的模块及版本
	 */
	public static void error(String tag, String method, String type, String msg, Throwable t, int code, String module) {
		// Example: module "m", type "io", code 3, method "send" and msg "x" log "[m][io][3] send:
		// x" together with the throwable's stack trace.
		Log.e(tag, "[" + module + "][" + type + "][" + code + "] " + method + ": " + msg, t);
	}
}
