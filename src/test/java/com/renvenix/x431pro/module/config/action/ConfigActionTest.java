/*
 * Checks ConfigAction against a stub server started once for the class. Keys resolve to the
 * server's action URLs, and asking for the URL table with the config number the app already holds
 * returns no data.
 */
package com.renvenix.x431pro.module.config.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigActionTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void anUnchangedTableVersionGetsNoNewTable() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignInSupport.configure();
		ConfigAction action = new ConfigAction(app);
		assertEquals(server.base() + "/?action=passport_service.login", action.getUrlByKey("passport_service.login"));
		// The stored config_no, or an empty string when none was saved.
		String kept = PreferencesManager.getInstance(app).get("config_no", "");
		// Passing the kept number means the server sees no change in the table version.
		assertNull(action.getConfigService(server.base() + "/?action=config_service.urls", kept, "1").getData());
	}
}
