/*
 * Clears the app's WebView cache by posting the work to the main thread.
 */
package cn.uc.gamesdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class WebBridge {

	/**
	 * 清理应用的WebView缓存；WebView只能在主线程创建，系统配置可能在工作线程中应用
	 */
	public static void clearWebviewCache(final Context context) {
		// The post returns at once, so the cache is cleared later and the caller cannot wait for
		// it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new WebView(context).clearCache(true);
			}
		});
	}
}
