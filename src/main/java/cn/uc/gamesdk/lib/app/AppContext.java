/*
 * Gives access to the SDK's global Context and its assets. Both methods need GlobalVars.context
 * set first, or they throw NullPointerException.
 */
package cn.uc.gamesdk.lib.app;

import android.content.Context;

import cn.uc.gamesdk.lib.global.GlobalVars;

import java.io.IOException;
import java.io.InputStream;

public class AppContext {

	public static Context getContext() {
		return GlobalVars.context;
	}

	/**
	 * 打开APK中的asset文件，文件不存在时抛出IOException
	 */
	public static InputStream openAsset(String path) throws IOException {
		return getContext().getAssets().open(path);
	}
}
