/*
 * Exercises the upgrade list page inside UpgradeActivity in three cases: a stub server whose
 * serial has expired, no server answering the query, and a user with two serials who switches
 * between them in the serial pop-up. Each test signs a user in, builds the activity through
 * Robolectric and finds the fragment by its class-name tag. It then waits on the fragment's
 * querying flag, because the list query runs off the main thread. Where the query must reach the
 * stub server, the static URLs in ServerConfig are pointed at it.
 */
package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.message.SerialClient;
import com.renvenix.x431pro.module.product.action.ProductAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.nio.file.Files;
import java.util.Arrays;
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
            // Both the primary and the secondary URL are redirected, so every request in this test
            // goes to the stub server.
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            SignInSupport.newUser(server, "982690424201");
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            // Waiting for one group in the first-page adapter, and not just for querying to end,
            // makes sure the list has also been shown.
            waitFor(() -> !page.querying && page.firstPageAdapter.getGroupCount() == 1);

            // Indexes the list by package id, so the checks below do not depend on the order the
            // server returns.
            Map<String, PadSoftInfo> listed = new HashMap<String, PadSoftInfo>();
            for (PadSoftInfo info : page.upgradeList) {
                listed.put(info.getSoftPackageID(), info);
            }
            assertEquals("V21.30", listed.get("VW").getVersionNo());
            // The serial's list has expired, so a paid package such as VW is marked expired.
            assertTrue(listed.get("VW").getExpired());
            // DEMO is exempt from expiry: it is neither expired nor expiring.
            assertFalse(listed.get("DEMO").getExpired() || listed.get("DEMO").isExpiring());
            assertFalse(listed.get("AutoSearch").getExpired());
            // The first entry queued for download is flagged as one that must be installed.
            assertTrue(page.listDownloaded.get(0).isMust());
        } finally {
            server.stop();
        }
    }

    /** Refresh stays usable when the servers, out of reach, gave no list. */
    @Test
    public void refreshStaysEnabledWhenTheQueryGetsNoList() throws Exception {
        // The user is set up from a temp directory alone and no stub server is started, so nothing
        // answers the list query.
        SignInSupport.newUser(Files.createTempDirectory("upgrade").toFile(), "988890001234");
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                .findFragmentByTag(UpgradeFragmentForPro.class.getName());
        waitFor(() -> !page.querying);
        // Drains the main looper so that callbacks posted when the query ended run before the view
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.listDownloaded.isEmpty());
        // Index 3 of the bottom bar is the refresh button; it must stay enabled so the user can
        // retry.
        assertTrue(page.getBottomRightView(3).isEnabled());
    }

    /** The serial pop-up offers the user's serials that the login keeps, before and after a switch to the activated one. */
    @Test
    public void thePopupOffersBothSerialsAfterASwitchToTheActivatedOne() throws Exception {
        StubServer server = SignInSupport.startServer(Files.createTempDirectory("upgrade").toFile());
        try {
            // A fresh database keeps serials left by earlier tests out of the pop-up.
            SignInSupport.newDatabase();
            SignInSupport.newUser(server, "988890001234");
            Application app = RuntimeEnvironment.getApplication();
            // Registers a second serial for the user, then saves the serials the product query
            // returns, so the login keeps both.
            new SerialClient(app).registerProduct("982690424200", "731942");
            LoginDialogBuilder.saveSerialNos(app, new ProductAction(app).queryProductsByType("").getProductDTOs());
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            // Opening the pop-up builds its item list; position 1 is the second serial, which
            // becomes current.
            page.serialNoText.performClick();
            page.popupMenu.onItemClickListener.onItemClick(null, null, 1, 0);
            assertEquals("982690424200", page.serialNoText.getText().toString());
            page.serialNoText.performClick();
            // After the switch the pop-up still lists both serials, the user's own first and then
            // the registered one.
            assertEquals(Arrays.asList("988890001234", "982690424200"), ((CarModelItemClickListener) page.popupMenu.onItemClickListener).items);
            page.popupMenu.onItemClickListener.onItemClick(null, null, 0, 0);
            assertEquals("988890001234", page.serialNoText.getText().toString());
            // Switching back starts a new list query; waiting for it keeps it from running after
            // the server has stopped.
            waitFor(() -> !page.querying);
        } finally {
            server.stop();
            // Besides stopping the server, the StubServer.BASE_PROPERTY system property is
            // cleared, so it does not outlive this test.
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
