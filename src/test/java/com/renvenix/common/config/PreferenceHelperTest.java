package com.renvenix.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvenix.framework.common.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
	@Test
	public void savedSettingsSurviveActivityRestart() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		PreferenceHelper.getInstance(controller.get()).put("serialNo", "986590001234");
		PreferenceHelper.getInstance(controller.get()).putBoolean("is_screen_switch", true);
		PreferenceHelper.getInstance(controller.get()).putInt("Orientation", 1);

		Activity restarted = controller.recreate().get();

		PreferenceHelper prefs = PreferenceHelper.getInstance(restarted);
		assertEquals("986590001234", prefs.get("serialNo"));
		assertTrue(prefs.getBoolean("is_screen_switch", false));
		assertEquals(1, prefs.getInt("Orientation", 2));
	}

	@Test
	public void everyNameReadsTheSameSettingsAndMissingKeysGiveDefaults() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PreferencesManager.getInstance(activity).put("user_id", "u42");
		PreferenceManager.getInstance(activity).putString("token", "t-1");

		assertEquals("u42", PreferenceHelper.getInstance(activity).getString("user_id"));
		assertEquals("t-1", PreferencesManager.getInstance(activity).get("token"));
		assertEquals("", PreferenceHelper.getInstance(activity).get("never_set"));
		assertEquals("fallback", PreferenceHelper.getInstance(activity).getStringOrDefault("never_set", "fallback"));
		assertFalse(PreferencesManager.getInstance(activity).get("never_set_flag", false));
	}
}
