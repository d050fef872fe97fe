package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void menuOpensAboutDisclaimerDisplayAndTheLinkMode() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof AboutFragmentForMatcoNew);

        activity.findViewById(R.id.setting_menu_disclaimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisclaimerFragment);

        activity.findViewById(R.id.setting_menu_display).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisplayFragment);

        activity.findViewById(R.id.setting_menu_link_mode).performClick();
        assertEquals(DPUWiFiLinkModeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
