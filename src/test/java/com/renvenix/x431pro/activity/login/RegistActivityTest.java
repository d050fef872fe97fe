/*
 * Walks RegistActivity through its local validation and a server round trip. Mismatched passwords
 * and a missing serial are refused with toasts on the click. A serial the server does not know is
 * refused with the server's answer and starts no page. A known serial finishes the screen and
 * opens RegisterFinishActivity with the serial as an extra; that page's update-now button is then
 * tapped, and the account is confirmed by a direct login. One StubServer serves the class, and the
 * URL table is reloaded before each test.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.user.action.UserAction;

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
public class RegistActivityTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void loadServiceUrls() {
		SignInSupport.configure();
	}

	/**
	 * Fills all five fields and presses register; the email is always empty, so each case turns
	 * only on the name, the passwords and the serial.
	 */
	private static void fill(RegistActivity activity, String name, String password, String confirm, String serialNo) {
		((EditText) activity.findViewById(R.id.edit_username)).setText(name);
		((EditText) activity.findViewById(R.id.edit_password)).setText(password);
		((EditText) activity.findViewById(R.id.edit_confirm_password)).setText(confirm);
		((EditText) activity.findViewById(R.id.edit_email)).setText("");
		((EditText) activity.findViewById(R.id.edit_serialno)).setText(serialNo);
		activity.findViewById(R.id.btn_regist).performClick();
	}

	/**
	 * Loops for up to five seconds, sleeping 20 ms and draining the main looper so the request's
	 * callback can post its toast. It returns without failing on timeout, leaving the caller's
	 * checks to decide.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void userRegistersWithASerialNumberAndGoesOnToTheForwardPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The timestamp keeps the name unused on the server across runs.
		String name = "reg" + System.currentTimeMillis();
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();

		// Mismatched passwords are refused before any request, so the toast is asserted at once.
		fill(activity, name, "secret1", "secret2", "982690424200");
		assertEquals(app.getString(R.string.register_password_not_match), ShadowToast.getTextOfLatestToast());
		// An empty serial is refused locally with the serial-number prompt.
		fill(activity, name, "secret1", "secret1", "");
		assertEquals(app.getString(R.string.ait_intput_sn_tip), ShadowToast.getTextOfLatestToast());
		fill(activity, name, "secret1", "secret1", "000000000000");
		// Waits for the server's literal refusal text for an unknown serial.
		waitForToast("serial number not registered");
		// peek leaves the started-activity queue untouched, and null shows the refused serial
		// opened no page.
		assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());

		// The same fields again with a serial the server knows; this is the attempt expected to
		// succeed.
		fill(activity, name, "secret1", "secret1", "982690424200");
		// Success finishes the activity from an asynchronous callback, so the test polls for
		// finishing, draining the main looper every 20 ms, for up to five seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterFinishActivity.class.getName(), next.getComponent().getClassName());
		// The serial typed in must reach the finish page as the serialNo extra.
		assertEquals("982690424200", next.getStringExtra("serialNo"));
		RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class, next).setup().get();
		com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.tap(finish, R.string.remind_update_button_now);
		// Tapping update-now must broadcast show_update and close the page.
		assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_update".equals(i.getAction())));
		assertTrue(finish.isFinishing());
		// A code of 0 from a direct UserAction login confirms the account exists with password
		// secret1.
		assertEquals(0, new UserAction(app).login(name, "secret1", "0", "0", "").getCode());
	}
}
