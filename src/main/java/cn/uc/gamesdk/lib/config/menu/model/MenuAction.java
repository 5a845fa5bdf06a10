/*
 * Immutable menu action holding business, hash, params and a stat value, all set once in the
 * constructor. Only business has a getter.
 */
package cn.uc.gamesdk.lib.config.menu.model;

/**
 * 菜单项点击后执行的动作
 */
public class MenuAction {
	private final String business;
	private final String hash;
	private final String params;
	private final String menuStat;

	public MenuAction(String business, String hash, String params, String menuStat) {
		this.business = business;
		this.hash = hash;
		this.params = params;
		this.menuStat = menuStat;
	}

	public String getBusiness() {
		return business;
	}
}
