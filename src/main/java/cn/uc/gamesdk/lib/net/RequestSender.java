/*
 * Posts a JSON request for a service to a host and turns the answer into an HttpResponse, with an
 * optional cache of successful bodies per service. I/O and JSON errors are logged and become a
 * response with code -1 and RequestEnv's error message instead of being thrown.
 */
package cn.uc.gamesdk.lib.net;

import cn.uc.gamesdk.lib.log.SdkLogger;
import cn.uc.gamesdk.lib.net.params.SystemConfigParams;
import cn.uc.gamesdk.lib.util.InputStreamDecoder;
import cn.uc.gamesdk.lib.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向SDK服务器发送请求，失败时返回失败的应答而不抛出异常
 */
public class RequestSender {
	private static final String TAG = "RequestSender";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;
	/**
	 * 各服务最近一次刷新缓存时成功的应答
	 */
	private static final Map<String, String> cachedBodies = new ConcurrentHashMap<String, String>();

	/**
	 * @param refreshCache true时请求服务器并缓存成功的应答；false时有缓存则直接返回缓存，无缓存则照常请求
	 */
	public static HttpResponse send(String host, String service, SystemConfigParams params, boolean refreshCache, String module) {
		// With refreshCache the cache is skipped and the server is always asked. Without it, a
		// stored body is reused, and a freshly fetched body is not stored.
		String body = refreshCache ? null : cachedBodies.get(service);
		try {
			if (body == null) {
				// A missing host is reported through the same io path as a network failure.
				if (StringUtil.isEmpty(host)) {
					throw new IOException("no server host");
				}
				// Request shape: {"service":..., "module":..., "data": params as JSON}. A null
				// params throws NullPointerException, which is not caught here.
				JSONObject request = new JSONObject();
				request.put("service", service);
				request.put("module", module);
				request.put("data", params.toJSONObject());
				body = post(host, request.toString());
			}
			JSONObject json = new JSONObject(body);
			// A body without an integer "code" throws JSONException and ends in the failure
			// response. When absent, msg defaults to "" and data to null.
			HttpResponse response = new HttpResponse(json.getInt("code"), json.optString("msg"), json.opt("data"));
			// Only a successful answer fetched with refreshCache is cached, so a failure never
			// replaces a cached good body.
			if (refreshCache && response.isSuccess()) {
				cachedBodies.put(service, body);
			}
			return response;
		} catch (IOException e) {
			SdkLogger.error(TAG, "send", "io", service + " 请求失败", e, 3, module);
		} catch (JSONException e) {
			SdkLogger.error(TAG, "send", "json", service + " 应答解析失败", e, 3, module);
		}
		return new HttpResponse(-1, RequestEnv.getErrorMsg(), null);
	}

	private static String post(String host, String content) throws IOException {
		// Request properties must be set before getOutputStream, which opens the connection;
		// setting them after that fails.
		HttpURLConnection conn = (HttpURLConnection) new URL(host).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			try {
				os.write(content.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			// HttpURLConnection throws IOException here for error statuses, and send turns that
			// into the failure response.
			InputStream is = conn.getInputStream();
			try {
				return InputStreamDecoder.readString(is);
			} finally {
				is.close();
			}
		} finally {
			// Disconnect runs even when writing or reading throws.
			conn.disconnect();
		}
	}
}
