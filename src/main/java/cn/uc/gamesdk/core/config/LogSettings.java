/*
 * Staged log settings: the setters change only pending values, and the getters keep returning the
 * old values until apply copies both at once.
 */
package cn.uc.gamesdk.core.config;

/**
 * 日志配置：set方法暂存新值，apply后生效
 */
public class LogSettings {
	private static int pendingUploadLevel = 0;
	private static int pendingFileSize = 10;
	private static int uploadLevel = 0;
	private static int fileSize = 10;

	public static void setUploadLevel(int level) {
		pendingUploadLevel = level;
	}

	public static void setFileSize(int size) {
		pendingFileSize = size;
	}

	/**
	 * Example: after setFileSize(5), getFileSize still returns 10 until this runs.
	 */
	public static void apply() {
		uploadLevel = pendingUploadLevel;
		fileSize = pendingFileSize;
	}

	public static int getUploadLevel() {
		return uploadLevel;
	}

	public static int getFileSize() {
		return fileSize;
	}
}
