package com.renvenix.x431pro.activity.login;

import android.app.Application;

import com.renvenix.x431pro.account.SerialStateManager;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.common.ConfigAsyncTask;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The server replacement on a fresh data folder; a new user registers with a serial number, as the Register screen sends it, and signs in through the app's login. */
public final class SignInSupport {
	private SignInSupport() {
	}

	public static StubServer startServer(File data) throws Exception {
		StubServer server = new StubServer(0, new File("stubs/server"), data).start();
		System.setProperty(StubServer.BASE_PROPERTY, server.base());
		return server;
	}

	public static void newUser(StubServer server, String serialNo) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		forgetSerialState();
		configure();
		String user = "u" + System.nanoTime();
		new UserAction(app).regist(user, "secret1", "", serialNo);
		new LoginDialogBuilder(app).login(user, "secret1");
		PayFlowTestSupport.waitFor(() -> LoginDialogBuilder.isLoggedIn(app));
	}

	/** For tests that need only the signed-in state: a new user signs in on a server that then stops. */
	public static void newUser(File data, String serialNo) throws Exception {
		StubServer server = startServer(data);
		try {
			newUser(server, serialNo);
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	/** The serial-number check that a sign-in starts keeps the application of the test that first signed in, and with it that test's URL table of a stopped server, which it hands out again; a test's sign-in starts it afresh. */
	public static void forgetSerialState() {
		ReflectionHelpers.setStaticField(SerialStateManager.class, "instance", null);
	}

	/** A fresh car-software database for this test's application; the package keys hold the old one's package table, so they start afresh with it. */
	public static void newDatabase() {
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PackageAreaKeys.class, "instance", null);
	}

	/** The URL table, as the start's configuration task (HomePagePresenter, OnlineTaskManager) stores it. */
	public static void configure() {
		ReflectionHelpers.callInstanceMethod(new ConfigAsyncTask(RuntimeEnvironment.getApplication(), null), "doInBackground",
				ReflectionHelpers.ClassParameter.from(Object[].class, new Object[0]));
	}
}
