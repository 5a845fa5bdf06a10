/*
 * Builds the JSON request data, where debug is always sent and key only when set. Example:
 * setKey("k") gives {"debug":false,"key":"k"}; without it the result is {"debug":false}.
 */
package cn.uc.gamesdk.lib.net.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * system.config / system.configByKey 的请求参数
 */
public class SystemConfigParams {
	private boolean debug = false;
	private String key = null;

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("debug", debug);
		if (key != null) {
			json.put("key", key);
		}
		return json;
	}
}
