/*
 * Checks how the wallet recommend screen handles the seller app. When the app is not installed,
 * the screen downloads its apk and starts an ACTION_VIEW intent with the package-archive MIME
 * type, so the system installer opens it. When the app is installed with a launcher activity, the
 * screen starts that activity. A signed-in stub server is set up before each test and stopped
 * after it.
 */
package com.renvenix.x431pro.activity.wallet.sellerapp;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.signedIn;
import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SellerAppInstallerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void signIn() throws Exception {
                // The server returned here is kept so that it can be stopped after the test.
                server = signedIn("wallet");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void withoutTheSellerAppItIsDownloadedAndHandedToTheInstaller() throws Exception {
        WalletRecommendActivity activity = Robolectric.buildActivity(WalletRecommendActivity.class).setup().get();
        AtomicReference<Intent> started = new AtomicReference<Intent>();
        // Polls until an activity start appears. compareAndSet keeps the first intent, because
        // getNextStartedActivity consumes it and later polls would return null.
        waitFor(() -> {
            started.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, started.get().getAction());
        assertEquals("application/vnd.android.package-archive", started.get().getType());
        // The intent's data points at the downloaded apk file.
        assertTrue(started.get().getData().getPath().endsWith("/golo_business_manager.apk"));
    }

    @Test
    public void anInstalledSellerAppIsOpened() {
        String seller = "com.renvenix.golo3.seller.oversea.pro";
        ComponentName main = new ComponentName(seller, seller + ".Main");
        // Registers an activity for the seller package with a MAIN/LAUNCHER filter in the shadow
        // package manager, so a launch intent for that package resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        WalletRecommendActivity activity = Robolectric.buildActivity(WalletRecommendActivity.class).setup().get();
        // Here the activity starts during setup, so no wait is needed.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
