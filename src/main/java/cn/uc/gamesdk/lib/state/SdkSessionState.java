/*
 * Session state split between persistent preferences (config content and si) and in-memory ints
 * (resetUI and appCache) that are 0 again after a restart. Every preference access needs
 * GlobalVars.context set.
 */
package cn.uc.gamesdk.lib.state;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.lib.app.AppContext;

/**
 * SDK会话状态；配置文件内容和si保存在SharedPreferences中，重启后仍有效
 */
public class SdkSessionState {
	private static final String PREFS_NAME = "ucgamesdk_session";
	private static final String KEY_CONFIG_CONTENT = "configContent";
	private static final String KEY_SI = "si";
	private static final int DEFAULT_USER_ALIVE_INTERVAL = 60;

	private static int resetUI = 0;
	private static int appCache = 0;

	public static void setConfigContent(String content) {
		// commit writes before returning, so the content survives a crash right after.
		prefs().edit().putString(KEY_CONFIG_CONTENT, content).commit();
	}

	public static String getConfigContent() {
		// Null when nothing is stored.
		return prefs().getString(KEY_CONFIG_CONTENT, null);
	}

	public static void setSi(String si) {
		prefs().edit().putString(KEY_SI, si).commit();
	}

	public static String getSi() {
		return prefs().getString(KEY_SI, null);
	}

	public static boolean hasSi() {
		// True for any stored si, including an empty string.
		return getSi() != null;
	}

	public static void setResetUI(int value) {
		resetUI = value;
	}

	public static void setAppCache(int value) {
		appCache = value;
	}

	public static int getUserAliveInterval() {
		// Returns the constant 60; UserAliveReporter.setInterval does not change it.
		return DEFAULT_USER_ALIVE_INTERVAL;
	}

	private static SharedPreferences prefs() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
