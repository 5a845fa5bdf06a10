package cn.uc.gamesdk.bridge;

import android.content.Context;
import android.webkit.WebView;

public class WebBridge {

	/**
	 * 清理应用的WebView缓存
	 */
	public static void clearWebviewCache(Context context) {
		new WebView(context).clearCache(true);
	}
}
