/*
 * Holds the menu item list. setMenuItems keeps the given list itself, and a new config starts with
 * an empty list.
 */
package cn.uc.gamesdk.lib.config.menu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮菜单配置
 */
public class MenuConfig {
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();

	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}
}
