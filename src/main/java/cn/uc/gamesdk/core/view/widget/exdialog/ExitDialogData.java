/*
 * Shared mutable holder for the exit dialog's config array, empty at start.
 */
package cn.uc.gamesdk.core.view.widget.exdialog;

import org.json.JSONArray;

/**
 * 退出弹出框的配置数据
 */
public class ExitDialogData {
	public static JSONArray configArray = new JSONArray();
}
