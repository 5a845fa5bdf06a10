/*
 * Keeps the security key in memory and, after saveKey, in private preferences. getKey prefers the
 * memory copy and falls back to the stored one.
 */
package cn.uc.gamesdk.lib.util.codec;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.lib.app.AppContext;

/**
 * 系统配置下发的安全密钥
 */
public class SecurityKeyStore {
	private static final String PREFS_NAME = "ucgamesdk_security";
	private static final String KEY_SECURITY_KEY = "securityKey";
	private static String key = null;

	public static void setKey(String newKey) {
		// Changes only memory; the stored key changes only when saveKey runs.
		key = newKey;
	}

	public static void saveKey() {
		prefs().edit().putString(KEY_SECURITY_KEY, key).commit();
	}

	public static void resetKey() {
		// Clears both copies, so getKey returns null afterwards.
		key = null;
		prefs().edit().remove(KEY_SECURITY_KEY).commit();
	}

	public static String getKey() {
		return key != null ? key : prefs().getString(KEY_SECURITY_KEY, null);
	}

	private static SharedPreferences prefs() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
