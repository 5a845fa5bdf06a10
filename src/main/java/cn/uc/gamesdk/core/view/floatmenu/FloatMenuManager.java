/*
 * Static store for the floating menu's switches, tilt values, edge timings and menu items config.
 * Setters accept any value and getters return it as stored. Defaults are hold 300, tilt 7 and -7,
 * minToSide 10, and 8 for both timings.
 */
package cn.uc.gamesdk.core.view.floatmenu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 悬浮菜单的开关、旋转及贴边配置
 */
public class FloatMenuManager {
	/**
	 * Because this is a concurrent map, a null key throws NullPointerException. getSwitches
	 * returns this live map, not a copy.
	 */
	private static final Map<String, Boolean> switches = new ConcurrentHashMap<String, Boolean>();
	private static int rotateUpwardHold = 300;
	private static float rotateUpwardZ = 7.0f;
	private static float rotateDownwardZ = -7.0f;
	private static int minToSide = 10;
	private static int timeToSide = 8;
	private static int timeToTransparent = 8;
	private static JSONArray menuItemsConfig = new JSONArray();

	public static void setSwitch(String key, boolean enabled) {
		switches.put(key, enabled);
	}

	public static Map<String, Boolean> getSwitches() {
		return switches;
	}

	/**
	 * Takes the three tilt values in one call, but readers on other threads can still see them
	 * change one at a time.
	 */
	public static void setRotateConfig(int upwardHold, float upwardZ, float downwardZ) {
		rotateUpwardHold = upwardHold;
		rotateUpwardZ = upwardZ;
		rotateDownwardZ = downwardZ;
	}

	public static int getRotateUpwardHold() {
		return rotateUpwardHold;
	}

	public static float getRotateUpwardZ() {
		return rotateUpwardZ;
	}

	public static float getRotateDownwardZ() {
		return rotateDownwardZ;
	}

	public static void setMinToSide(int value) {
		minToSide = value;
	}

	public static int getMinToSide() {
		return minToSide;
	}

	public static void setTimeToSide(int seconds) {
		timeToSide = seconds;
	}

	public static int getTimeToSide() {
		return timeToSide;
	}

	public static void setTimeToTransparent(int seconds) {
		timeToTransparent = seconds;
	}

	public static int getTimeToTransparent() {
		return timeToTransparent;
	}

	/**
	 * Stores the array reference as given; getMenuItemsConfig returns that same object.
	 */
	public static void setMenuItemsConfig(JSONArray config) {
		menuItemsConfig = config;
	}

	public static JSONArray getMenuItemsConfig() {
		return menuItemsConfig;
	}
}
