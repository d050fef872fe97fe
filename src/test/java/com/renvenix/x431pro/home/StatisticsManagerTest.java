package com.renvenix.x431pro.home;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

	@Test
	public void theFunctionOpenedIsCountedOnTheServer() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			String function = "opened-" + System.nanoTime();

			StatisticsManager.getInstance().reportMainMenuUse("SN-STAT", function);

			File stats = new File("target/server-data/stats.json");
			boolean counted = false;
			for (int i = 0; i < 50 && !counted; i++) {
				Thread.sleep(100);
				counted = stats.exists() && new String(Files.readAllBytes(stats.toPath()), StandardCharsets.UTF_8).contains(function);
			}
			assertTrue(counted);
		} finally {
			server.stop();
		}
	}
}
