/*
 * Turns the exit dialog config array into a list of object entries each time refresh runs.
 */
package cn.uc.gamesdk.core.view.widget.exdialog.manager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退出弹出框：由配置数组生成要显示的条目
 */
public class ExitDialogManager {
	public static JSONArray configArray = new JSONArray();
	private static List<JSONObject> entries = new ArrayList<JSONObject>();

	/**
	 * 按configArray重建条目，非对象的元素跳过
	 */
	public static void refresh() {
		// The list is built aside and swapped in at the end, so getEntries never returns a
		// half-filled list. Example: [{"id":1},"skip"] gives one entry, because optJSONObject
		// returns null for the string. configArray is read only here, so assigning a new array has
		// no effect until the next refresh.
		List<JSONObject> newEntries = new ArrayList<JSONObject>();
		for (int i = 0; i < configArray.length(); i++) {
			JSONObject entry = configArray.optJSONObject(i);
			if (entry != null) {
				newEntries.add(entry);
			}
		}
		entries = newEntries;
	}

	public static List<JSONObject> getEntries() {
		return entries;
	}
}
