package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.user.action.UserAction;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeFragmentForProTest {

    @Test
    public void anExpiredSerialsListMarksItsPackagesExpiredButDemoAndAutoSearch() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            Application app = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            String user = "up" + System.currentTimeMillis();
            new UserAction(app).regist(user, "secret1", user + "@example.com", "982690424201");
            new LoginDialogBuilder(app).login(user, "secret1");
            waitFor(() -> "982690424201".equals(PreferenceHelper.getInstance(app).getString("serialNo")));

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
