/*
 * Tests that committing the renewal order reuses an unpaid order. commitOrder opens
 * OrderBaseActivity as if coming from the expiry warning, checks the product and its price,
 * presses commit and reads the order number from the PaymentModeActivity intent. Two calls against
 * the same server must return the same number, so the second commit cannot create a new order
 * while the first is unpaid.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInSupport.startServer(data.getRoot());
        SignInSupport.newUser(server, PayFlowTestSupport.SERIAL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the renewal product, commits the order and gives the order number that the payment screen gets. */
    private String commitOrder() throws Exception {
        // isFromExpired is passed in here and is checked below to come back on the payment intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBaseActivity.class).putExtra("isFromExpired", true);
        OrderBaseActivity activity = Robolectric.buildActivity(OrderBaseActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_product_name);
        PayFlowTestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("Software renewal", name.getText().toString());
        // Only the end of the price text is compared, so any currency text before 980.00 is
        // allowed.
        assertTrue(((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString().endsWith("980.00"));

        PayFlowTestSupport.tap(activity, R.string.btn_commit_order);
        ShadowActivity shadow = shadowOf(activity);
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took, because
        // getNextStartedActivity consumes it.
        PayFlowTestSupport.waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(PaymentModeActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("isFromExpired", false));
        // The order screen finishes itself once it has handed over to payment, so each commitOrder
        // call builds a fresh one.
        assertTrue(activity.isFinishing());
        return started[0].getStringExtra("OrderSN");
    }

    @Test
    public void commitCreatesTheOrderAndASecondCommitReusesTheUnpaidOne() throws Exception {
        String first = commitOrder();
        assertNotNull(first);
        assertEquals(first, commitOrder());
    }
}
