/*
 * Fetches the SDK's system configuration from the server, saves it as a JSON file in the app's
 * files directory, and applies it to many static settings holders. loadSystemConfig sends the
 * request. On success, parseSystemConfig starts a background write of the data and passes it to
 * setSystemConfig, which runs the parse helpers in a fixed order. Each helper reads its key from
 * the clientConfig object and, for some keys, falls back to the top-level data. At startup,
 * initSystemConfig applies the saved file or a bundled asset without a network call. requestState,
 * configLock and systemConfigCallback are static state shared between asyncSystemConfig's worker
 * thread and waitSystemConfigResult.
 */
package cn.uc.gamesdk.core.config;

import android.text.TextUtils;

import cn.uc.gamesdk.bridge.TrustDomain;
import cn.uc.gamesdk.bridge.WebBridge;
import cn.uc.gamesdk.core.config2.ConfigFlags;
import cn.uc.gamesdk.core.config2.ConfigReporter;
import cn.uc.gamesdk.core.config2.ProjectManager;
import cn.uc.gamesdk.core.msg.tips.MsgTipsManager;
import cn.uc.gamesdk.core.password.PasswordUpdateManager;
import cn.uc.gamesdk.core.settings.FloatMenuSettings;
import cn.uc.gamesdk.core.settings.LoginUiSettings;
import cn.uc.gamesdk.core.view.floatmenu.FloatMenuManager;
import cn.uc.gamesdk.core.view.tips.TipsManager;
import cn.uc.gamesdk.core.view.widget.config.ThirdPartyLoginConfig;
import cn.uc.gamesdk.core.view.widget.exdialog.ExitDialogData;
import cn.uc.gamesdk.core.view.widget.exdialog.manager.ExitDialogManager;
import cn.uc.gamesdk.extra.tenrai.TenraiStore;
import cn.uc.gamesdk.lib.app.AppContext;
import cn.uc.gamesdk.lib.app.ClientConfigStore;
import cn.uc.gamesdk.lib.app.SwitchStore;
import cn.uc.gamesdk.lib.app.UrlParamStore;
import cn.uc.gamesdk.lib.consts.UCLoginFaceType;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.global.UniversalCallback;
import cn.uc.gamesdk.lib.log.InitFailReporter;
import cn.uc.gamesdk.lib.log.SdkLogger;
import cn.uc.gamesdk.lib.net.HttpResponse;
import cn.uc.gamesdk.lib.net.RequestEnv;
import cn.uc.gamesdk.lib.net.RequestSender;
import cn.uc.gamesdk.lib.net.params.SystemConfigParams;
import cn.uc.gamesdk.lib.rex.project.RexProject;
import cn.uc.gamesdk.lib.state.ConfigCacheUtil;
import cn.uc.gamesdk.lib.state.SdkSessionState;
import cn.uc.gamesdk.lib.util.FileUtil;
import cn.uc.gamesdk.lib.util.InputStreamDecoder;
import cn.uc.gamesdk.lib.util.StringUtil;
import cn.uc.gamesdk.lib.util.codec.SecurityKeyStore;
import cn.uc.gamesdk.lib.util.codec.TextStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>系统配置控制类<br>
 */
public class SystemConfigCtrl {
	private static final String TAG = "SystemConfigCtrl";

	/**
	 * Progress of loadSystemConfig. It is set to REQUESTING on entry and DONE on exit, and nothing
	 * sets it back to IDLE, so isRequestInProgress only checks for REQUESTING.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_REQUESTING = 1;
	private static final int STATE_DONE = 2;

	private static final String CONFIG_FILE_NAME = "uc_systemConfig.json";
	/**
	 * Built when the class loads, so GlobalVars.context must already be set before any member of
	 * this class is used. writeToLocalFile writes this path, and readLocalFile and isFileModified
	 * read it.
	 */
	private static final String LOCAL_CONFIG_PATH = GlobalVars.context.getFilesDir().getAbsolutePath() + File.separator + CONFIG_FILE_NAME;
	/**
	 * The %s receives either ui/<project name>/conf or config, giving for example
	 * ucgamesdk/config/uc_systemConfig.json.
	 */
	private static final String RESOURCE_CONFIG_PATH_FORMAT = "ucgamesdk" + File.separator + "%s" + File.separator + CONFIG_FILE_NAME;

	/**
	 * Written only by loadSystemConfig and read by isRequestInProgress.
	 */
	private static int requestState = STATE_IDLE;
	/**
	 * waitSystemConfigResult waits on this object, and the callback it installs notifies whatever
	 * object the field holds when the callback runs.
	 */
	private static Object configLock = new Object();
	/**
	 * Installed by waitSystemConfigResult before it waits. asyncSystemConfig's thread calls it
	 * once after loadSystemConfig and then sets it back to null.
	 */
	private static UniversalCallback<Boolean> systemConfigCallback = null;

