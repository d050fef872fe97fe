package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityNewTest {

	@Before
	public void hostTheGroup() throws Exception {
		StartApp.hostActivityGroups();
	}

	private HomePageActivityNew home(MainActivity main) {
		return (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void backOnTheHomePageAsksBeforeExiting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home(main).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	private String tap(MainActivity main, int text) {
		ArrayList<View> found = new ArrayList<View>();
		home(main).getWindow().getDecorView().findViewsWithText(found, main.getString(text), View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		ShadowLooper.idleMainLooper();
		String opened = main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName();
		main.showMainPage();
		return opened;
	}

	@Test
	public void theHomeTilesOpenTheirScreens() {
		com.renvenix.common.config.PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("login_state", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("UpgradeActivity", tap(main, R.string.home_softupdate_text));
		assertEquals("IMActivity", tap(main, R.string.dialog_remotediag_handler_title));
		assertEquals("MineActivity", tap(main, R.string.personal_center));
		assertEquals("OtherActivity", tap(main, R.string.other));
		tap(main, R.string.home_maintance_text);
		assertEquals(com.renvenix.x431pro.activity.info.InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBlacklistedSerialNumberGetsTheDiscontinuedNoticeInsteadOfTheChat() {
		com.renvenix.common.config.PreferenceHelper prefs = com.renvenix.common.config.PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		prefs.putString("login_state", "1");
		prefs.putBoolean("serialNo_forbidden", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("HomePageActivityNew", tap(main, R.string.dialog_remotediag_handler_title));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void internalFunctionBroadcastOpensTheFunctionOfItsCmd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("AD_INTERNAL_FUNCTION").putExtra("cmd", "MODULE_UPGRADE"));
		ShadowLooper.idleMainLooper();
		assertEquals("UpgradeActivity", main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
	}
}
