/*
 * Robolectric tests build the main screen and check what the home page does on back, on tile taps
 * and on an internal broadcast; the main screen's local activity manager holds the home page as
 * its current child activity. hostTheGroup runs before each test so that MainActivity can host its
 * child activities. Tests that need a signed-in user call signedIn, which starts a stub server in
 * a temporary folder; the After method stops that server. tap clicks a tile by its label, records
 * which child activity became current, then returns to the main page so that the next tap again
 * starts from home.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.OnlineTaskManager;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityNewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set only by signedIn, so it stays null in tests that never sign in; stopServer checks for
	 * null for that reason.
	 */
	private StubServer server;

	@Before
	public void hostTheGroup() throws Exception {
		StartApp.hostActivityGroups();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** A fresh start's main screen; a new user signs in once the start's configuration check, which signs out whoever it finds, has answered. */
	private MainActivity signedIn(String serialNo) throws Exception {
		server = SignInSupport.startServer(tmp.newFolder());
		// Sets OnlineTaskManager's static instance field to null before the activity is built, so
		// this start does not see an instance kept from an earlier test in the same run.
		ReflectionHelpers.setStaticField(OnlineTaskManager.class, "instance", null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls until config_no holds a value; the "" default keeps the wait going while the
		// preference is still absent.
		PayFlowTestSupport.waitFor(() -> !PreferencesManager.getInstance(main).get("config_no", "").isEmpty());
		SignInSupport.newUser(server, serialNo);
		return main;
	}

	private HomePageActivityNew home(MainActivity main) {
		// The cast assumes the home page is the current child, and it throws ClassCastException if
		// another screen is showing.
		return (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void backOnTheHomePageAsksBeforeExiting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The back key goes straight to the child activity, so this test needs no sign-in.
		home(main).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	private String tap(MainActivity main, int text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches the tile's label, and the click goes to the label's parent,
		// the clickable tile; get(0) throws if no view shows that text.
		home(main).getWindow().getDecorView().findViewsWithText(found, main.getString(text), View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		// Runs posted work so that the child switch has happened before the current activity is
		// read.
		ShadowLooper.idleMainLooper();
		String opened = main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName();
		// Going back to the main page puts the tiles on screen again for the next tap.
		main.showMainPage();
		return opened;
	}

	@Test
	public void theHomeTilesOpenTheirScreens() throws Exception {
		MainActivity main = signedIn("982690424200");
		assertEquals("UpgradeActivity", tap(main, R.string.home_softupdate_text));
		assertEquals("IMActivity", tap(main, R.string.dialog_remotediag_handler_title));
		assertEquals("MineActivity", tap(main, R.string.personal_center));
		assertEquals("OtherActivity", tap(main, R.string.other));
		// This tile does not switch the child activity; it starts a separate activity, which is
		// read from the shadow's started-activity queue instead.
		tap(main, R.string.home_maintance_text);
		assertEquals(com.renvenix.x431pro.activity.info.InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBlacklistedSerialNumberGetsTheDiscontinuedNoticeInsteadOfTheChat() throws Exception {
		MainActivity main = signedIn("982690424202");
		// the sign-in asks the product service whether the serial number is blacklisted
		PayFlowTestSupport.waitFor(() -> PreferenceHelper.getInstance(main).getBoolean("serialNo_forbidden", false));
		// The current child staying HomePageActivityNew shows that the chat screen did not open;
		// the notice dialog appears in its place.
		assertEquals("HomePageActivityNew", tap(main, R.string.dialog_remotediag_handler_title));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void internalFunctionBroadcastOpensTheFunctionOfItsCmd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Sent through the application with only the action and the cmd extra, without signing
		// anyone in.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("AD_INTERNAL_FUNCTION").putExtra("cmd", "MODULE_UPGRADE"));
		// Lets the receiver run and switch the child before the check.
		ShadowLooper.idleMainLooper();
		assertEquals("UpgradeActivity", main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
	}
}