	/**
	 * 异步获取悬浮菜单配置
	 *
	 * @param maxTime 最大尝试次数，如果服务器一直没返回或者请求不到用于限制次数
	 **/
	public static void asyncGetFloatMenuConfig(int maxTime) {
		SdkLogger.info(TAG, "asyncGetFloatMenuConfig", "启动用于获取悬浮菜单配置的异步任务，尝试次数限制："
				+ maxTime);

		// A separate thread is needed because syncSystemConfigByKey blocks on the network and,
		// with retries, may send up to maxTime requests.
		new Thread("asyncGetFloatMenuConfigThread") {
			@Override
			public void run() {
				// Null when maxTime was zero or negative or every attempt failed, and then nothing
				// is applied.
				JSONObject data = syncSystemConfigByKey("floatConfig", maxTime);
				if (data != null) {
					SdkLogger.info(TAG, "asyncGetFloatMenuConfig", "syncSystemConfigByKey获取成功，内容：" + data.toString());
					try {
						// 解析悬浮菜单配置
						if (data.has("clientConfig")) {
							// Only the float menu settings are applied. parseFloatConfig looks for
							// floatConfig inside this clientConfig object, so the key must be
							// nested there to take effect.
							parseFloatConfig(data.optJSONObject("clientConfig"));
						}
					} catch (Exception ex) {
						SdkLogger.error(TAG, "asyncGetFloatMenuConfig", "json", "数据解析错误", ex, 3, "core_3.4.13");
					}
				}
			}
		}.start();
	}

	/**
	 * 解析system.config返回的http response<br>
	 * 将数据保存在本地文件并应用配置
	 */
	private static void parseSystemConfig(HttpResponse httpResponse) {
		try {
			// A payload that is not a JSONObject throws ClassCastException, which the catch below
			// logs.
			JSONObject data = (JSONObject) httpResponse.getData();
			// 写入本地文件
			if (data != null) {
				// The write runs on its own thread, so setSystemConfig below applies the data
				// without waiting for the file.
				writeToLocalFile(data);
			}
			// Called even when data is null; setSystemConfig logs that case and returns.
			setSystemConfig(data);
		} catch (Exception ex) {
			SdkLogger.error(TAG, "parseSystemConfig", "json", "数据解析错误", ex, 3, "core_3.4.13");
		}
	}

