/*
 * Opens the Red edition's Other page through the home page presenter inside the main activity and
 * checks its two entries. Clearing the cache starts the software clearing screen. Vehicle coverage
 * starts the login screen until a user is signed in, and the testable models screen after that.
 * Each started intent is looked up on the child activity first and then on the main activity that
 * hosts it.
 */
package com.renvenix.x431pro.activity.other;

import static com.renvenix.x431pro.activity.other.OtherActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Red edition (app.edition=red): its Other page, with software clearing and the vehicle coverage behind the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RedEditionTest {
	/**
	 * This folder is recreated for each test and supplies the data folder for the sign-in below.
	 */
	@org.junit.Rule
	public org.junit.rules.TemporaryFolder data = new org.junit.rules.TemporaryFolder();

	@BeforeClass
	public static void edition() {
		System.setProperty("app.edition", "red");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	/**
	 * Finds the first view whose whole text equals the string and climbs to the nearest ancestor
	 * with a click listener. A missing label makes findText return null, and the loop then throws.
	 */
	private static void tap(android.app.Activity activity, int text) {
		View item = findText(activity.getWindow().getDecorView(), activity.getString(text));
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
	}

	/**
	 * Each call consumes the next recorded start, taking the child's first and falling back to the
	 * parent's, so the test passes whichever of the two started it. Returns null if neither did.
	 */
	private static Intent started(android.app.Activity parent, android.app.Activity child) {
		Intent intent = shadowOf(child).getNextStartedActivity();
		return intent != null ? intent : shadowOf(parent).getNextStartedActivity();
	}

	@Test
	public void theOtherPageClearsSoftwareAndOpensTheVehicleCoverageOnlyAfterSignIn() throws Exception {
		StartApp.hostActivityGroups();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The presenter switches the main activity's current child to the Other page. The cast on
		// the next line depends on this edition producing the Red variant.
		new HomePagePresenter((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity()).openOtherPage();
		OtherActivityForRed other = (OtherActivityForRed) main.getLocalActivityManager().getCurrentActivity();

		tap(other, R.string.home_red_clear_cache);
		Intent clear = started(main, other);
		assertEquals(DiagnosticSoftwareClearActivity.class.getName(), clear.getComponent().getClassName());

		// Before any sign-in, vehicle coverage must send the user to the login screen.
		tap(other, R.string.home_red_vehicle_coverage);
		assertEquals(com.renvenix.x431pro.activity.login.LoginActivity.class.getName(), started(main, other).getComponent().getClassName());
		com.renvenix.x431pro.activity.login.SignInSupport.newUser(data.newFolder(), "982690424200");
		// The same tap, now signed in, must reach the testable models screen.
		tap(other, R.string.home_red_vehicle_coverage);
		assertEquals(TestableModelsActivity.class.getName(), started(main, other).getComponent().getClassName());
	}
}
