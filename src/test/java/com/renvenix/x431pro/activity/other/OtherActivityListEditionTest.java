/*
 * Runs the Other screen in the list-layout edition. Five taps on its title switch factory mode on,
 * which shows a toast and adds the battery monitor entry; five more taps switch it off and remove
 * the entry. The edition property is set for the class and cleared afterwards.
 */
package com.renvenix.x431pro.activity.other;

import static com.renvenix.x431pro.activity.other.OtherActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.renvenix.x431.diag.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The list-layout edition (app.edition=list), which GDApplication reads at start. */
@RunWith(RobolectricTestRunner.class)
public class OtherActivityListEditionTest {

	@BeforeClass
	public static void edition() {
		System.setProperty("app.edition", "list");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void fiveTapsOnTheTitleOfAListLayoutEditionToggleFactoryMode() {
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		// Two seconds of main-looper time run first, so start-up work posted with a delay is done
		// before counting taps.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		View title = activity.findViewById(R.id.title_layout);
		String battery = activity.getString(R.string.tool_item_name_battery_monitor);
		// Four taps are one too few, so the battery entry must still be missing.
		for (int i = 0; i < 4; i++) {
			title.performClick();
		}
		assertNull(findText(activity.getWindow().getDecorView(), battery));
		// The fifth tap turns factory mode on.
		title.performClick();
		assertEquals(activity.getString(R.string.other_open_factory_software), ShadowToast.getTextOfLatestToast());
		assertNotNull(findText(activity.getWindow().getDecorView(), battery));

		// Two more seconds pass before the second burst, which again needs five taps, this time to
		// close factory mode.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		for (int i = 0; i < 5; i++) {
			title.performClick();
		}
		assertEquals(activity.getString(R.string.other_close_factory_software), ShadowToast.getTextOfLatestToast());
		assertNull(findText(activity.getWindow().getDecorView(), battery));
	}
}
