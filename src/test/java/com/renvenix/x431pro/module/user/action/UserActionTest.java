package com.renvenix.x431pro.module.user.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserActionTest {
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
	public void aRegisteredUserLogsInAndAWrongPasswordIsRefused() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
				.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
		String name = "user" + System.nanoTime();
		UserAction action = new UserAction(app);
		assertEquals(0, action.regist(name, "secret1", name + "@example.com", "982690424200").getCode());

		assertEquals(100001, action.login(name, "wrong", "0", "0", "").getCode());
		assertNull(LoginMgr.getLoginInfo(app));

		LoginResponse ok = action.login(name, "secret1", "0", "0", "");
		assertEquals(0, ok.getCode());
		LoginEntity saved = LoginMgr.getLoginInfo(app);
		assertEquals(ok.getData().getUser().getUser_id(), saved.user_id);
		assertEquals("127.0.0.1", saved.ip);
	}
}
