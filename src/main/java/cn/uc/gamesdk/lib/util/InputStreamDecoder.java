/*
 * Reads a stream fully into UTF-8 text, and offers a decode step that passes the stream through
 * unchanged.
 */
package cn.uc.gamesdk.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamDecoder {

	/**
	 * 以UTF-8读出全部内容；流为null时同样抛出IOException
	 */
	public static String readString(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("input stream is null");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads 4096-byte chunks until the end of the stream and leaves the stream open for the
		// caller.
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// The bytes are decoded once at the end, so a multi-byte character split across two chunks
		// still decodes correctly.
		return out.toString("UTF-8");
	}

	/**
	 * 本项目的配置文件为明文JSON，原样返回
	 */
	public static InputStream decode(InputStream is) {
		return is;
	}
}
