/*
 * Mutable holder for one floating menu entry: icons, margins, title and font settings, plus an
 * optional action and bubble. Every field starts unset, so numbers read 0 and objects, including
 * action and bubble, read null until a setter runs.
 */
package cn.uc.gamesdk.lib.config.menu.model;

/**
 * 悬浮菜单中的一项
 */
public class MenuItem {
	private String defaultIcon;
	private String selectedIcon;
	private String selectedBackgroundIcon;
	private int marginLeft;
	private int marginRight;
	private String title;
	private int titleFontSize;
	private int defaultFontColor;
	private int selectedFontColor;
	private MenuAction action;
	private MenuBubble bubble;

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public void setSelectedBackgroundIcon(String selectedBackgroundIcon) {
		this.selectedBackgroundIcon = selectedBackgroundIcon;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public void setDefaultFontColor(int defaultFontColor) {
		this.defaultFontColor = defaultFontColor;
	}

	public int getDefaultFontColor() {
		return defaultFontColor;
	}

	public void setSelectedFontColor(int selectedFontColor) {
		this.selectedFontColor = selectedFontColor;
	}

	/**
	 * Action and bubble are stored by reference, so later changes to those objects show through
	 * this item.
	 */
	public void setAction(MenuAction action) {
		this.action = action;
	}

	public MenuAction getAction() {
		return action;
	}

	public void setBubble(MenuBubble bubble) {
		this.bubble = bubble;
	}

	public MenuBubble getBubble() {
		return bubble;
	}
}
