package cn.uc.gamesdk.stubs;

import cn.uc.gamesdk.bridge.TrustDomain;
import cn.uc.gamesdk.core.config.SystemConfigCtrl;
import cn.uc.gamesdk.core.config2.FloatMenuParser;
import cn.uc.gamesdk.core.config2.ServiceConfigParser;
import cn.uc.gamesdk.core.view.floatmenu.FloatMenuManager;
import cn.uc.gamesdk.lib.app.SwitchStore;
import cn.uc.gamesdk.lib.config.menu.model.MenuItem;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.net.RequestEnv;
import cn.uc.gamesdk.lib.state.SdkSessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: calls every job of the config core in the order a game does, with Robolectric as the
 * Android host and ConfigServer standing in for the SDK's config server. Run it with
 * mvn -B test -Dtest=ConfigExample [-Dconfig=path/to/systemConfig.json]
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigExample {

	@Test
	public void run() throws Exception {
		GlobalVars.context = RuntimeEnvironment.getApplication();
		String configPath = System.getProperty("config", "stubs/sample_systemConfig.json");
		ConfigServer server = new ConfigServer(ConfigServer.readConfig(configPath)).pointHostAtSelf();
		try {
			SystemConfigCtrl.initSystemConfig();
			System.out.println("initSystemConfig (shipped config): hosts " + RequestEnv.getHosts());
			RequestEnv.putHost("server", server.getUrl());

			SystemConfigCtrl.asyncSystemConfig();
			boolean siHeld = SystemConfigCtrl.waitSystemConfigResult();
			ConfigServer.awaitSdkThreads();
			System.out.println("waitSystemConfigResult: si held " + siHeld + " (" + SdkSessionState.getSi() + ")");
			System.out.println("hosts " + RequestEnv.getHosts());
			System.out.println("switches " + SwitchStore.getSwitches());
			System.out.println("trust domains " + TrustDomain.trustDomainList + ", download domains " + TrustDomain.trustDownloadDomainList);

			SystemConfigCtrl.asyncGetFloatMenuConfig(3);
			ConfigServer.awaitSdkThreads();
			System.out.println("float menu: switches " + FloatMenuManager.getSwitches()
					+ ", rotate hold " + FloatMenuManager.getRotateUpwardHold()
					+ ", up/down z " + FloatMenuManager.getRotateUpwardZ() + "/" + FloatMenuManager.getRotateDownwardZ()
					+ ", min to side " + FloatMenuManager.getMinToSide()
					+ ", time to side " + FloatMenuManager.getTimeToSide()
					+ ", time to transparent " + FloatMenuManager.getTimeToTransparent()
					+ ", menu items config " + FloatMenuManager.getMenuItemsConfig());

			System.out.println("service config " + new ServiceConfigParser().loadServiceConfig());

			for (MenuItem item : new FloatMenuParser().getConfig(GlobalVars.context).getMenuItems()) {
				System.out.println("menu item " + item.getTitle() + ": business " + item.getAction().getBusiness()
						+ ", bubble " + item.getBubble().getService());
			}
		} finally {
			server.stop();
		}
	}
}
