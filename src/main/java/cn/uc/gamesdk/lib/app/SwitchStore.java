/*
 * Stores feature switches by key in a concurrent map, where a null key throws
 * NullPointerException.
 */
package cn.uc.gamesdk.lib.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统配置下发的功能开关
 */
public class SwitchStore {
	private static final Map<String, Boolean> switches = new ConcurrentHashMap<String, Boolean>();

	public static void setSwitch(String key, boolean enabled) {
		switches.put(key, enabled);
	}

	/**
	 * 未下发的开关视为关闭
	 */
	public static boolean isEnabled(String key) {
		// Comparing with Boolean.TRUE gives false both for a key that was never set and for one
		// set to false, without unboxing a null.
		return Boolean.TRUE.equals(switches.get(key));
	}

	public static Map<String, Boolean> getSwitches() {
		return switches;
	}
}
