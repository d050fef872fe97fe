/*
 * Tests UpgradeController's periodic upgrade checks from the main activity. On Wi-Fi, one check
 * interval creates the hosted UpgradeActivity without leaving the home page, and its list fills. A
 * second interval then starts a DownloadFragment that downloads AutoSearch and installs it under
 * its package path. On mobile data, handling message 1001 creates no upgrade activity and leaves a
 * 1001 message queued. The active network is set through the ConnectivityManager shadow.
 */
package com.renvenix.x431pro.home;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeMessageHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Activity groups are registered before MainActivity is built, since the main activity
        // hosts them.
        StartApp.hostActivityGroups();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Marks a network of the given type as active and connected; the controller reads it before it
     * decides to check.
     */
    private void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiTheChecksPrepareTheUpgradeScreenThenDownloadItsNewerVersions() throws Exception {
        // Rooting storage in the temp folder makes installed packages land there, where
        // findSoftPackage finds them below.
        StoragePaths.setRootDir(tmp.getRoot().getPath());
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            SignInSupport.newUser(server, "982690424200");
            onNetwork(ConnectivityManager.TYPE_WIFI);
            // Advancing the main looper by one interval lets the controller's delayed check run.
            ShadowLooper.idleMainLooper(UpgradeController.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
            Activity upgrade = main.getLocalActivityManager().getActivity("UpgradeActivity");
            assertNotNull(upgrade);
            // The upgrade activity is created in the background while the home page stays current.
            assertEquals(HomePageActivityNew.class, main.getLocalActivityManager().getCurrentActivity().getClass());
            UpgradeFragmentForPro list = (UpgradeFragmentForPro) upgrade.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
            // The list query runs off the main thread, so the test waits for entries to be queued
            // for download.
            waitFor(() -> !list.listDownloaded.isEmpty());

            // The next interval starts downloading the newer versions.
            ShadowLooper.idleMainLooper(UpgradeController.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
            DownloadFragment download = (DownloadFragment) upgrade.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
            // AutoSearch is first in the download list.
            assertEquals("AutoSearch", download.downloadList.get(0).softPackageId);
            waitFor(() -> !download.isDownloading());
            // The installed version gets its own directory under the package path, and the package
            // is looked up by its upper-case id.
            assertTrue(new File(PackageAreaKeys.getInstance(main).findSoftPackage("982690424200", "AUTOSEARCH").softPackagePath, "V12.10").isDirectory());
        } finally {
            server.stop();
        }
    }

    @Test
    public void onMobileDataNothingIsDownloaded() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        UpgradeController controller = new UpgradeController(main);
        // Delivers message 1001 directly instead of waiting for its delay.
        controller.handler.handleMessage(controller.handler.obtainMessage(1001));
        assertNull(main.getLocalActivityManager().getActivity("UpgradeActivity"));
        // On mobile data the check is skipped, but a 1001 message is still queued, so checks go
        // on.
        assertTrue(controller.handler.hasMessages(1001));
    }
}
