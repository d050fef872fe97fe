/*
 * Tests the checks that the home page's diagnosis tiles run before a diagnosis starts. tapTile
 * finds a tile by its label in the activity hosted by MainActivity, clicks the label's parent and
 * runs the main looper. It then returns the latest dialog, which shows() checks is open and
 * contains a given text. Before each test, activity groups are hosted and the storage root points
 * into a temporary folder.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import java.util.ArrayList;

import org.junit.Before;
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

import stubserver.StubServer;

/** The checks the home page's diagnosis tiles go through before a diagnosis starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDiagnosisGateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void hostTheGroup() throws Exception {
		// Must run before MainActivity is built, since tapTile reads the current activity from its
		// local activity manager.
		StartApp.hostActivityGroups();
		StoragePaths.setRootDir(tmp.getRoot().getPath());
	}

	private static Dialog tapTile(MainActivity main, int text) {
		ArrayList<View> found = new ArrayList<View>();
		main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()
				.findViewsWithText(found, main.getString(text), View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		// Runs work queued on the main looper, so the dialog is shown before it is fetched.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static boolean shows(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// True only if the dialog is open and contains the text.
		return dialog.isShowing() && !found.isEmpty();
	}

	/**
	 * In the zh-rCN locale on an unregistered device, each of the three tiles shows the
	 * ten-uses-left message. Starting a trial takes one use, so the next tap shows nine.
	 */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void unregisteredInChinaEachDiagnosisTileShowsTheUsesLeftAndATrialTakesOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String tenLeft = main.getString(R.string.remind_register_warn_message, 10);
		for (int tile : new int[] {R.string.ai_diag, R.string.personal_infomation_local_diagnose, R.string.diagnose_reset_title}) {
			Dialog tip = tapTile(main, tile);
			assertTrue(main.getString(tile), shows(tip, tenLeft));
			tip.dismiss();
		}
		Dialog tip = tapTile(main, R.string.personal_infomation_local_diagnose);
		ArrayList<View> trial = new ArrayList<View>();
		tip.getWindow().getDecorView().findViewsWithText(trial, main.getString(R.string.start_trial), View.FIND_VIEWS_WITH_TEXT);
		// Starting the trial consumes one use.
		trial.get(0).performClick();
		ShadowLooper.idleMainLooper();
		// Returns to the home page, so the tile can be found again.
		main.showMainPage();
		assertTrue(shows(tapTile(main, R.string.diagnose_reset_title), main.getString(R.string.remind_register_warn_message, 9)));
	}

	@Test
	public void aForbiddenSerialClosesTheDiagnosisGateOnceItsStateIsAsked() throws Exception {
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
			SignInSupport.newUser(server, "982690424202");
			// Waits until a serial-state query time is stored, meaning the state has been asked,
			// before MainActivity is built, so the gate sees that state.
			PayFlowTestSupport.waitFor(() -> prefs.getLong("last_query_serialstate_time", 0L) != 0L);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The AI diagnosis tile now shows the discontinue-use message instead of starting.
			assertTrue(shows(tapTile(main, R.string.ai_diag), main.getString(R.string.discontinue_use_diagnose)));
		} finally {
			server.stop();
		}
	}
}
