/*
 * Robolectric tests of SystemConfigCtrl. Each test writes a config as the local file, runs
 * initSystemConfig and checks the stores and globals it should fill. The cases cover the shipped
 * fallback, an unreadable config, a file changed outside the SDK, every client config part and
 * debug hosts.
 */
package cn.uc.gamesdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.bridge.TrustDomain;
import cn.uc.gamesdk.core.config2.ProjectManager;
import cn.uc.gamesdk.core.msg.tips.MsgTipsManager;
import cn.uc.gamesdk.core.settings.LoginUiSettings;
import cn.uc.gamesdk.core.view.floatmenu.FloatMenuManager;
import cn.uc.gamesdk.core.view.widget.config.ThirdPartyLoginConfig;
import cn.uc.gamesdk.core.view.widget.exdialog.manager.ExitDialogManager;
import cn.uc.gamesdk.lib.app.SwitchStore;
import cn.uc.gamesdk.lib.app.UrlParamStore;
import cn.uc.gamesdk.lib.consts.UCLoginFaceType;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.log.InitFailReporter;
import cn.uc.gamesdk.lib.net.RequestEnv;
import cn.uc.gamesdk.lib.rex.project.RexProject;
import cn.uc.gamesdk.lib.state.SdkSessionState;
import cn.uc.gamesdk.lib.util.FileUtil;
import cn.uc.gamesdk.lib.util.codec.SecurityKeyStore;
import cn.uc.gamesdk.stubs.ConfigServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigCtrlTest {
	/**
	 * Server URL the shipped config is expected to set.
	 */
	static final String SHIPPED_SERVER = "https://sdk.vendor.example/config";
	/**
	 * JSON fragment giving the "server" scope a host; several tests reuse it and edit it by string
	 * replacement.
	 */
	public static final String HOST = "\"host\":[{\"scope\":\"server\",\"url\":\"http://a.example/\"}]";

	private String localFile;

	@Before
	public void setUp() throws Exception {
		// AppContext and the preference stores read this context, so it must be set before any SDK
		// call.
		GlobalVars.context = RuntimeEnvironment.getApplication();
		// fixed when the class first loads: Robolectric gives each test a new files folder
		Field path = SystemConfigCtrl.class.getDeclaredField("LOCAL_CONFIG_PATH");
		path.setAccessible(true);
		// Read by reflection because the field is private.
		localFile = (String) path.get(null);
	}

	@After
	public void tearDown() {
		// Static state outlives each test, so flags changed here are reset for the next one.
		GlobalVars.debugMode = false;
		ProjectManager.setCurrentProject(null);
	}

	/**
	 * Writes the config as the local file, as a fetched config is, then starts the SDK on it.
	 */
	public static void applyLocalConfig(String json) throws Exception {
		SystemConfigCtrl.writeToLocalFile(new JSONObject(json));
		// Waits for the SDK's background threads so the write has finished before init reads the
		// file.
		ConfigServer.awaitSdkThreads();
		SystemConfigCtrl.initSystemConfig();
	}

	@Test
	public void firstStartAppliesShippedConfigAlsoForAProjectWithoutOne() {
		// A project with no config of its own must still end up with the shipped server and the
		// default trust domains.
		ProjectManager.setCurrentProject(new RexProject("noSuchProject"));
		SystemConfigCtrl.initSystemConfig();
		assertTrue(GlobalVars.initSucceeded);
		assertEquals(SHIPPED_SERVER, RequestEnv.getServerHost());
		assertEquals(Arrays.asList("vendor.example", "gameportal.example"), TrustDomain.trustDomainList);
	}

	@Test
	public void unreadableLocalConfigFailsInit() {
		FileUtil.writeFile(localFile, "{not json");
		// Both the local file and the saved content are unreadable, which leaves nothing to apply.
		SdkSessionState.setConfigContent("{not json");
		SystemConfigCtrl.initSystemConfig();
		assertFalse(GlobalVars.initSucceeded);
		assertEquals("LW_INIT_FAIL_SYSTEMCONFIG_LOCAL", InitFailReporter.getLastReason());
		// Restores the global so later tests start from a successful init.
		GlobalVars.initSucceeded = true;
	}

	@Test
	public void localFileIsAppliedUntilChangedBehindTheSdksBack() throws Exception {
		applyLocalConfig("{" + HOST + "}");
		assertEquals("http://a.example/", RequestEnv.getServerHost());

		// Rewrites the file without going through writeToLocalFile. Init is expected to ignore it
		// and use the shipped server, not b.example.
		FileUtil.writeFile(localFile, "{" + HOST.replace("a.example", "b.example") + "}");
		SystemConfigCtrl.initSystemConfig();
		assertEquals(SHIPPED_SERVER, RequestEnv.getServerHost());
	}

	@Test
	public void appliesEveryPartOfTheConfig() throws Exception {
		// The client config is nested under "clientConfig". The "skip" string in exitDialogConfig
		// is not an object and should be dropped.
		applyLocalConfig("{\"si\":\"s1\",\"clientConfig\":{" + HOST + ",\"trustDomain\":[\"t.example\"],"
				+ "\"trustDownloadDomain\":[\"d.example\"],\"log\":{\"upload\":0,\"level\":3,\"size\":5},"
				+ "\"apiLimitPeriod\":30,\"apiLimitCount\":7,\"loginUISwitchByUC\":1,\"securityKey\":\"k1\","
				+ "\"switch\":[{\"on\":1,\"odd\":2}],\"urlAppendParams\":{\"pay\":{\"n\":1}},"
				+ "\"thirdPartyConfig\":[{\"src\":\"x\"}],\"exitDialogConfig\":[{\"id\":1},\"skip\"],"
				+ "\"msgTips\":{\"interval\":5},\"floatConfig\":{\"minToSide\":4}}}");
		assertEquals(Collections.singletonList("t.example"), TrustDomain.trustDomainList);
		assertEquals(Collections.singletonList("d.example"), TrustDomain.trustDownloadDomainList);
		// upload 0 turns uploading off whatever the level
		assertEquals(0, LogSettings.getUploadLevel());
		assertEquals(5, LogSettings.getFileSize());
		assertEquals(30, GlobalVars.apiLimitPeriod);
		assertEquals(7, GlobalVars.apiLimitCount);
		assertEquals(UCLoginFaceType.USE_STANDARD, LoginUiSettings.loginFaceType);
		assertEquals("k1", SecurityKeyStore.getKey());
		assertTrue(SwitchStore.isEnabled("on"));
		// A switch value of 2 does not count as on.
		assertFalse(SwitchStore.isEnabled("odd"));
		// Numeric parameter values come back as strings.
		assertEquals(Collections.singletonMap("n", "1"), UrlParamStore.get("pay"));
		assertEquals("x", ThirdPartyLoginConfig.getConfig().getJSONObject(0).getString("src"));
		assertEquals(1, ExitDialogManager.getEntries().size());
		assertEquals(5, MsgTipsManager.getConfig().getInt("interval"));
		assertEquals(4, FloatMenuManager.getMinToSide());
		assertEquals("s1", SdkSessionState.getSi());

		// rejected values keep the previous ones, absent nodes restore the defaults
		applyLocalConfig("{" + HOST + ",\"apiLimitPeriod\":0,\"loginUISwitchByUC\":9,\"securityKey\":\"\"}");
		assertEquals(30, GlobalVars.apiLimitPeriod);
		assertEquals(UCLoginFaceType.DEFAULT, LoginUiSettings.loginFaceType);
		assertEquals("k1", SecurityKeyStore.getKey());
		assertEquals(Arrays.asList("vendor.example", "gameportal.example"), TrustDomain.trustDownloadDomainList);
		assertNull(UrlParamStore.get("pay"));

		// An explicit empty list clears the download domains instead of restoring the defaults,
		// and an absent securityKey clears the key.
		applyLocalConfig("{" + HOST + ",\"trustDownloadDomain\":[]}");
		assertNull(SecurityKeyStore.getKey());
		assertTrue(TrustDomain.trustDownloadDomainList.isEmpty());
	}

	@Test
	public void hostDebugReplacesHostsOnlyInDebugMode() throws Exception {
		// host and host_debug give the same scope.
		String config = "{" + HOST + ",\"host_debug\":[{\"scope\":\"server\",\"url\":\"http://debug.example/\"}]}";
		applyLocalConfig(config);
		assertEquals("http://a.example/", RequestEnv.getServerHost());

		GlobalVars.debugMode = true;
		// The changed normal host shows that host_debug wins over host once debugMode is on.
		applyLocalConfig(config.replace("a.example", "a2.example"));
		assertEquals("http://debug.example/", RequestEnv.getServerHost());
	}
}
