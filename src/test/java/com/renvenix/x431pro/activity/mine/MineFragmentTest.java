/*
 * Signs in and opens MainActivity with its activity groups hosted, then goes to the personal
 * centre from the home page. There it taps logout and confirms the dialog. It then checks that
 * login_state is 0 and that the home page shows its sign-in text again. The home entries and
 * dialog buttons are found by their displayed strings.
 */
package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void signIn() throws Exception {
		StartApp.hostActivityGroups();
		// signedIn returns the running server, which is stopped after each test.
		server = signedIn("mine");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Clicks the first view showing the text and idles the main looper so handlers posted by the
	 * click run; it throws IndexOutOfBoundsException if no view matches.
	 */
	private static void tap(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void signingOutOfThePersonalCentreBringsSignInBackToTheHomePage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home page is MainActivity's current child activity, and its decor view is kept so it
		// can be searched again after logout.
		View home = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();

		((View) findText(home, app.getString(R.string.personal_center)).getParent()).performClick();
		ShadowLooper.idleMainLooper();
		Activity mine = main.getLocalActivityManager().getCurrentActivity();
		mine.findViewById(R.id.mine_menu_logout).performClick();
		// Checks every dialog shown so far, but confirms only one that is still showing and asks
		// the logout question, leaving any other dialogs untouched.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			View window = dialog.getWindow().getDecorView();
			ArrayList<View> question = new ArrayList<View>();
			window.findViewsWithText(question, app.getString(R.string.iflogout), View.FIND_VIEWS_WITH_TEXT);
			if (dialog.isShowing() && !question.isEmpty()) {
				tap(window, app.getString(R.string.btn_confirm));
			}
		}

		// A login_state of "0" is the signed-out value this test expects.
		assertEquals("0", PreferenceHelper.getInstance(app).getString("login_state"));
		// Brings the home page back, where the sign-in text must be visible again.
		main.showMainPage();
		ShadowLooper.idleMainLooper();
		assertTrue(findText(home, app.getString(R.string.login_right)).isShown());
	}

	private static View findText(View root, String text) {
		// The same search as tap, without clicking; it throws if nothing matches.
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
