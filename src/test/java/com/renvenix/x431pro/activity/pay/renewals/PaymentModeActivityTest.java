/*
 * Runs the renewal payment path end to end on Robolectric. It starts at the expiry reminder that
 * PayFlowTestSupport.remindExpired produces, then goes through the pay-now button, the order
 * commit and the Alipay choice to a QR code. Claiming payment then leaves the order unpaid and the
 * software still expired. Each screen is built from the intent the previous screen started, found
 * with PayFlowTestSupport.started, and buttons are pressed by their visible text through tap.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.module.order.action.OrderClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentModeActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server gets its own new folder, because the test creates a second folder later for
        // the app's storage.
        server = SignInSupport.startServer(data.newFolder());
        SignInSupport.newUser(server, PayFlowTestSupport.SERIAL);
    }

    @After
    public void tearDown() {
        server.stop();
        // remindExpired sets the static AppConfig.isExpired, so it is reset here to keep the flag
        // from carrying into later tests in the same process.
        AppConfig.isExpired = false;
    }

    @Test
    public void alipayQrCodeThenPaidFindsTheOrderUnpaidAndTheSoftwareStillExpired() throws Exception {
        ExpiredWarningActivity warning = Robolectric.buildActivity(ExpiredWarningActivity.class,
                PayFlowTestSupport.remindExpired(server, data.newFolder())).setup().get();
        PayFlowTestSupport.tap(warning, R.string.btn_pay_now);
        OrderBaseActivity order = Robolectric.buildActivity(OrderBaseActivity.class,
                PayFlowTestSupport.started(OrderBaseActivity.class)).setup().get();
        // The order page is ready once the product name has loaded, and only then is commit
        // pressed.
        PayFlowTestSupport.waitFor(() -> ((TextView) order.findViewById(R.id.tv_product_name)).getText().length() > 0);
        PayFlowTestSupport.tap(order, R.string.btn_commit_order);
        Intent payment = PayFlowTestSupport.started(PaymentModeActivity.class);
        PaymentModeActivity activity = Robolectric.buildActivity(PaymentModeActivity.class, payment).setup().get();

        PayFlowTestSupport.tap(activity, R.string.btn_alipay);
        PayFlowTestSupport.waitFor(() -> activity.findViewById(R.id.QR_alipay) != null
                && ((ImageView) activity.findViewById(R.id.QR_alipay)).getDrawable() != null);

        PayFlowTestSupport.tap(activity, R.string.btn_payed);
        // Advances the main looper's clock by three seconds, running any messages posted with a
        // delay up to then, before polling for the toast.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        String unpaid = activity.getString(R.string.order_nonpayment_title);
        PayFlowTestSupport.waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));

        // No payment reached the server, so the expiry flag stays set, the order status reads 0
        // and the QR code is still on screen.
        assertTrue(AppConfig.isExpired);
        assertEquals(0, new OrderClient(RuntimeEnvironment.getApplication()).queryOrder(payment.getStringExtra("OrderSN"))
                .getUserOrderDTO().getStatus());
        assertNotNull(activity.findViewById(R.id.QR_alipay));
    }
}
