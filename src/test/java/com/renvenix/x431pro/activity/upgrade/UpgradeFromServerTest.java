/*
 * Runs the whole path from the server list to the make grid. SoftVersionChecker fetches the soft
 * list, the test keeps the VW entry and converts it to an upgrade item, then downloads and
 * installs it. Loading the car icons must then show that package, marked as downloaded, in its
 * region's group. Before each test a stub server is started and both ServerConfig URLs are pointed
 * at it, so it serves both the list and the download; it is stopped after each test.
 */
package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeFromServerTest {
    private static final String SERIAL = "982690424200";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startBesideApp();
        ServerConfig.serverUrl = server.base() + "/";
        ServerConfig.secondaryUrl = server.base() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aDownloadedPackageShowsOnTheMakeGridUnderItsRegion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // DbManager, PackageAreaKeys and CarIconManager are singletons that keep a context;
        // clearing their static instance fields makes them rebuild on this test's application.
        for (Class<?> kept : new Class<?>[] {com.renvenix.x431pro.utils.db.manager.DbManager.class, PackageAreaKeys.class, CarIconManager.class}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(kept, "instance", null);
        }
        SignInSupport.newUser(server, SERIAL);
        // The same download URL is given for both paid and free packages, so the VW entry
        // downloads from the stub server either way.
        String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
        SoftListResponse list = (SoftListResponse) new SoftVersionChecker(context, PackageAreaKeys.getInstance(context))
                .requestSoftList("en", SERIAL, "android", "42", downloadUrl, downloadUrl);
        List<PadSoftInfo> chosen = new ArrayList<PadSoftInfo>();
        for (PadSoftInfo info : list.getX431PadSoftList()) {
            if ("VW".equals(info.getSoftPackageID())) {
                chosen.add(info);
            }
        }
        // Only one entry was chosen, so the converted list has a single item.
        UpgradeItem item = SoftVersionChecker.toUpgradeItems(chosen).get(0);
        assertTrue(DownloadFragment.downloadAndInstall(context, SERIAL, item, null, 0));
        // A successful install records the version from the list for this serial and package.
        assertEquals("V21.30", PackageAreaKeys.getInstance(context).getVersion(SERIAL, "VW"));

        List<SparseArray<List<SoftPackage>>> loaded = new ArrayList<SparseArray<List<SoftPackage>>>();
        // The listener collects each grouping that is loaded; loading is asynchronous, so the test
        // waits for the first one.
        CarIconManager.getInstance(context).setListener(loaded::add);
        CarIconManager.getInstance(context).loadCarIcons();
        waitFor(() -> !loaded.isEmpty());
        // The group under key 16 of the sparse array is expected to hold the installed package as
        // its first entry.
        SoftPackage vw = loaded.get(0).get(16).get(0);
        assertEquals("VW", vw.softPackageId);
        assertEquals("Volkswagen", vw.zhName);
        // isDownloaded ties the grid entry back to the install done above.
        assertTrue(vw.isDownloaded());
    }
}
