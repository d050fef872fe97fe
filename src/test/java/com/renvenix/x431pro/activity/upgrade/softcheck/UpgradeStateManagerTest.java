/*
 * Checks that the home page holds back its app update offer while a package installs. The main
 * activity is built with its hosted activity groups. The test waits for the startup configuration
 * check before signing a user in, then calls onResume and confirms that the home page shows an
 * update dialog. Between UpgradeManager's onInstallStarted and onInstallComplete for a package,
 * onResume must show no dialog; after completion the dialog shows again.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.OnlineTaskManager;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.DeviceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeStateManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theHomePageOffersNoAppUpdateWhileAPackageInstalls() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            StartApp.hostActivityGroups();
            // DeviceUtils and OnlineTaskManager are singletons; clearing their instances makes
            // them rebuild on this test's application.
            ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
            ReflectionHelpers.setStaticField(OnlineTaskManager.class, "instance", null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            // the start's configuration check signs out whoever signed in before it, so the user signs in after it
            PayFlowTestSupport.waitFor(() -> !PreferencesManager.getInstance(main).get("config_no", "").isEmpty());
            SignInSupport.newUser(server, "982690424200");
            // back on the home page, the app's update check for the serial number finds the newer version and offers it
            ShadowAlertDialog.reset();
            home.onResume();
            PayFlowTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Cleared again, so the next assertion does not find the dialog that was just shown.
            ShadowAlertDialog.reset();
            UpgradeManager upgrade = UpgradeManager.getInstance(home);

            upgrade.onInstallStarted("DEMO");
            home.onResume();
            // While an install is in progress, onResume shows no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            upgrade.onInstallComplete("DEMO", 0);
            home.onResume();
            // Completion with code 0 lifts the hold, and the offer shows again.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            server.stop();
        }
    }
}
