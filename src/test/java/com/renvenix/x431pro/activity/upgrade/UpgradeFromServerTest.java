package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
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
    public void theSerialsSoftwareListIsDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignInSupport.newUser(server, SERIAL);
        String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
        SoftListResponse list = (SoftListResponse) new SoftVersionChecker(context, PackageAreaKeys.getInstance(context))
                .requestSoftList("en", SERIAL, "android", "42", downloadUrl, downloadUrl);
        PadSoftInfo demo = null;
        for (PadSoftInfo info : list.getX431PadSoftList()) {
            if ("DEMO".equals(info.getSoftPackageID())) {
                demo = info;
            }
        }
        assertEquals("V10.00", demo.getVersionNo());

        UpgradeItem item = new UpgradeItem();
        item.softPackageId = demo.getSoftPackageID();
        item.versionNo = demo.getVersionNo();
        item.versionDetailId = demo.getVersionDetailId();
        item.url = demo.getUrl();
        assertTrue(DownloadFragment.downloadAndInstall(context, SERIAL, item, null, 0));
        assertEquals("V10.00", PackageAreaKeys.getInstance(context).getVersion(SERIAL, "DEMO"));
    }
}
