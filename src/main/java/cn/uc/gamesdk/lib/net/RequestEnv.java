/*
 * Holds server URLs keyed by scope, plus the message shown when a request fails. Hosts are cleared
 * and refilled through the setters.
 */
package cn.uc.gamesdk.lib.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求环境：各作用域的服务器地址及出错时显示的信息
 */
public class RequestEnv {
	private static final String SCOPE_SERVER = "server";
	private static final Map<String, String> hosts = new ConcurrentHashMap<String, String>();
	private static String errorMsg = "网络繁忙，请稍后再试";

	public static void clearHosts() {
		hosts.clear();
	}

	public static void putHost(String scope, String url) {
		hosts.put(scope, url);
	}

	public static Map<String, String> getHosts() {
		return hosts;
	}

	/**
	 * @return 作用域为server的地址，未配置时为null
	 */
	public static String getServerHost() {
		// Reads only the "server" scope; other scopes can be reached only through getHosts.
		return hosts.get(SCOPE_SERVER);
	}

	public static void setErrorMsg(String msg) {
		errorMsg = msg;
	}

	public static String getErrorMsg() {
		// RequestSender puts this text into every failure response it builds.
		return errorMsg;
	}
}
