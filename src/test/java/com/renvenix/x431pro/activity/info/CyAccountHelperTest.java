/*
 * Tests the purchase and trial dialog that CyAccountHelper shows against a stub server. The offer
 * helper waits for a new CyPurchaseDialog, and the page helper fetches the page that a started
 * screen's web view loads. The first test follows Buy to an unpaid order and Trial to the repair
 * information page, with the phone-state permission denied. The second test checks the new-serial
 * trial title and then, after the stored endTime is moved into the past, the expired title with
 * Buy as the first button.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CyAccountHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static CyPurchaseDialog offer(Dialog before) throws InterruptedException {
        // Requiring a dialog other than before makes callers wait for a newly shown dialog instead
        // of getting the previous one again.
        PayFlowTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CyPurchaseDialog);
        return (CyPurchaseDialog) ShadowDialog.getLatestDialog();
    }

    /** The page that the screen's web view loads, as the server answers it. */
    private static String page(Intent intent, Class<? extends Activity> screen) throws Exception {
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void buyOpensAnUnpaidOrderAndTheTrialOpensTheRepairInformationPage() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            SignInSupport.newUser(server, "982690424200");
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
            CyPurchaseDialog offer = offer(null);
            // button2 is the action that the assertion below ties to an unpaid order in
            // PlaceOrderActivity.
            offer.button2.performClick();
            assertTrue(page(shadowOf(activity).getNextStartedActivity(), PlaceOrderActivity.class).contains("for serial number 982690424200: unpaid"));

            // as on current Android, the app may not read the device id
            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
            // Checks again with the permission denied. offer(offer) waits for a dialog other than
            // the first, and its button1 must still reach the trial page.
            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
            offer(offer).button1.performClick();
            // The activity starts only after the trial request returns, so the test polls for it.
            PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertTrue(page(shadowOf(activity).getNextStartedActivity(), CyActivity.class).contains("Serial number 982690424200: trial until"));
        } finally {
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }

    @Test
    public void aNewSerialGetsTheTrialOnceAndAnEndedTrialOffersOnlyBuying() throws Exception {
        File data = tmp.newFolder();
        StubServer server = SignInSupport.startServer(data);
        try {
            // Points the network config at the stub server, and the finally block sets it back to
            // null.
            NetworkUtils.ConfigStore.setBaseUrl(server.base());
            SignInSupport.newUser(server, "982690424200");
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
            CyPurchaseDialog trial = offer(null);
            // A serial that has never had a trial gets the new-trial title.
            assertEquals(activity.getString(R.string.cy_trial_new), trial.titleView.getText().toString());
            trial.button1.performClick();
            PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(CyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // cy_users.json is the stub server's store. The regex rewrites every endTime value to
            // 2000-01-01 00:00:00, so the next check sees the trial as ended.
            File users = new File(data, "cy_users.json");
            Files.write(users.toPath(), new String(Files.readAllBytes(users.toPath()), "UTF-8")
                    .replaceAll("\"endTime\":\"[^\"]*\"", "\"endTime\":\"2000-01-01 00:00:00\"").getBytes("UTF-8"));
            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
            // Passing the trial dialog makes the test wait for the dialog of the second check.
            CyPurchaseDialog ended = offer(trial);
            assertEquals(activity.getString(R.string.cy_usetime_end), ended.titleView.getText().toString());
            assertEquals(activity.getString(R.string.cy_buy), ended.button1.getText().toString());
        } finally {
            server.stop();
            NetworkUtils.ConfigStore.setBaseUrl(null);
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