	/**
	 * <p>异步写入本地</p>
	 * 从服务器请求本地配置以后，异步回调写入本地文件<br>
	 *
	 * @param data 服务器返回的配置数据
	 */
	public static void writeToLocalFile(final JSONObject data) {
		// The thread calls data.toString() when it runs, so changes made to data after this call
		// can reach the file.
		new Thread("writeToLocalFile") {
			@Override
			public void run() {
				FileUtil.writeFile(LOCAL_CONFIG_PATH, data.toString());

				// 读取写入后的文件内容并记录
				FileInputStream fis = null;
				try {
					File channelConfigFile = new File(LOCAL_CONFIG_PATH);
					fis = new FileInputStream(channelConfigFile);
					// Keeping the text read back from the file lets isFileModified later compare
					// the file with what was recorded. A match makes readLocalFile use this file
					// instead of the bundled asset.
					SdkSessionState.setConfigContent(TextStreamReader.read(fis));
				} catch (FileNotFoundException ex) {
					// 本地配置文件不存在，删除
					if (!new File(LOCAL_CONFIG_PATH).delete()) {
						// The delete only removes a leftover file, so a later isFileModified finds
						// no file and reports it as modified.
						SdkLogger.error(TAG, "writeToLocalFile", "resource", LOCAL_CONFIG_PATH + "文件删除失败", ex, 3, "core_3.4.13");
					}
				} finally {
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException ex) {
						SdkLogger.warn(TAG, "writeToLocalFile", "关闭文件流时出现异常");
					}
				}
			}
		}.start();
	}

	/**
	 * Rebuilds RequestEnv's host table from an array of {scope, url} objects. It reads
	 * clientConfig.host, otherwise data.host; in debug mode clientConfig.host_debug overrides
	 * both. When neither host key exists, getJSONArray throws, and setSystemConfig's catch then
	 * skips every later step.
	 */
	private static void parseHostConfig(JSONObject data, JSONObject clientConfig) throws JSONException {
		// 服务器域名配置
		JSONArray hostArray;
		if (clientConfig.has("host")) {
			hostArray = clientConfig.getJSONArray("host");
		} else {
			hostArray = data.getJSONArray("host");
		}

		if (GlobalVars.debugMode && clientConfig.has("host_debug")) {
			SdkLogger.info(TAG, "parseHostConfig", "使用hostDebug参数");
			hostArray = clientConfig.getJSONArray("host_debug");
		}

		// The table is cleared before refilling, so a scope missing from the new array disappears.
		// If an item lacks scope or url, getString throws after the clear, and only the items
		// before it remain.
		RequestEnv.clearHosts();
		int length = hostArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = hostArray.getJSONObject(i);
			RequestEnv.putHost(item.getString("scope"), item.getString("url"));
		}
	}

	/**
	 * Returns whether an si is available, fetching the system config if needed. With an si already
	 * present it returns true at once. If a request is running, it installs a callback, waits on
	 * configLock until asyncSystemConfig's thread calls it, then loads again itself if there is
	 * still no si. With no request running, it calls loadSystemConfig directly on this thread.
	 */
	public static synchronized boolean waitSystemConfigResult() {
		if (!SdkSessionState.hasSi()) {
			SdkLogger.info(TAG, "waitSystemConfigResult", "尚未获得si");
		} else {
			return true;
		}

		if (isRequestInProgress()) {
			try {
				SdkLogger.info(TAG, "waitSystemConfigResult", "SystemConfig 请求正在进行中");
				configLock = new Object();
				systemConfigCallback = new UniversalCallback<Boolean>() {
					@Override
					public void callback(Integer code, Boolean obj) {
						notifyWaiter(code, obj);
					}

					private void notifyWaiter(Integer code,
											  Boolean obj) {
						// Locks and notifies the object configLock holds at this moment, waking
						// the wait below.
						synchronized (configLock) {
							configLock.notify();
						}
					}
				};

				synchronized (configLock) {
					// Checked again under configLock so the wait is skipped if the request ended
					// after the first check.
					if (isRequestInProgress()) {
						configLock.wait();
					}
				}

				// The awaited request may have failed or returned no si, so one more synchronous
				// load runs on this thread.
				if (!SdkSessionState.hasSi()) {
					loadSystemConfig();
				}
			} catch (Exception ex) {
				SdkLogger.error(TAG, "waitSystemConfigResult", "INNER", ex.getMessage(), ex, 3, "core_3.4.13");
			}
		} else {
			SdkLogger.info(TAG, "waitSystemConfigResult", "没有正在进行的 SystemConfig 请求");
			loadSystemConfig();
		}

		boolean isExistSi = SdkSessionState.hasSi();
		SdkLogger.info(TAG, "waitSystemConfigResult", "已完成 SystemConfig 请求, isExistSi=" + isExistSi);
		return isExistSi;
	}

	/**
	 * 同步的方式获取系统配置 （只负责向服务器请求系统配置，不负责解析）
	 *
	 * @param maxTime 最大尝试次数，如果服务器一直没返回或者请求不到用于限制次数
	 **/
	private synchronized static JSONObject syncSystemConfigByKey(String key, int maxTime) {
		// Retries by recursion, with each failure calling again with maxTime lowered by one.
		// maxTime 3 allows at most three requests, and 0 or less sends none and returns null.
		// Success returns the raw data unparsed. Unlike loadSystemConfig, this never touches
		// requestState, and it passes false where loadSystemConfig passes its isNeedCache flag.
		if (maxTime <= 0) {
			SdkLogger.info(TAG, "syncSystemConfigByKey", "syncSystemConfigByKey失败尝试次数已经超出限制，结束任务");
			return null;
		} else {
			SdkLogger.info(TAG, "syncSystemConfigByKey", "尝试syncSystemConfigByKey：" + maxTime);
			final SystemConfigParams params = new SystemConfigParams();
			params.setDebug(GlobalVars.debugMode);
			params.setKey(key);
			String host = RequestEnv.getServerHost();
			HttpResponse response = RequestSender.send(host, "system.configByKey", params, false, "core_3.4.13");
			if (response.isSuccess()) {
				return (JSONObject) response.getData();
			} else {
				maxTime--;
				return syncSystemConfigByKey(key, maxTime);
			}
		}
	}

	/**
	 * 异步获取系统配置
	 */
	public static void asyncSystemConfig() {
		// Runs loadSystemConfig off the caller's thread. Afterwards it wakes a thread in
		// waitSystemConfigResult, if one registered a callback, and clears the callback so it
		// fires once.
		new Thread("asyncSystemConfigThread") {
			@Override
			public void run() {
				loadSystemConfig();
				if (systemConfigCallback != null) {
					// 唤醒等待系统配置结果的线程
					systemConfigCallback.callback(-2, true);
					systemConfigCallback = null;
				}
			}
		}.start();
	}

	/**
	 * Reads trustDomain from clientConfig, otherwise from data. Unlike the host table, a missing
	 * key, or a value that optJSONArray cannot return as an array, leaves TrustDomain's current
	 * list unchanged.
	 */
	private static void parseTrustDomainConfig(JSONObject data, JSONObject clientConfig) throws JSONException {
		// 受信任的domain配置
		JSONArray trustDomain = null;
		if (clientConfig.has("trustDomain")) {
			trustDomain = clientConfig.optJSONArray("trustDomain");
		} else {
			trustDomain = data.optJSONArray("trustDomain");
		}

		if (null != trustDomain) {
			// trustDomain 如果未传则使用客户端默认配置；如果传了空则清空客户端默认配置
			TrustDomain.trustDomainList.clear();
			int trustDomainLength = trustDomain.length();
			for (int i = 0; i < trustDomainLength; i++) {
				TrustDomain.trustDomainList.add(trustDomain.getString(i));
			}
		}
	}

	/**
	 * 加载system/config配置
	 */
	public synchronized static void loadSystemConfig() {
		// Set to REQUESTING before any network work so waiters see the request as running. It
		// becomes DONE at the end whether or not the response succeeded, and a failed response
		// leaves the configuration applied earlier in place.
		requestState = STATE_REQUESTING;
		final SystemConfigParams params = new SystemConfigParams();
		params.setDebug(GlobalVars.debugMode);
		String host = RequestEnv.getServerHost();
		// needRefresh decides the cache flag passed to the request. Only when the flag was set and
		// the request succeeded is the cache time updated.
		boolean isNeedCache = ConfigCacheUtil.needRefresh(AppContext.getContext());
		HttpResponse response = RequestSender.send(host, "system.config", params, isNeedCache, "core_3.4.13");
		if (response.isSuccess()) {
			// 操作成功
			if (isNeedCache) {
				// 缓存刷新成功，更新缓存操作时间
				ConfigCacheUtil.updateCacheTime();
			}
			parseSystemConfig(response);

			// 可传sdk启动成功上报
			if (response.getCode() == 0 && ConfigFlags.startReportEnabled) {
				ConfigReporter.report(0);
			}
		}

		requestState = STATE_DONE;
	}

	/**
	 * 应用系统配置
	 */
	private static void setSystemConfig(JSONObject data) {
		try {
			if (data == null) {
				SdkLogger.error(TAG, "setSystemConfig", "resource", "systemConfig 返回的data为null", null, 63, "core_3.4.13");
				return;
			}

			// With a clientConfig object present, its keys are read from there; otherwise the
			// whole data object serves as clientConfig. The helpers below share one try block, so
			// an exception in one, such as a missing host array, skips every later step, including
			// saving the si and the advertisement config.
			JSONObject clientConfig = data.has("clientConfig") ? data.optJSONObject("clientConfig") : data;

			// 设置万拉内容
			parseTenraiConfig(clientConfig);
			// 设置客户端功能配置
			parseClientConfig(clientConfig);
			// 设置服务器端列表
			parseHostConfig(data, clientConfig);
			// 信任域名配置
			parseTrustDomainConfig(data, clientConfig);
			//设置安全域名
			parseTrustDownloadDomainConfig(data, clientConfig);
			//log配置
			parseLogConfig(data, clientConfig);
			//app缓存启用
			parseAppCacheConfig(data, clientConfig);
			//设置si
			saveSiFromConfig(data);
			//广告配置
			parseAdvertisementConfig(clientConfig);
		} catch (Exception ex) {
			// 配置中含有密钥，不记录原始内容
			SdkLogger.error(TAG, "setSystemConfig", "json", ex.getMessage(), null, 62, "core_3.4.13");
		}
	}

	/**
	 * Unlike the trust domain list, this list is always cleared. A present array, even an empty
	 * one, becomes the new list, and a missing or non-array value restores the two built-in
	 * domains.
	 */
	private static void parseTrustDownloadDomainConfig(JSONObject data, JSONObject clientConfig) throws JSONException {
		// trustDownloadDomain 如果未传则使用默认下载域名；如果传了空则清空
		JSONArray trustDownloadDomain = null;
		if (clientConfig.has("trustDownloadDomain")) {
			trustDownloadDomain = clientConfig.optJSONArray("trustDownloadDomain");
		} else {
			trustDownloadDomain = data.optJSONArray("trustDownloadDomain");
		}
		TrustDomain.trustDownloadDomainList.clear();
		if (null != trustDownloadDomain) {
			int trustDownloadDomainLength = trustDownloadDomain.length();
			for (int i = 0; i < trustDownloadDomainLength; i++) {
				TrustDomain.trustDownloadDomainList.add(trustDownloadDomain.getString(i));
			}
		} else {
			//默认添加下载域名
			TrustDomain.trustDownloadDomainList.add("vendor.example");
			TrustDomain.trustDownloadDomainList.add("gameportal.example");
		}
	}

	/**
	 * <p/>
	 * 初始化系统配置<br/>
	 * 读取本地配置文件并应用<br/>
	 * </p>
	 */
	public static void initSystemConfig() {
		// When no readable file or asset is found, initialization is marked failed and reported,
		// and the static settings keep their current values.
		JSONObject configContent = readLocalFile();
		if (configContent != null) {
			setSystemConfig(configContent);
		} else {
			GlobalVars.initSucceeded = false;
			InitFailReporter.report("LW_INIT_FAIL_SYSTEMCONFIG_LOCAL");
		}
	}

	/**
	 * A malformed advertisementConfig value is printed and skipped without stopping the later
	 * steps, unlike the helpers that throw.
	 */
	private static void parseAdvertisementConfig(JSONObject clientConfigData) {
		if (clientConfigData.has("advertisementConfig")) {
			try {
				JSONArray advertisementArray = clientConfigData.getJSONArray("advertisementConfig");
				AdvertisementManager.setConfig(advertisementArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			SdkLogger.info(TAG, "parseExitDialogConfig", "exitDialog 节点未下发");
		}
	}

	/**
	 * Reads log from clientConfig, otherwise from data. Missing keys default to size 10, upload 1
	 * and level 0. Upload 0 sets upload level 0, and any other upload value uses level instead, so
	 * {upload: 2, level: 3} gives upload level 3. apply runs after both setters.
	 */
	private static void parseLogConfig(JSONObject data, JSONObject clientConfig) throws JSONException {
		JSONObject logCfg = null;
		if (clientConfig.has("log")) {
			logCfg = clientConfig.optJSONObject("log");
		} else {
			logCfg = data.optJSONObject("log");
		}

		SdkLogger.info(TAG, "parseLogConfig", "logCfg = " + (logCfg != null ? logCfg.toString() : ""));
		if (logCfg != null) {
			int filesize = logCfg.optInt("size", 10);
			int isupload = logCfg.optInt("upload", 1);
			int loglevel = logCfg.optInt("level", 0);

			// 上传等级
			if (isupload == 0) {
				// 不上传则只写入文件，但是不上传
				LogSettings.setUploadLevel(isupload);
			} else {
				LogSettings.setUploadLevel(loglevel);
			}
			// 日志文件大小
			LogSettings.setFileSize(filesize);
			LogSettings.apply();
		}
	}

	/**
	 * <p/>
	 * 解析客户端参数<br/>
	 * </p>
	 */
	private static void parseClientConfig(JSONObject ccData) throws JSONException {
		// Stores the whole object first, then copies single keys into static fields. Most numeric
		// keys apply only when present and positive, with getMsgInterval also allowing 0. An
		// invalid number is logged and the old value kept. A non-numeric value makes optInt return
		// the current value, which is then written back unchanged.
		ClientConfigStore.setClientConfig(ccData);

		if (ccData.has("apiLimitPeriod")) {
			// api调用限制的查询时间跨度
			int newApiLimitPeriod = ccData.optInt("apiLimitPeriod", GlobalVars.apiLimitPeriod);

			if (newApiLimitPeriod > 0) {
				GlobalVars.apiLimitPeriod = newApiLimitPeriod;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json", "apiLimitPeriod = "
						+ newApiLimitPeriod, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("apiLimitCount")) {
			// api调用次数限制
			int newApiLimitCount = ccData.optInt("apiLimitCount", GlobalVars.apiLimitCount);

			if (newApiLimitCount > 0) {
				GlobalVars.apiLimitCount = newApiLimitCount;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json", "apiLimitCount = "
						+ newApiLimitCount, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("msg")) {
			// sdk出错显示的信息
			RequestEnv.setErrorMsg(ccData.optString("msg", RequestEnv
					.getErrorMsg()));
		}

		if (ccData.has("firstTipsDispalyTime")) {
			// 第一次显示tips信息时的延时
			int firstTipsDispalyTimeNew = ccData.optInt("firstTipsDispalyTime",
					GlobalVars.firstTipsDispalyDelay);

			if (firstTipsDispalyTimeNew > 0) {
				GlobalVars.firstTipsDispalyDelay = firstTipsDispalyTimeNew;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json",
						"firstTipsDispalyTime = " + firstTipsDispalyTimeNew, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("getTipsInfoTime")) {
			// 获取万拉的返回值的超时限制
			int getTipsInfoTimeNew = ccData.optInt("getTipsInfoTime",
					GlobalVars.getTipsInfoDelay);

			if (getTipsInfoTimeNew > 0) {
				GlobalVars.getTipsInfoDelay = getTipsInfoTimeNew;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json", "getTipsInfoTime = "
						+ getTipsInfoTimeNew, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("getMsgInterval")) {
			// 获取消息中心的消息的间隔
			int getMsgIntervalNew = ccData.optInt("getMsgInterval",
					GlobalVars.getMsgInterval);

			if (getMsgIntervalNew >= 0) {
				GlobalVars.getMsgInterval = getMsgIntervalNew;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json", "getMsgInterval = "
						+ getMsgIntervalNew, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("tipsShowBlankPeriod")) {
			// 万拉显示空隙时间
			int tipsShowIntervalNew = ccData.optInt("tipsShowBlankPeriod",
					GlobalVars.tipsShowInterval);

			if (tipsShowIntervalNew > 0) {
				GlobalVars.tipsShowInterval = tipsShowIntervalNew;
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "json",
						"tipsShowBlankPeriod = " + tipsShowIntervalNew, null, 62, "core_3.4.13");
			}
		}

		if (ccData.has("loginUISwitchByUC")) {
			// Numbers are matched against enum ordinals, so the mapping follows UCLoginFaceType's
			// declaration order. Any other number becomes DEFAULT, and a non-numeric value becomes
			// 0.
			int loginUISwitchByUC = ccData.optInt("loginUISwitchByUC", 0);
			if (loginUISwitchByUC == UCLoginFaceType.USE_STANDARD.ordinal()) {
				LoginUiSettings.loginFaceType = UCLoginFaceType.USE_STANDARD;
			} else if (loginUISwitchByUC == UCLoginFaceType.USE_WIDGET.ordinal()) {
				LoginUiSettings.loginFaceType = UCLoginFaceType.USE_WIDGET;
			} else {
				LoginUiSettings.loginFaceType = UCLoginFaceType.DEFAULT;
			}
		}

		// 重新登录
		if (ccData.has("resetUI")) {
			// getInt throws for a non-numeric resetUI, ending this method and the later steps of
			// setSystemConfig. When the key is absent, resetUI is set to 0 on every apply.
			SdkSessionState.setResetUI(ccData.getInt("resetUI"));
		} else {
			SdkSessionState.setResetUI(0);
		}

		//用户活跃度上报间隔
		if (ccData.has("sendUserAliveInterval")) {
			// A missing key falls back to SdkSessionState's interval, and a non-numeric value
			// falls back to 60.
			UserAliveReporter.setInterval(ccData.optInt("sendUserAliveInterval", 60));
		} else {
			UserAliveReporter.setInterval(SdkSessionState.getUserAliveInterval());
		}

		// A present non-empty key is stored and saved. A present empty key is only logged, and the
		// earlier key stays. A missing key is logged and the stored key reset.
		if (ccData.has("securityKey")) {
			String key = ccData.optString("securityKey", "");
			if (!TextUtils.isEmpty(key)) {
				SecurityKeyStore.setKey(key);
				SecurityKeyStore.saveKey();
			} else {
				SdkLogger.error(TAG, "parseClientConfig", "unknown", "密钥未下发", null, 62, "core_3.4.13");
			}
		} else {
			SdkLogger.error(TAG, "parseClientConfig", "unknown", "密钥未下发", null, 62, "core_3.4.13");
			SecurityKeyStore.resetKey();
		}

		if (ccData.has("floatHidden")) {
			// Any negative value, including a non-numeric one that optInt turns into -1, is logged
			// and treated as 0. Only exactly 1 hides the button, so 2 leaves it shown.
			int floatHidden = ccData.optInt("floatHidden", -1);
			if (floatHidden < 0) {
				SdkLogger.error(TAG, "parseClientConfig", "", "是否隐藏悬浮按钮配置错误", null, 62, "core_3.4.13");
				floatHidden = 0;
			}
			FloatMenuSettings.floatHidden = (floatHidden == 1);

		}

		if (ccData.has("loginTipsShowTime")) {
			// Negative or non-numeric values are logged and replaced by 3.
			int loginTipsShowTime = ccData.optInt("loginTipsShowTime", -1);
			if (loginTipsShowTime < 0) {
				SdkLogger.error(TAG, "parseClientConfig", "", "自动登录tips显示时间配置错误", null, 62, "core_3.4.13");
				loginTipsShowTime = 3;
			}
			TipsManager.setLoginTipsShowTime(loginTipsShowTime);
		}

		//随机密码是否升级
		parsePasswordUpdateConfig(ccData);
		//开关设置
		parseSwitchConfig(ccData);
		//url后追加的参数
		parseUrlAppendParams(ccData);
		//第三方
		parseThirdPartyConfig(ccData);
		//禁止退出弹出框配置
		parseExitDialogConfig(ccData);
		//SDK消息中心配置
		parseMsgTipsConfig(ccData);
		//悬浮菜单配置
		parseFloatConfig(ccData);
	}

	/**
	 * Acts only when the top-level data has appCache. clientConfig.appCache then overrides the
	 * value, but clientConfig alone triggers nothing. A value of 1 also clears the WebView cache,
	 * and a failure there is logged so the later steps still run.
	 */
	private static void parseAppCacheConfig(JSONObject data, JSONObject clientConfig) throws JSONException {
		if (data.has("appCache")) {
			int clearWebviewCache = data.optInt("appCache", 0);

			if (clientConfig.has("appCache")) {
				 clearWebviewCache = clientConfig.optInt("appCache", 0);
			}

			SdkLogger.info(TAG, "parseAppCacheConfig", "appCache = " + clearWebviewCache);
			SdkSessionState.setAppCache(clearWebviewCache);

			//如果clearWebviewCache 值为1 则清理Webview 的缓存
			if (clearWebviewCache == 1) {
				try {
					WebBridge.clearWebviewCache(AppContext.getContext());
				} catch (Exception ex) {
					SdkLogger.error(TAG, "parseAppCacheConfig", "INNER", ex.getMessage(), ex, 3, "core_3.4.13");
				}
			}
		}
	}

	/**
	 * True only while loadSystemConfig runs; both IDLE before the first call and DONE afterwards
	 * give false.
	 */
	public static boolean isRequestInProgress() {
		return requestState == STATE_REQUESTING;
	}

	/**
	 * A present value that is not an array is logged, and a missing key keeps the current dialog
	 * config. ExitDialogData and ExitDialogManager receive the same array object before refresh is
	 * called.
	 */
	private static void parseExitDialogConfig(JSONObject ccData) {
		// 禁止退出弹出框配置
		if (ccData.has("exitDialogConfig")) {
			JSONArray exitDialogConfigArr = ccData.optJSONArray("exitDialogConfig");
			if (null != exitDialogConfigArr) {
				ExitDialogData.configArray = exitDialogConfigArr;
				ExitDialogManager.configArray = exitDialogConfigArr;
				ExitDialogManager.refresh();
				SdkLogger.info(TAG, "parseExitDialogConfig", exitDialogConfigArr.toString());
			} else {
				SdkLogger.error(TAG, "parseExitDialogConfig", "json", "parseExitDialogConfig key is null", null, 62, "core_3.4.13");
			}
		} else {
			SdkLogger.info(TAG, "parseExitDialogConfig", "exitDialog 节点未下发");
		}
	}

	/**
	 * Defaults are disable 0, remind 6 and force 12. Only disable 1 turns the update off, and both
	 * periods are set either way. A value that is not an object is logged and nothing changes.
	 */
	private static void parsePasswordUpdateConfig(JSONObject ccData) {
		// 随机密码升级配置
		if (ccData.has("randomPasswdUpdate")) {
			JSONObject randomPasswdUpdateCfg = ccData.optJSONObject("randomPasswdUpdate");
			if (null != randomPasswdUpdateCfg) {
				int disable = randomPasswdUpdateCfg.optInt("disable", 0);
				int remind = randomPasswdUpdateCfg.optInt("remind", 6);
				int force = randomPasswdUpdateCfg.optInt("force", 12);
				SdkLogger.info(TAG, "parsePasswordUpdateConfig", randomPasswdUpdateCfg.toString());
				if (disable == 1) {
					PasswordUpdateManager.setDisabled(true);
				} else {
					PasswordUpdateManager.setDisabled(false);
				}
				PasswordUpdateManager.setForcePeriod(force);
				PasswordUpdateManager.setRemindPeriod(remind);
			} else {
				SdkLogger.error(TAG, "parsePasswordUpdateConfig", "json", "parsePasswordUpdateConfig key is null", null, 62, "core_3.4.13");
			}
		} else {
			SdkLogger.info(TAG, "parsePasswordUpdateConfig", "randomPasswdUpdate 节点未下发");
		}
	}

	/**
	 * Each array element must be a JSON object; otherwise the cast throws ClassCastException,
	 * which also ends the later steps of setSystemConfig. Each key becomes a switch: 1 is on,
	 * while 0, non-numeric and other numbers are off, with other numbers logged. Empty keys are
	 * skipped, and SwitchStore is not cleared first.
	 */
	private static void parseSwitchConfig(JSONObject ccData) throws JSONException {
		// 开关
		if (ccData.has("switch")) {
			JSONArray switchJAry = ccData.getJSONArray("switch");
			for (int i = 0; i < switchJAry.length(); i++) {
				JSONObject tmpObj = (JSONObject) switchJAry.get(i);
				@SuppressWarnings("unchecked")
				Iterator<String> keys = tmpObj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (StringUtil.isEmpty(key)) {
						continue;
					}

					int switchVal = tmpObj.optInt(key, 0);
					if (switchVal == 0 || switchVal == 1) {
						SwitchStore.setSwitch(key, switchVal != 0);

					} else {
						// 未知开关
						SwitchStore.setSwitch(key, false);
						SdkLogger.error(TAG, "parseSwitchConfig", "json", key + " = " + switchVal, null, 62, "core_3.4.13");
					}
				}
			}
		}
	}

	// 读取本地配置文件
	private static JSONObject readLocalFile() {
		// isFileModified chooses the source. When the saved file's text matches the content
		// writeToLocalFile recorded, the saved file is read. Otherwise the current RexProject's
		// bundled asset is read, with the generic config asset as fallback. Any I/O or JSON
		// failure returns null.
		JSONObject resultObj = null;
		InputStream fis = null;
		// 取 conf 文件夹下的配置文件
		String content = "";
		try {
			if (isFileModified()) {
				try {
					RexProject project = ProjectManager.getCurrentProject();
					if (project == null) {
						throw new IOException("no curRexProject");
					}
					// For a project named p, the asset path becomes
					// ucgamesdk/ui/p/conf/uc_systemConfig.json.
					String ruiDir = "ui" + File.separator + project.getName() + File.separator + "conf";
					String resouceConfigPath = String.format(RESOURCE_CONFIG_PATH_FORMAT, ruiDir);
					fis = AppContext.openAsset(resouceConfigPath);
				} catch (IOException e) {
					// 如果从渠道资源读取默认system配置失败，则改为读取默认位置的配置
					SdkLogger.info(TAG, "readLocalFile", "从渠道资源读取默认systemConfig信息失败，改从默认位置读取");
					String resouceConfigPath = String.format(RESOURCE_CONFIG_PATH_FORMAT, "config");
					// If this asset is missing too, its IOException reaches the outer catch and
					// null is returned.
					fis = AppContext.openAsset(resouceConfigPath);
				}
			} else {
				fis = new FileInputStream(new File(LOCAL_CONFIG_PATH));
			}

			if (fis != null) {
				// Streams from an asset or from the saved file both pass through
				// InputStreamDecoder before being read as text.
				content = TextStreamReader.read(InputStreamDecoder.decode(fis));
				resultObj = new JSONObject(content);
			}
		} catch (FileNotFoundException ex) {
			SdkLogger.error(TAG, "readLocalFile", "io", "uc_systemConfig.json 文件不存在", ex, 2, "core_3.4.13");
		} catch (IOException ex) {
			SdkLogger.error(TAG, "readLocalFile", "io", "uc_systemConfig.json 文件不存在", ex, 2, "core_3.4.13");
		} catch (JSONException ex) {
			// 配置中含有密钥，不记录原始内容
			SdkLogger.error(TAG, "readLocalFile", "json", "读取uc_systemConfig.json文件后，转换成JSON对象错误", null, 2, "core_3.4.13");
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
				SdkLogger.warn(TAG, "readLocalFile", "关闭文件流时出现异常");
			}
		}
		return resultObj;
	}

	/**
	 * UrlParamStore is emptied first, so a config without urlAppendParams removes earlier params.
	 * An empty key stops the loop but keeps the entries added before it. An inner object rejected
	 * by toStringMap is skipped, and a value that is not an object makes getJSONObject throw.
	 */
	private static void parseUrlAppendParams(JSONObject ccData) throws JSONException {
		UrlParamStore.clear();
		// 需要追加到url后的参数
		if (ccData.has("urlAppendParams")) {
			JSONObject urlAppendParamsObj = ccData.getJSONObject("urlAppendParams");
			@SuppressWarnings("unchecked")
			Iterator<String> urlAppendParamsKeys = urlAppendParamsObj.keys();
			while (urlAppendParamsKeys.hasNext()) {
				String urlAppendParamsKey = urlAppendParamsKeys.next();
				if (StringUtil.isEmpty(urlAppendParamsKey)) {
					SdkLogger.error(TAG, "parseUrlAppendParams", "json", "putURLAppendParams key is null", null, 62, "core_3.4.13");
					break;
				}
				JSONObject urlAppendParams = urlAppendParamsObj
						.getJSONObject(urlAppendParamsKey);
				Map<String, String> params = toStringMap(urlAppendParams);
				if (params != null) {
					UrlParamStore.put(urlAppendParamsKey,
							params);
				}

			}
		}
	}

	/**
	 * Copies each value as a string. Returns null for an object with no keys, and also null when
	 * any key is empty, dropping pairs already collected. For example, {a:1} gives {a="1"} and
	 * {a:1, "":2} gives null.
	 */
	private static Map<String, String> toStringMap(JSONObject obj) {
		Map<String, String> result = null;
		@SuppressWarnings("unchecked")
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (StringUtil.isEmpty(key)) {
				result = null;
				break;
			}
			if (result == null) {
				result = new HashMap<String, String>();
			}
			String value = obj.optString(key);
			result.put(key, value);
		}

		return result;
	}

	// 判断本地system.config文件内容是否与记录的内容不一致，文件不存在时视为已修改
	private static boolean isFileModified() {
		// Returns true, meaning the bundled asset is used, when the file is missing, cannot be
		// opened, or differs from the recorded content. Returns false only on an exact match.
		boolean isNew = true;
		File channelConfigFile = new File(LOCAL_CONFIG_PATH);
		if (channelConfigFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(channelConfigFile);
				String content = TextStreamReader
						.read(fis);
				if (StringUtil.isEqual(content, SdkSessionState.getConfigContent())) {
					isNew = false;
				}
			} catch (FileNotFoundException ex) {
				SdkLogger.info(TAG, "isFileModified", LOCAL_CONFIG_PATH + "文件不存在");
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException ex) {
					SdkLogger.warn(TAG, "isFileModified", "关闭文件流时出现异常");
				}
			}
		}

		return isNew;
	}

	private static void parseThirdPartyConfig(JSONObject ccData)
			throws JSONException {
		// A built-in array is applied first on every call. It is then replaced by thirdPartyConfig
		// when that key is present, and a present non-array value passes null to setConfig.
		ThirdPartyLoginConfig
				.setConfig(new JSONArray("[{\"src\": \"qq\",\"appId\": \"YOUR_QQ_APP_ID\",\"loginURL\": \"https://graph.qq.com/oauth2.0/authorize?\",\"callbackURL\": \"http://sdk.g.vendor.example/qqcallback\",\"interceptRegex\": \"^http://.*(?=.*appid=YOUR_QQ_APP_ID).*(?=.*access_token=).*$\",\"scope\": \"get_user_info\",\"interceptKey\": \"access_token\",\"disableURLRegexSwitch\": 0,\"switch\": 1,\"isAllowedLogin\": 0},{\"src\": \"alipay\",\"appId\": \"YOUR_ALIPAY_APP_ID\",\"loginURL\": \"https://openauth.alipay.com/oauth2/authorize.htm?&view=wap&\",\"callbackURL\": \"http://api.open.vendor.example/cas/bindAlipay/authorize\",\"interceptRegex\": \"\",\"scope\": \"\",\"interceptKey\": \"code\",\"disableURLRegexSwitch\": 1},{\"src\": \"taobao\",\"appId\": \"YOUR_TAOBAO_APP_ID\",\"loginURL\": \"https://oauth.taobao.com/authorize?response_type=token&view=wap&\",\"callbackURL\": \"http://api.open.vendor.example/cas/thirdparty/authorize\",\"interceptRegex\": \"\",\"interceptKey\": \"access_token\",\"disableURLRegexSwitch\": 1}]"));

		if (ccData.has("thirdPartyConfig")) {
			ThirdPartyLoginConfig.setConfig(ccData
					.optJSONArray("thirdPartyConfig"));
		}
	}

	/**
	 * When the key exists the list is replaced by a new one; otherwise the old list stays. A
	 * non-array value throws ClassCastException.
	 */
	private static void parseTenraiConfig(JSONObject data) throws JSONException {
		if (data.has("tenrai")) {
			JSONArray tenraiAry = (JSONArray) data.get("tenrai");
			ArrayList<String> tenraiList = new ArrayList<String>();
			for (int i = 0; i < tenraiAry.length(); i++) {
				tenraiList.add(tenraiAry.getString(i));
			}
			TenraiStore.tenraiList = tenraiList;
		}
	}

	/**
	 * <p>
	 * 解析悬浮菜单配置<br/>
	 */
	private static void parseFloatConfig(JSONObject ccData) throws JSONException {
		// Reads floatConfig from the given object, which is clientConfig or the clientConfig of a
		// configByKey response. Switches follow the same 0/1 rule as parseSwitchConfig. Defaults
		// are rotateUpwardHold 300, minToSide 10, timeToSide 8 and timeToTransparent 8. The rotate
		// Z values are parsed from strings with defaults 7.0 and -7.0, and a non-numeric string
		// throws NumberFormatException.
		JSONObject floatConfig = null;
		if (ccData.has("floatConfig")) {
			floatConfig = ccData.optJSONObject("floatConfig");
		}

		if (null != floatConfig) {
			// 开关
			if (floatConfig.has("switch")) {
				JSONObject switchJSO = floatConfig.optJSONObject("switch");
				if (switchJSO != null) {
					@SuppressWarnings("unchecked")
					Iterator<String> keys = switchJSO.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (StringUtil.isEmpty(key)) {
							continue;
						}

						int switchVal = switchJSO.optInt(key, 0);
						if (switchVal == 0 || switchVal == 1) {
							FloatMenuManager.setSwitch(key, switchVal != 0);

						} else {
							// 未知开关
							FloatMenuManager.setSwitch(key, false);
							SdkLogger.error(TAG, "parseFloatConfig", "json", key + " = " + switchVal, null, 62, "core_3.4.13");
						}
					}
				}
			}

			// 旋转及贴边配置
			FloatMenuManager.setRotateConfig(floatConfig.optInt("rotateUpwardHold", 300),
					Float.parseFloat(floatConfig.optString("rotateUpwardZ", "7.0")),
					Float.parseFloat(floatConfig.optString("rotateDownwardZ", "-7.0")));
			FloatMenuManager.setMinToSide(floatConfig.optInt("minToSide", 10));
			FloatMenuManager.setTimeToSide(floatConfig.optInt("timeToSide", 8));
			FloatMenuManager.setTimeToTransparent(floatConfig.optInt("timeToTransparent", 8));

			if (floatConfig.has("showMenuItemsConfig")) {
				JSONArray menuConfigArr = floatConfig.optJSONArray("showMenuItemsConfig");
				// A missing or empty array keeps the current menu items.
				if (menuConfigArr != null && menuConfigArr.length() > 0) {
					FloatMenuManager.setMenuItemsConfig(menuConfigArr);
				}
			}
		}
	}

	/**
	 * A server si never replaces one already present, and an empty or missing si is ignored.
	 */
	private static void saveSiFromConfig(JSONObject data) {
		if (!SdkSessionState.hasSi()) {
			// 当本地没有si时才会使用服务器返回的si
			String si = data.optString("si", "");
			if (StringUtil.isNotEmpty(si)) {
				SdkSessionState.setSi(si);
			}
		}
	}

	private static void parseMsgTipsConfig(JSONObject ccData) throws JSONException {
		// 消息中心
		if (ccData.has("msgTips")) {
			// A value that is not an object makes getJSONObject throw JSONException, ending
			// parseFloatConfig and the later steps of setSystemConfig.
			JSONObject msgTipsData = ccData.getJSONObject("msgTips");
			if (msgTipsData != null) {
				MsgTipsManager.setConfig(msgTipsData);
			}
		}
	}
}
