/*
 * Keeps the advertisement config array last handed to it, replacing the previous reference on each
 * set.
 */
package cn.uc.gamesdk.core.config;

import org.json.JSONArray;

/**
 * 系统配置下发的广告配置
 */
public class AdvertisementManager {
	private static JSONArray config = new JSONArray();

	public static void setConfig(JSONArray advertisementConfig) {
		config = advertisementConfig;
	}
}
