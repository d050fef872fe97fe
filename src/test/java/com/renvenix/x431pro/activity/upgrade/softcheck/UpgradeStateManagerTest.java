package com.renvenix.x431pro.activity.upgrade.softcheck;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpgradeStateManagerTest {

    @Test
    public void theHomePageOffersNoAppUpdateWhileAPackageInstalls() throws Exception {
        StartApp.hostActivityGroups();
        ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("apk_soft_info", "{\"versionNo\":\"9.0\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        ShadowAlertDialog.reset();
        UpgradeManager upgrade = UpgradeManager.getInstance(home);

        upgrade.onInstallStarted("DEMO");
        home.onResume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        upgrade.onInstallComplete("DEMO", 0);
        home.onResume();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
