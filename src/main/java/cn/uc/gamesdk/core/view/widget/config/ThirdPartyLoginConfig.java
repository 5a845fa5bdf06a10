/*
 * Keeps the third-party login config array. The getter returns the stored array itself, which is
 * empty until the first set.
 */
package cn.uc.gamesdk.core.view.widget.config;

import org.json.JSONArray;

/**
 * 第三方登录配置
 */
public class ThirdPartyLoginConfig {
	private static JSONArray config = new JSONArray();

	public static void setConfig(JSONArray thirdPartyConfig) {
		config = thirdPartyConfig;
	}

	public static JSONArray getConfig() {
		return config;
	}
}
