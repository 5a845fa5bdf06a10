/*
 * Builds a MenuConfig from a JSON document that subclasses locate by passing their config path and
 * asset path to the inherited openStream. getConfig calls loadConfig only while config is null.
 * loadConfig creates the MenuConfig, lets the subclass read its own fields through parseExtra,
 * then fills the menu item list. Each item combines styling fields that have defaults with a
 * required action and bubble, and a runtime switch can drop items whose action business is
 * "hidden". Read and parse failures are logged rather than thrown.
 */
package cn.uc.gamesdk.core.config2;

import android.content.Context;

import cn.uc.gamesdk.lib.config.menu.model.MenuAction;
import cn.uc.gamesdk.lib.config.menu.model.MenuBubble;
import cn.uc.gamesdk.lib.config.menu.model.MenuConfig;
import cn.uc.gamesdk.lib.config.menu.model.MenuItem;
import cn.uc.gamesdk.lib.log.SdkLogger;
import cn.uc.gamesdk.lib.app.SwitchStore;
import cn.uc.gamesdk.lib.util.InputStreamDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicMenuParser extends ConfigParser {

	private final static String TAG = "BasicMenuParser";
	/**
	 * Stays null when reading fails or the root JSON cannot be parsed, so the next getConfig call
	 * tries loading again; subclasses may read or fill it in parseExtra.
	 */
	protected MenuConfig config = null;

	private void parseAction(MenuItem menuItem, JSONObject actionJson)
			throws JSONException {
		menuItem.setAction(new MenuAction(actionJson.optString("business", ""),
				actionJson.optString("hash", ""),
				actionJson.optString("params", ""),
				actionJson.optString("menuStat", "")));
	}

	private void loadConfig(Context context) {
		InputStream is = null;
		try {
			is = openConfigStream();
			// A null stream becomes an empty string, which the JSONObject constructor rejects, so
			// a missing source ends in the JSON error branch with config still null.
			String configJsonString = is != null ? InputStreamDecoder.readString(is)
					: "";
			JSONObject rootJson = new JSONObject(configJsonString);
			// Created before parseExtra so the subclass hook can write into it.
			config = new MenuConfig();
			parseExtra(rootJson);
			parseMenuItems(rootJson);
		} catch (IOException e) {
			SdkLogger.error(TAG, "parseMenuParamsJson", "io", "menu config file not found!", e, 3, "core_3.4.13");
		} catch (JSONException e) {
			SdkLogger.error(TAG, "parseMenuParamsJson", "json", "menu config file JSON parse error!", e, 3, "core_3.4.13");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					SdkLogger.error(TAG, "parseMenuParamsJson", "io", "close stream error!", e, 3, "core_3.4.13");
				}
			}
		}
	}

	abstract protected void parseExtra(JSONObject rootJson);

	private void parseBubble(MenuItem menuItem, JSONObject bubbleJson)
			throws JSONException {
		MenuBubble bubble = new MenuBubble();
		bubble.setBackgroundColor(bubbleJson.optInt("backgroundColor", 0xFFFF0000));
		bubble.setBorderColor(bubbleJson.optInt("borderColor", 0xFFFF0000));
		bubble.setFontColor(bubbleJson.optInt("fontColor", 0xFFFFFFFF));
		bubble.setFontSize(bubbleJson.optInt("fontSize", 10));
		// Unlike the styling fields, service has no default: getString throws when the key is
		// absent, and that aborts parsing of the whole menu list.
		bubble.setService(bubbleJson.getString("service"));
		menuItem.setBubble(bubble);
	}

	private void parseMenuItems(JSONObject rootJson) {
		try {
			JSONArray menuItemsArray = rootJson.getJSONArray("menuItems");
			List<MenuItem> items = new ArrayList<MenuItem>();
			for (int i = 0; i < menuItemsArray.length(); i++) {
				JSONObject itemJson = menuItemsArray.getJSONObject(i);
				MenuItem menuItem = new MenuItem();
				menuItem.setDefaultIcon(itemJson.optString("defaultIcon", ""));
				menuItem.setMarginLeft(itemJson.optInt("marginLeft", 1));
				menuItem.setMarginRight(itemJson.optInt("marginRight", 1));
				menuItem.setTitle(itemJson.optString("title", ""));
				menuItem.setTitleFontSize(itemJson.optInt("titleFontSize", 5));
				// When their keys are absent, the default and selected font colors share this same
				// fallback value.
				int fallbackFontColor = 0xff2d2d2d;
				menuItem.setDefaultFontColor(itemJson.optInt("defaultFontColor", fallbackFontColor));
				menuItem.setSelectedFontColor(itemJson.optInt("selectedFontColor", fallbackFontColor));
				menuItem.setSelectedBackgroundIcon(itemJson.optString("selectedBackgroundIcon", ""));
				menuItem.setSelectedIcon(itemJson.optString("selectedIcon", ""));
				parseAction(menuItem, itemJson.getJSONObject("action"));
				parseBubble(menuItem, itemJson.getJSONObject("bubble"));
				
				// hidden items are skipped when the hidden-button switch is on
				String business = menuItem.getAction().getBusiness();
				if(!SwitchStore.isEnabled("disableHiddenButton") || !"hidden".equals(business)){
					items.add(menuItem);
				}
			}
			// Reached only if every element parsed. A JSONException from any item, such as a
			// missing action, bubble or service, skips this call, so no items are stored at all.
			config.setMenuItems(items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	abstract protected String getConfigPath();

	abstract protected String getAssetPath();

	private InputStream openConfigStream() {
		return openStream(getConfigPath(), getAssetPath());
	}

	/**
	 * Returns null when loading failed before the MenuConfig was created. If parsing failed after
	 * that point, it returns a partly filled config, and later calls do not retry.
	 */
	public MenuConfig getConfig(Context context) {
		if (config == null) {
			loadConfig(context);
		}
		return config;
	}
}
