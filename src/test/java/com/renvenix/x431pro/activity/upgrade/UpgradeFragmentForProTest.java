package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeFragmentForProTest {

    @Test
    public void anExpiredSerialsListMarksItsPackagesExpiredButDemoAndAutoSearch() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            SignInSupport.newUser(server, "982690424201");
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            waitFor(() -> !page.querying && page.firstPageAdapter.getGroupCount() == 1);

            Map<String, PadSoftInfo> listed = new HashMap<String, PadSoftInfo>();
            for (PadSoftInfo info : page.upgradeList) {
                listed.put(info.getSoftPackageID(), info);
            }
            assertEquals("V21.30", listed.get("VW").getVersionNo());
            assertTrue(listed.get("VW").getExpired());
            assertFalse(listed.get("DEMO").getExpired() || listed.get("DEMO").isExpiring());
            assertFalse(listed.get("AutoSearch").getExpired());
            assertTrue(page.listDownloaded.get(0).isMust());
        } finally {
            server.stop();
        }
    }
}
