/*
 * Writes text to a file as UTF-8, replacing any existing content.
 */
package cn.uc.gamesdk.lib.util;

import cn.uc.gamesdk.lib.log.SdkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * 以UTF-8写入文件，父目录不存在时创建
	 */
	public static void writeFile(String path, String content) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			// The mkdirs result is ignored. If the folder cannot be made, opening the file below
			// fails and is logged.
			parent.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			SdkLogger.error("FileUtil", "writeFile", "io", path + " 写入失败", e, 3, "core_3.4.13");
		} finally {
			// Closing in finally releases the handle even when the write fails.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				SdkLogger.warn("FileUtil", "writeFile", "关闭文件流时出现异常");
			}
		}
	}
}
