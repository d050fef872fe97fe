package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    private static final String SERIAL = "982690424209";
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

    private UpgradeItem item(String url) {
        UpgradeItem item = new UpgradeItem();
        item.softName = "DEMO";
        item.softPackageId = "DEMO";
        item.versionNo = "V10.00";
        item.url = url;
        return item;
    }

    @Test
    public void downloadedPackageCountsAsInstalled() {
        PackageAreaKeys keys = PackageAreaKeys.getInstance(context);
        assertNull(keys.getVersion(SERIAL, "DEMO"));
        assertTrue(DownloadFragment.downloadAndInstall(context, SERIAL,
                item(server.base() + "/soft/DEMO/DEMO_V10.00.zip"), null, 0));
        assertEquals("V10.00", keys.getVersion(SERIAL, "DEMO"));
    }

    @Test
    public void missingPackageIsNotInstalled() {
        assertFalse(DownloadFragment.downloadAndInstall(context, "982690424201",
                item(server.base() + "/soft/DEMO/NONE.zip"), null, 0));
        assertNull(PackageAreaKeys.getInstance(context).getVersion("982690424201", "DEMO"));
    }
}
