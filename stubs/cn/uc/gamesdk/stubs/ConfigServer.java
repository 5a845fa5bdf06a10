/*
 * Stand-in for the SDK's config server, which can't be had here. It listens on a free loopback
 * port and answers from the system config it is given: system.config with that config,
 * system.configByKey with {"clientConfig": {key: that node}}, anything else with a code other than 0.
 */
package cn.uc.gamesdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigServer {
	private static final List<String> SDK_THREADS = Arrays.asList("asyncSystemConfigThread", "writeToLocalFile", "asyncGetFloatMenuConfigThread");

	private final JSONObject config;
	private final HttpServer server;
	private final AtomicInteger requestCount = new AtomicInteger();

	public ConfigServer(JSONObject config) throws IOException {
		this.config = config;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static JSONObject readConfig(String path) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}

	/**
	 * Waits until the SDK's worker threads (config fetch, local file write, float menu fetch) end.
	 */
	public static void awaitSdkThreads() throws InterruptedException {
		boolean found = true;
		while (found) {
			found = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (SDK_THREADS.contains(thread.getName())) {
					thread.join(30000);
					found = true;
				}
			}
		}
	}

	public String getUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	/**
	 * Makes the served config's host list name this server as its "server" scope.
	 */
	public ConfigServer pointHostAtSelf() throws JSONException {
		JSONArray hosts = new JSONArray().put(new JSONObject().put("scope", "server").put("url", getUrl()));
		clientConfig().put("host", hosts);
		return this;
	}

	public int getRequestCount() {
		return requestCount.get();
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject clientConfig() {
		return config.has("clientConfig") ? config.optJSONObject("clientConfig") : config;
	}

	private void handle(HttpExchange exchange) throws IOException {
		requestCount.incrementAndGet();
		String answer;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer = answer(request.optString("service"), request.optJSONObject("data")).toString();
		} catch (JSONException e) {
			answer = "{\"code\":400,\"msg\":\"bad request\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private JSONObject answer(String service, JSONObject data) throws JSONException {
		if ("system.config".equals(service)) {
			return new JSONObject().put("code", 0).put("msg", "ok").put("data", config);
		}
		if ("system.configByKey".equals(service)) {
			String key = data != null ? data.optString("key") : "";
			if (clientConfig().has(key)) {
				JSONObject node = new JSONObject().put(key, clientConfig().get(key));
				return new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONObject().put("clientConfig", node));
			}
			return new JSONObject().put("code", 404).put("msg", "no config for key " + key);
		}
		return new JSONObject().put("code", 404).put("msg", "unknown service " + service);
	}
}
