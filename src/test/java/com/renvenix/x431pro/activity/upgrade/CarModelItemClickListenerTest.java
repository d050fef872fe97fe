package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarModelItemClickListenerTest {

    private static boolean listed(UpgradeFragmentForPro page) {
        synchronized (page.upgradeList) {
            return !page.querying && !page.upgradeList.isEmpty();
        }
    }

    @Test
    public void anotherSerialNumberIsChosenAndItsPackagesAreListed() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
            prefs.putString("LALSTOKEN", "sign-token");
            prefs.putString("serialNo", "982690424200");
            prefs.putString("carSerialNo", "982690424201");
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            waitFor(() -> listed(page));

            page.serialNoText.performClick();
            page.popupMenu.onItemClickListener.onItemClick(null, null, 1, 1);
            assertEquals("982690424201", prefs.getString("serialNo"));
            assertTrue(page.querying);
            waitFor(() -> listed(page));
            assertEquals("982690424201", page.serialNoText.getText().toString());
        } finally {
            server.stop();
        }
    }
}
