/*
 * Drives the forgot-password flow under Robolectric against a StubServer started beside the app. A
 * user is registered directly through UserAction, then the login screen's forget link opens
 * FindPassActivity. Its button is pressed once with an empty name and once with the registered
 * name. The server is stopped in finally, so a failing assertion still releases it.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.user.action.UserAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindPassActivityTest {
	@Test
	public void anEmptyNameIsRefusedAndARegisteredUserGetsAResetCode() throws Exception {
		// Started first because the registration and both button presses send HTTP requests to it.
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			SignInSupport.configure();
			// The millisecond timestamp gives each run a name the server has not seen, so
			// registration does not collide with an earlier account.
			String user = "reset" + System.currentTimeMillis();
			// Registers with an empty serial number, since only the second button press needs an
			// existing account.
			new UserAction(app).regist(user, "secret1", user + "@example.com", "");

			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(R.id.tv_forget).performClick();
			// The intent the forget link started is replayed into a real FindPassActivity, so the
			// screen gets whatever extras LoginActivity put in it.
			Intent next = Shadows.shadowOf(login).getNextStartedActivity();
			FindPassActivity activity = Robolectric.buildActivity(FindPassActivity.class, next).setup().get();

			activity.findViewById(R.id.btn_findpass).performClick();
			// With the name field empty, the click shows the loading-tips string as a toast at
			// once, so no wait comes before the assertion.
			assertEquals(app.getString(R.string.common_loading_tips), ShadowToast.getTextOfLatestToast());

			((EditText) activity.findViewById(R.id.edit_username)).setText(user);
			activity.findViewById(R.id.btn_findpass).performClick();
			// The reset request finishes asynchronously, so the test waits for the server's
			// literal "success" to become the latest toast.
			PayFlowTestSupport.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.stop();
		}
	}
}
