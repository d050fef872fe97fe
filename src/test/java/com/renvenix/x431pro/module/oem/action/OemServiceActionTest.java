/*
 * Runs OemServiceAction.login against a stub server started next to the app. Class setup starts
 * the server once, points the oem.debug.server property at it and registers one user by posting
 * straight to the server's register action. Every test therefore shares that account. Teardown
 * stops the server and clears the property. Debug mode is switched on through a flag file on
 * external storage before the action is created.
 */
package com.renvenix.x431pro.module.oem.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.oem.model.LoginResult;

import java.io.File;
import java.io.FileWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OemServiceActionTest {
	private static StubServer server;
	/**
	 * The time suffix gives each run a user name the server has not seen, so registration does not
	 * collide with an earlier run.
	 */
	private static final String USER = "oem" + System.currentTimeMillis();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
		System.setProperty("oem.debug.server", server.base());
		RequestParams params = new RequestParams();
		params.put("user_name", USER);
		params.put("password", "secret1");
		new HttpManager().post(server.base() + "/?action=register", params);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("oem.debug.server");
	}

	/**
	 * Overwrites dfpv_debug.txt under the renvenix folder of external storage with key:true or
	 * key:false, and creates the folder first if it is missing.
	 */
	private static void debugMode(boolean on) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/renvenix/dfpv_debug.txt");
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write("key:" + on);
		writer.close();
	}

	/** Job 6: the OEM service login answers a token for a registered user and refuses a wrong password. */
	@Test
	public void loginAgainstServerReplacement() throws Exception {
		debugMode(true);
		OemServiceAction action = new OemServiceAction(RuntimeEnvironment.getApplication());
		LoginResult ok = action.login(USER, "secret1", "android-1", "device-1");
		assertEquals(0, ok.getCode());
		assertEquals(32, ok.getToken().length());
		// The same action is reused with a wrong password, and the refusal carries code 100001 and
		// no token.
		LoginResult refused = action.login(USER, "wrong", "android-1", "device-1");
		assertEquals(100001, refused.getCode());
		assertNull(refused.getToken());
	}
}
