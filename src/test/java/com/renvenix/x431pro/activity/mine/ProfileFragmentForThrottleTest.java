/*
 * Checks that signing out from the personal centre turns the logout menu entry into a sign-in
 * entry, with the edition property set for the whole class. The test first starts a stub server
 * over a temporary data folder. It then builds the main activity with its hosted activity groups
 * and waits for start-up configuration to store a country before signing a user in. Finally it
 * opens the personal centre from the home page and confirms the sign-out dialog. Every test runs
 * with the landscape qualifiers from the class annotation.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.OnlineTaskManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The Matco edition (app.edition=macto): its personal centre's sign-in entry follows the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProfileFragmentForThrottleTest {
	/**
	 * This folder is recreated for each test and holds the stub server's data.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The property is set once, before any activity in this class is built, so each of them starts
	 * in this edition.
	 */
	@BeforeClass
	public static void edition() {
		System.setProperty("app.edition", "macto");
	}

	/**
	 * The property is cleared afterwards so test classes that run later in the same JVM get the
	 * standard edition.
	 */
	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	/**
	 * findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the search string,
	 * ignoring case, and the first match is taken. With no match, get(0) throws
	 * IndexOutOfBoundsException, which fails the test at that point.
	 */
	private static View findText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void signingOutTurnsTheMenuEntryToSignIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = SignInSupport.startServer(tmp.newFolder("data"));
		try {
			StartApp.hostActivityGroups();
			// The static instance is cleared so a manager left behind by an earlier test in the
			// same JVM is not reused by the main activity built next.
			ReflectionHelpers.setStaticField(OnlineTaskManager.class, "instance", null);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// the start's configuration check signs out whoever signed in before it, so the user signs in after it
			PayFlowTestSupport.waitFor(() -> !PreferencesManager.getInstance(app).get("current_country", "").isEmpty());
			// The sign-in has to follow the wait above, or the start-up check would sign this user
			// out again.
			SignInSupport.newUser(server, "982690424200");
			// The home page is whichever child activity the main activity's local activity manager
			// currently shows.
			View home = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
			((View) findText(home, app.getString(R.string.personal_center)).getParent()).performClick();
			// Idling lets the click's switch of the current child activity finish before it is
			// read back.
			ShadowLooper.idleMainLooper();
			Activity profile = main.getLocalActivityManager().getCurrentActivity();
			assertEquals(ProfileActivityForThrottle.class, profile.getClass());

			// The entry keeps its logout id while its text changes, so the same TextView is
			// checked after sign-out.
			TextView entry = (TextView) profile.findViewById(R.id.mine_menu_logout);
			entry.performClick();
			ShadowLooper.idleMainLooper();
			// The sign-out only happens once the confirm button of the latest dialog is pressed.
			findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.btn_confirm)).performClick();
			ShadowLooper.idleMainLooper();
			// After the confirmed sign-out, the same entry must read as the sign-in text.
			assertEquals(app.getString(R.string.login_right), entry.getText().toString());
		} finally {
			server.stop();
		}
	}
}
