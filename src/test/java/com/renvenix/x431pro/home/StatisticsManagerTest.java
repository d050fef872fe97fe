package com.renvenix.x431pro.home;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

	@Test
	public void aHomeTileOpenedIsCountedOnTheServerUnderTheSerialNumber() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			String serialNo = "SN" + System.nanoTime();
			PreferenceHelper.getInstance(app).putString("serialNo", serialNo);
			StartApp.hostActivityGroups();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ArrayList<View> tile = new ArrayList<View>();
			main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewsWithText(tile, app.getString(R.string.personal_center), View.FIND_VIEWS_WITH_TEXT);
			((View) tile.get(0).getParent()).performClick();

			File stats = new File("target/server-data/stats.json");
			boolean counted = false;
			for (int i = 0; i < 50 && !counted; i++) {
				Thread.sleep(100);
				counted = stats.exists() && new String(Files.readAllBytes(stats.toPath()), StandardCharsets.UTF_8).contains(serialNo);
			}
			assertTrue(counted);
		} finally {
			server.stop();
		}
	}
}
