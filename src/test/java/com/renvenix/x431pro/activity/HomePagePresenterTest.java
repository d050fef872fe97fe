package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomePagePresenterTest {

    @Test
    public void onlyANewerVersionOfTheAppIsOffered() throws Exception {
        StartApp.hostActivityGroups();
        ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePagePresenter presenter = new HomePagePresenter((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity());

        prefs.putString("apk_soft_info", "{\"versionNo\":\"1.0\"}");
        presenter.onResumeLogic();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.getBoolean("has_new_apk_version", true));

        prefs.putString("apk_soft_info", "{\"versionNo\":\"2.0\"}");
        presenter.onResumeLogic();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("2.0", shadowOf(offer).getMessage().toString());
        assertTrue(prefs.getBoolean("has_new_apk_version", false));
    }
}
