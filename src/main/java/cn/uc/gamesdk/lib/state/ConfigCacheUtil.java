/*
 * Tracks in private preferences when the config was last refreshed, and reports whether a day has
 * passed since then.
 */
package cn.uc.gamesdk.lib.state;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.lib.app.AppContext;

/**
 * 系统配置缓存的刷新时间，超过一天需要刷新
 */
public class ConfigCacheUtil {
	private static final String PREFS_NAME = "ucgamesdk_config_cache";
	private static final String KEY_REFRESH_TIME = "refreshTime";
	/**
	 * 24 hours, which is 86,400,000 ms.
	 */
	private static final long REFRESH_PERIOD = 24L * 60 * 60 * 1000;

	public static boolean needRefresh(Context context) {
		long refreshTime = prefs(context).getLong(KEY_REFRESH_TIME, 0);
		// A stored 0 means never refreshed. Example: stored at 1,000 and now at 86,401,001 gives
		// 86,400,001, which exceeds the period, so a refresh is due. If the clock is set back, the
		// difference is negative and no refresh is reported.
		return refreshTime == 0 || System.currentTimeMillis() - refreshTime > REFRESH_PERIOD;
	}

	public static void updateCacheTime() {
		// commit writes synchronously. This method uses the global context, unlike needRefresh,
		// which takes one.
		prefs(AppContext.getContext()).edit().putLong(KEY_REFRESH_TIME, System.currentTimeMillis()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
