/*
 * Checks that DownloadFragment.downloadAndInstall reports failure for a package URL the stub
 * server cannot serve, and that the failed attempt records no installed version for that serial
 * and package. Each test starts a StubServer beside the app and stops it afterwards, and takes the
 * application context from Robolectric.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    private StubServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StubServer.startBesideApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the smallest upgrade item the download needs, for the DEMO package at a fixed
     * version; callers vary only the URL.
     */
    private UpgradeItem item(String url) {
        UpgradeItem item = new UpgradeItem();
        item.softName = "DEMO";
        item.softPackageId = "DEMO";
        item.versionNo = "V10.00";
        item.url = url;
        return item;
    }

    @Test
    public void missingPackageIsNotInstalled() {
        // The path names a zip the stub server does not hold, so the download fails and the method
        // returns false.
        assertFalse(DownloadFragment.downloadAndInstall(context, "982690424201",
                item(server.base() + "/soft/DEMO/NONE.zip"), null, 0));
        // A failed download must leave no version recorded in the package area keys for this
        // serial and package.
        assertNull(PackageAreaKeys.getInstance(context).getVersion("982690424201", "DEMO"));
    }
}
