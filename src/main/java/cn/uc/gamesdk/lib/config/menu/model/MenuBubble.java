/*
 * Mutable holder for a menu bubble's colors, font size and service name. The int fields read 0 and
 * service reads null until set. Only the background color and service have getters.
 */
package cn.uc.gamesdk.lib.config.menu.model;

/**
 * 菜单项上的气泡提示
 */
public class MenuBubble {
	private int backgroundColor;
	private int borderColor;
	private int fontColor;
	private int fontSize;
	private String service;

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}
}
