package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CyAccountHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static CyPurchaseDialog offer(Dialog before) throws InterruptedException {
        PayFlowTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CyPurchaseDialog);
        return (CyPurchaseDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewSerialGetsTheTrialOnceAndAnEndedTrialOffersOnlyBuying() throws Exception {
        File data = tmp.newFolder();
        StubServer server = SignInSupport.startServer(data);
        try {
            NetworkUtils.ConfigStore.setBaseUrl(server.base());
            SignInSupport.newUser(server, "982690424200");
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
            CyPurchaseDialog trial = offer(null);
            assertEquals(activity.getString(R.string.cy_trial_new), trial.titleView.getText().toString());
            trial.button1.performClick();
            PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(CyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            File users = new File(data, "cy_users.json");
            Files.write(users.toPath(), new String(Files.readAllBytes(users.toPath()), "UTF-8")
                    .replaceAll("\"endTime\":\"[^\"]*\"", "\"endTime\":\"2000-01-01 00:00:00\"").getBytes("UTF-8"));
            CyAccountHelper.checkInfoTipsAndLoad(activity, false);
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
