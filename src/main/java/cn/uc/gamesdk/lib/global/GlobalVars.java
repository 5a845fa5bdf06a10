/*
 * Process-wide mutable settings that other classes read and write directly. The delays, intervals
 * and limits start at the values shown and are not validated.
 */
package cn.uc.gamesdk.lib.global;

import android.content.Context;

/**
 * SDK全局变量，系统配置下发后更新
 */
public class GlobalVars {
	/**
	 * Null until assigned. AppContext and every preference store depend on it.
	 */
	public static Context context = null;
	public static boolean debugMode = false;
	/**
	 * 初始化失败时置为false
	 */
	public static boolean initSucceeded = true;
	/**
	 * api调用限制的查询时间跨度（秒）及该跨度内的调用次数
	 */
	public static int apiLimitPeriod = 60;
	public static int apiLimitCount = 10;
	public static int firstTipsDispalyDelay = 5;
	public static int getTipsInfoDelay = 10;
	public static int getMsgInterval = 300;
	public static int tipsShowInterval = 60;
}
