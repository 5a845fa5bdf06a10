/*
 * Base for config parsers that opens a config stream, preferring a file under the app's files
 * folder and falling back to the bundled asset.
 */
package cn.uc.gamesdk.core.config2;

import cn.uc.gamesdk.lib.app.AppContext;
import cn.uc.gamesdk.lib.log.SdkLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 配置文件解析基类：外部配置文件优先，其次为assets中的内置配置
 */
public abstract class ConfigParser {
	private static final String TAG = "ConfigParser";

	/**
	 * @param configPath 相对应用files目录的外部配置文件路径
	 * @param assetPath 内置配置在assets中的路径
	 * @return 打开的输入流，两者都无法打开时为null
	 */
	protected InputStream openStream(String configPath, String assetPath) {
		// Needs GlobalVars.context set beforehand, because the files folder comes from that
		// context.
		File configFile = new File(AppContext.getContext().getFilesDir(), configPath);
		try {
			// If the file exists but cannot be opened, the exception goes to the catch and null is
			// returned without trying the asset.
			if (configFile.exists()) {
				// The caller owns the returned stream and must close it.
				return new FileInputStream(configFile);
			}
			return AppContext.openAsset(assetPath);
		} catch (IOException e) {
			SdkLogger.error(TAG, "openStream", "io", configPath + " 及 " + assetPath + " 均无法打开", e, 3, "core_3.4.13");
			return null;
		}
	}
}
