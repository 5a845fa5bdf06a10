/*
 * Tests the two parsers that read SDK config from files under the app's files directory:
 * ServiceConfigParser for the service list and FloatMenuParser for the float menu items. With no
 * file they fall back to what the package ships, and a file that is present but malformed gives
 * null instead of that fallback. The hidden-item test sets the system config's "switch" through
 * SystemConfigCtrlTest's applyLocalConfig and HOST helpers, since FloatMenuParser reads
 * disableHiddenButton from there.
 */
package cn.uc.gamesdk.core.config2;

import static cn.uc.gamesdk.core.config.SystemConfigCtrlTest.HOST;
import static cn.uc.gamesdk.core.config.SystemConfigCtrlTest.applyLocalConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.uc.gamesdk.lib.config.menu.model.MenuConfig;
import cn.uc.gamesdk.lib.config.menu.model.MenuItem;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.util.FileUtil;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigParsersTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		GlobalVars.context = context;
	}

	/**
	 * Paths are taken relative to getFilesDir, where the tests rely on each parser's
	 * FILE_CONFIG_PATH being looked up.
	 */
	private void writeFile(String path, String content) {
		FileUtil.writeFile(new File(context.getFilesDir(), path).getPath(), content);
	}

	@Test
	public void serviceConfigComesFromTheFileOverTheAsset() throws Exception {
		// No file is written yet, so the list comes from the shipped config, whose first entry's
		// service is system.config.
		assertEquals("system.config", new ServiceConfigParser().loadServiceConfig().getJSONObject(0).getString("service"));

		writeFile(ServiceConfigParser.FILE_CONFIG_PATH, "[\"own\"]");
		assertEquals("own", new ServiceConfigParser().loadServiceConfig().getString(0));

		// A file holding an object rather than an array gives null, not the shipped list.
		writeFile(ServiceConfigParser.FILE_CONFIG_PATH, "{\"not\":\"an array\"}");
		assertNull(new ServiceConfigParser().loadServiceConfig());
	}

	@Test
	public void floatMenuItemsCarryActionBubbleSizesAndColours() {
		writeFile(FloatMenuParser.FILE_CONFIG_PATH, "{\"menuItems\":[{\"title\":\"t\",\"marginLeft\":4,"
				+ "\"action\":{\"business\":\"pay\"},\"bubble\":{\"service\":\"s\",\"backgroundColor\":255}}]}");
		MenuItem item = new FloatMenuParser().getConfig(context).getMenuItems().get(0);
		assertEquals("t", item.getTitle());
		assertEquals(4, item.getMarginLeft());
		// The file gives no font colour, so the item carries the default 0xff2d2d2d.
		assertEquals(0xff2d2d2d, item.getDefaultFontColor());
		assertEquals("pay", item.getAction().getBusiness());
		assertEquals("s", item.getBubble().getService());
		// backgroundColor comes back as the raw integer from the file.
		assertEquals(255, item.getBubble().getBackgroundColor());
	}

	@Test
	public void hiddenItemsFollowTheSwitchOfTheSystemConfig() throws Exception {
		// No menu file is written, so the default items are used. With disableHiddenButton set to
		// 1 only the account item is left, and with 0 both items stay.
		applyLocalConfig("{" + HOST + ",\"switch\":[{\"disableHiddenButton\":1}]}");
		List<MenuItem> items = new FloatMenuParser().getConfig(context).getMenuItems();
		assertEquals(1, items.size());
		assertEquals("account", items.get(0).getAction().getBusiness());

		applyLocalConfig("{" + HOST + ",\"switch\":[{\"disableHiddenButton\":0}]}");
		assertEquals(2, new FloatMenuParser().getConfig(context).getMenuItems().size());
	}

	@Test
	public void badMenuFilesGiveNoItems() {
		// An item whose action is empty is dropped, so the config exists but its list is empty.
		// Text that is not JSON gives a null config.
		writeFile(FloatMenuParser.FILE_CONFIG_PATH, "{\"menuItems\":[{\"action\":{}}]}");
		MenuConfig config = new FloatMenuParser().getConfig(context);
		assertTrue(config.getMenuItems().isEmpty());

		writeFile(FloatMenuParser.FILE_CONFIG_PATH, "not json");
		assertNull(new FloatMenuParser().getConfig(context));
	}
}
