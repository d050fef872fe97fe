/*
 * Checks LoginActivity's sign-in against one StubServer shared by the whole class. A single
 * account is registered by a raw HTTP post before any test runs. Each test fills the username and
 * password fields and presses login, then waits on a toast or on the activity finishing, because
 * the request completes off the main thread. The cases covered are an unknown user, an empty
 * password, a wrong password, a successful login with its stored token and remembered password,
 * and logout's broadcast.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.x431.diag.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private static StubServer server;
	/**
	 * Set once per class load, so each run registers a fresh name, and both tests share this
	 * account.
	 */
	private static final String USER = "login" + System.currentTimeMillis();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
		RequestParams params = new RequestParams();
		params.put("user_name", USER);
		params.put("password", "secret1");
		// Registers through HttpManager with the register action instead of the UI, so every test
		// starts with an account whose password is secret1.
		new HttpManager().post(server.base() + "/?action=register", params);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void loadServiceUrls() {
		// Runs before each test because Robolectric gives every test a fresh application, and the
		// service URLs must be stored in it before any login request.
		SignInSupport.configure();
	}

	/**
	 * Loops for up to five seconds, sleeping 20 ms and draining the main looper on each pass so
	 * that posted callbacks run. It stops early when the activity finishes or, if toastOrNull is
	 * not null, when that text is the latest toast; passing null waits only for finishing. On
	 * timeout it returns quietly and leaves the following assertions to fail.
	 */
	private static void waitFor(LoginActivity activity, String toastOrNull) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && !activity.isFinishing()
				&& (toastOrNull == null || !toastOrNull.equals(ShadowToast.getTextOfLatestToast()))) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Sets both fields before the click, so the activity's validation sees exactly these values.
	 */
	private static void tapLogin(LoginActivity activity, String name, String password) {
		((EditText) activity.findViewById(R.id.edit_username)).setText(name);
		((EditText) activity.findViewById(R.id.edit_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void anUnknownUserIsRefusedWithTheServersAnswer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(activity, "nobody" + System.currentTimeMillis(), "secret1");
		// The expected text is the server's literal answer, so the wait ends only once the request
		// has come back.
		waitFor(activity, "user not registered");
		assertEquals("user not registered", ShadowToast.getTextOfLatestToast());
		// A refused login must leave the screen open and the app signed out.
		assertFalse(activity.isFinishing());
		assertFalse(LoginFunction.isLogin(app));
	}

	@Test
	public void emptyFieldAndWrongPasswordAreRefusedThenTheUserLogsInAndOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		tapLogin(activity, USER, "");
		// An empty password is refused on the click itself, so the toast is asserted without
		// waiting.
		assertEquals(app.getString(R.string.login_input_password), ShadowToast.getTextOfLatestToast());

		tapLogin(activity, USER, "wrong");
		waitFor(activity, app.getString(R.string.pwd_error));
		assertEquals(app.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
		assertFalse(LoginFunction.isLogin(app));

		tapLogin(activity, USER, "secret1");
		// A successful login is awaited only by the activity finishing, since no toast is checked
		// for it.
		waitFor(activity, null);
		assertTrue(activity.isFinishing());
		assertTrue(LoginFunction.isLogin(app));
		assertEquals(USER, LoginMgr.getLoginInfo(app).user_name);
		// The token in the login info and the one in preferences must be the same value.
		assertEquals(LoginMgr.getLoginInfo(app).token, prefs.getString("token"));
		// UserSettingHelper's saved map keeps the password under the user name after a successful
		// login.
		assertEquals("secret1", new UserSettingHelper().loadUserMap().get(USER));

		new LoginFunction(app).Logout();
		assertFalse(LoginFunction.isLogin(app));
		List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
		// Reads the last broadcast the application sent, which must carry the action logout.
		assertEquals("logout", sent.get(sent.size() - 1).getAction());
	}
}
