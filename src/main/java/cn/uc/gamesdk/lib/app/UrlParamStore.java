/*
 * Keeps URL parameter maps by group. Callers clear and then put groups again, and get returns null
 * for a group that is not stored.
 */
package cn.uc.gamesdk.lib.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 需要追加到url后的参数，按分组保存
 */
public class UrlParamStore {
	private static final Map<String, Map<String, String>> params = new ConcurrentHashMap<String, Map<String, String>>();

	public static void clear() {
		params.clear();
	}

	/**
	 * Stores the caller's map itself. A null group or map throws NullPointerException in the
	 * concurrent map.
	 */
	public static void put(String group, Map<String, String> groupParams) {
		params.put(group, groupParams);
	}

	public static Map<String, String> get(String group) {
		return params.get(group);
	}
}
