/*
 * Reads a whole stream as text, logging and returning null on failure instead of throwing. A null
 * stream also gives null, and the stream is not closed here.
 */
package cn.uc.gamesdk.lib.util.codec;

import cn.uc.gamesdk.lib.log.SdkLogger;
import cn.uc.gamesdk.lib.util.InputStreamDecoder;

import java.io.IOException;
import java.io.InputStream;

public class TextStreamReader {

	/**
	 * @return 流的全部内容，读取失败时为null
	 */
	public static String read(InputStream is) {
		try {
			return InputStreamDecoder.readString(is);
		} catch (IOException e) {
			SdkLogger.error("TextStreamReader", "read", "io", "读取输入流失败", e, 3, "core_3.4.13");
			return null;
		}
	}
}
