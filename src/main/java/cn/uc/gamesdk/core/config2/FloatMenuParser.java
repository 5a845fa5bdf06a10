/*
 * Points the menu parser at the floating menu's external config path and bundled asset path, and
 * parses nothing beyond the menu items.
 */
package cn.uc.gamesdk.core.config2;

import org.json.JSONObject;

/**
 * 悬浮菜单配置文件<code>floatMenu_config.json</code>解析工具
 */
public class FloatMenuParser extends BasicMenuParser {
	/**
	 * 外部配置文件路径
	 */
	public static final String FILE_CONFIG_PATH = "conf/floatMenu_config.json";

	/**
	 * 内部assets配置文件路径
	 */
	public static final String ASSET_CONFIG_PATH = "ucgamesdk/config/floatMenu_config.json";

	@Override
	protected void parseExtra(JSONObject rootJson) {
		// 悬浮菜单只有菜单项，没有额外的配置
	}

	@Override
	protected String getConfigPath() {
		return FILE_CONFIG_PATH;
	}

	@Override
	protected String getAssetPath() {
		return ASSET_CONFIG_PATH;
	}
}
