/*
 * Keeps the message center config object. getConfig hands out the stored object itself, so changes
 * made through it are seen by every reader.
 */
package cn.uc.gamesdk.core.msg.tips;

import org.json.JSONObject;

/**
 * SDK消息中心配置
 */
public class MsgTipsManager {
	private static JSONObject config = new JSONObject();

	public static void setConfig(JSONObject msgTipsConfig) {
		config = msgTipsConfig;
	}

	public static JSONObject getConfig() {
		return config;
	}
}
