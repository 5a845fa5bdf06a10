/*
 * Reads the service configuration as a JSON array by passing both the external file path and the
 * bundled asset path to the inherited openStream. Read or parse failures are logged and return
 * null, and the stream is closed on every path.
 */
package cn.uc.gamesdk.core.config2;

import cn.uc.gamesdk.lib.log.SdkLogger;
import cn.uc.gamesdk.lib.util.InputStreamDecoder;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 服务层配置文件解析工具
 * 
 * <p>
 * 提供服务层配置文件<code>sdkServer_service_config.json</code>解析接口。
 * </p>
 * 
 */
public class ServiceConfigParser extends ConfigParser {
	/**
	 * 外部配置文件路径
	 */
	public static final String FILE_CONFIG_PATH = "conf/sdkServer_service_config.json";
	
	/**
	 * 内部assets/raw配置文件路径
	 */
	public static final String ASSET_CONFIG_PATH = "ucgamesdk/config/sdkServer_service_config.json";
	
	/**
	 * log tag
	 */
	private static final String TAG = "SdkServiceServiceConfigParser";
	
	/**
	 * 读取<code>sdkServer_service_config.json</code>配置文件，并解析为JSONArray对象
	 * 
	 * @return JSONArray 解析后的JSONArray对象，解析失败返回null
	 */
	public JSONArray loadServiceConfig() {
		InputStream is = null;
		try {
			is = openStream(FILE_CONFIG_PATH, ASSET_CONFIG_PATH);
			String configJson = InputStreamDecoder.readString(is);
			return new JSONArray(configJson);
		} catch (IOException e) {
			SdkLogger.error(TAG, "parseConfig", "io", "读取sdkServer_service_config.json文件失败", e, 3, "core_3.4.13");
		} catch (JSONException e) {
			SdkLogger.error(TAG, "parseConfig", "json", "将sdkServer_service_config.json文件内容转化为JSON数组时失败", e, 3, "core_3.4.13");
		} finally {
			if (is != null) {
				try {
					// A close failure is logged only at info level and does not change the
					// returned array.
					is.close();
				} catch (IOException e) {
					SdkLogger.info(TAG, "parseConfig", "关闭文件输入流时失败");
				}
			}
		}
		// Reached only after one of the catch blocks has logged a failure.
		return null;
	}
}
