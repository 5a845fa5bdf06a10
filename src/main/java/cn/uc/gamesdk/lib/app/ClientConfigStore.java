/*
 * Keeps the last client config object handed in, replacing the previous reference each time.
 */
package cn.uc.gamesdk.lib.app;

import org.json.JSONObject;

/**
 * 系统配置中下发的客户端配置
 */
public class ClientConfigStore {
	private static JSONObject clientConfig = new JSONObject();

	public static void setClientConfig(JSONObject config) {
		clientConfig = config;
	}
}
