/*
 * Tests SystemConfigCtrl end to end against a local ConfigServer, with Robolectric supplying the
 * Android application. Each test points the "server" host at a live server with `serve`, or at a
 * port nothing listens on, then checks the static state the SDK fills: trust domains, the session
 * si, the reporter's last code and the float menu settings. That state lives in statics and
 * outlasts a test, so tests clear what they assert on. After each test, tearDown waits for the
 * SDK's worker threads before it stops the server.
 */
package cn.uc.gamesdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.bridge.TrustDomain;
import cn.uc.gamesdk.core.config2.ConfigReporter;
import cn.uc.gamesdk.core.view.floatmenu.FloatMenuManager;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.net.RequestEnv;
import cn.uc.gamesdk.lib.state.SdkSessionState;
import cn.uc.gamesdk.stubs.ConfigServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigServerTest {
	private ConfigServer server;

	@Before
	public void setUp() {
		// The config code under test gets its Android context from this global, so it is set
		// before every test.
		GlobalVars.context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		// Waiting first lets a background fetch or local-file write started by the test end while
		// its server is still up, before the next test begins.
		ConfigServer.awaitSdkThreads();
		// Tests that only use pointAtClosedPort or run no server leave this null.
		if (server != null) {
			server.stop();
		}
	}

	private void serve(String config) throws Exception {
		// pointHostAtSelf writes this server's URL into the served host list as the "server"
		// scope, so an applied host list keeps requests here; putHost sends the very first request
		// here.
		server = new ConfigServer(new JSONObject(config)).pointHostAtSelf();
		RequestEnv.putHost("server", server.getUrl());
	}

	private void pointAtClosedPort() throws Exception {
		// Port 0 gives a free port; the socket closes at the end of the try, so nothing listens
		// there and requests to it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			RequestEnv.putHost("server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		}
	}

	@Test
	public void loadSystemConfigAppliesKeepsAndCachesTheServersConfig() throws Exception {
		serve("{\"si\":\"server-si\",\"clientConfig\":{\"trustDomain\":[\"fetched.example\"]}}");
		SystemConfigCtrl.loadSystemConfig();
		assertEquals(Collections.singletonList("fetched.example"), TrustDomain.trustDomainList);
		assertEquals("server-si", SdkSessionState.getSi());
		assertEquals(0, ConfigReporter.getLastCode());

		// the next start applies the written local file
		ConfigServer.awaitSdkThreads();
		// Clearing the list means the next assertion only passes if initSystemConfig filled it
		// again from the file.
		TrustDomain.trustDomainList.clear();
		SystemConfigCtrl.initSystemConfig();
		assertEquals(Collections.singletonList("fetched.example"), TrustDomain.trustDomainList);

		// within the day the kept answer serves without a request
		SystemConfigCtrl.loadSystemConfig();
		// Two loads but one request: the second load used the kept answer.
		assertEquals(1, server.getRequestCount());
		assertFalse(SystemConfigCtrl.isRequestInProgress());
	}

	@Test
	public void aHeldSiStays() throws Exception {
		// The si is set before the server offers "server-si", and the test expects the held value
		// to survive the load.
		SdkSessionState.setSi("held-si");
		serve("{\"si\":\"server-si\",\"clientConfig\":{}}");
		SystemConfigCtrl.loadSystemConfig();
		assertEquals("held-si", SdkSessionState.getSi());
	}

	@Test
	public void unreachableServerAppliesNothing() throws Exception {
		// The list is static and earlier tests may have filled it, so it is emptied before the
		// failure is checked.
		TrustDomain.trustDomainList.clear();
		pointAtClosedPort();
		SystemConfigCtrl.loadSystemConfig();
		assertTrue(TrustDomain.trustDomainList.isEmpty());
		assertFalse(SystemConfigCtrl.isRequestInProgress());
		// After a failed fetch, asyncSystemConfig followed by waitSystemConfigResult reports
		// false.
		SystemConfigCtrl.asyncSystemConfig();
		assertFalse(SystemConfigCtrl.waitSystemConfigResult());
	}

	@Test
	public void aSuccessWithoutDataCrashesNoThread() throws Exception {
		// With a null config, system.config answers code 0 with no data entry. pointHostAtSelf is
		// skipped because clientConfig would dereference the null config.
		server = new ConfigServer(null);
		RequestEnv.putHost("server", server.getUrl());
		// The handler runs on whichever SDK thread dies, so the list must take adds from other
		// threads.
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> uncaught.add(ex));
		try {
			SystemConfigCtrl.loadSystemConfig();
			// Joining inside the try keeps the recording handler in place until every SDK thread
			// has ended.
			ConfigServer.awaitSdkThreads();
		} finally {
			// The previous handler comes back even if the load throws, so later tests run with the
			// usual handler.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals(Collections.emptyList(), uncaught);
	}

	@Test
	public void waitSystemConfigResultTellsWhetherTheServerGaveAnSi() throws Exception {
		serve("{\"si\":\"server-si\",\"clientConfig\":{}}");
		SystemConfigCtrl.asyncSystemConfig();
		assertTrue(SystemConfigCtrl.waitSystemConfigResult());
	}

	@Test
	public void waitSystemConfigResultIsFalseWithoutAnSi() throws Exception {
		// The answer is code 0 but has no si, so the wait result is false.
		serve("{\"clientConfig\":{}}");
		SystemConfigCtrl.asyncSystemConfig();
		assertFalse(SystemConfigCtrl.waitSystemConfigResult());
	}

	@Test
	public void floatConfigByKeyReachesTheFloatMenu() throws Exception {
		// The server answers system.configByKey with {"clientConfig": {key: node}}. rotateUpwardZ
		// is sent as the string "3.5", and the test expects it read as the float 3.5.
		serve("{\"clientConfig\":{\"floatConfig\":{\"switch\":{\"showMsg\":1},\"rotateUpwardHold\":200,"
				+ "\"rotateUpwardZ\":\"3.5\",\"minToSide\":12,\"timeToSide\":5,\"timeToTransparent\":6,"
				+ "\"showMenuItemsConfig\":[{\"business\":\"account\"}]}}}");
		SystemConfigCtrl.asyncGetFloatMenuConfig(3);
		ConfigServer.awaitSdkThreads();
		assertTrue(FloatMenuManager.getSwitches().get("showMsg"));
		assertEquals(200, FloatMenuManager.getRotateUpwardHold());
		assertEquals(3.5f, FloatMenuManager.getRotateUpwardZ(), 0f);
		assertEquals(12, FloatMenuManager.getMinToSide());
		assertEquals(5, FloatMenuManager.getTimeToSide());
		assertEquals(6, FloatMenuManager.getTimeToTransparent());
		assertEquals("account", FloatMenuManager.getMenuItemsConfig().getJSONObject(0).getString("business"));
		// The first attempt succeeded, so the retry count of 3 led to no further requests.
		assertEquals(1, server.getRequestCount());
	}

	@Test
	public void floatConfigAsksTheGivenNumberOfTimesWhenTheServerFails() throws Exception {
		// clientConfig has no floatConfig, so every system.configByKey request for it gets code
		// 404. Three attempts then give a request count of 3.
		serve("{\"clientConfig\":{}}");
		SystemConfigCtrl.asyncGetFloatMenuConfig(3);
		ConfigServer.awaitSdkThreads();
		assertEquals(3, server.getRequestCount());
	}
}
