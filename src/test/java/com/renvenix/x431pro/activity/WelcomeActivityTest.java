/*
 * Checks the route through the welcome screen. On a first run, WelcomeActivity starts
 * GuideActivity, and the guide's start button opens MainActivity. The second test presses that
 * guide button once before building the welcome screen, which then goes straight to MainActivity.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstRunShowsGuideWhoseButtonOpensMain() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		guide.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsGoStraightToMain() {
		// Pressing the start button is what records the guide as seen; without this step the
		// welcome screen would open the guide again, as in the first test.
		Robolectric.buildActivity(GuideActivity.class).setup().get().findViewById(R.id.btn_guide_start).performClick();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
