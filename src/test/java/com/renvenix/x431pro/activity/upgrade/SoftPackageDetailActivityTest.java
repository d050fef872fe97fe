/*
 * Follows a package purchase from the detail screen into payment. The detail activity starts with
 * package id, price and name extras and is asked to order, and the test waits for it to start
 * PayOrderActivity. That same intent then launches the payment screen. Pressing its confirm button
 * checks the order, and for a newly signed-up user against the stub server this ends on the
 * purchase-failure text. The server is stopped in finally even when an assertion fails.
 */
package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoftPackageDetailActivityTest {

    @Test
    public void aPackageOrderGoesToPaymentWhereConfirmingFindsItUnpaid() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Context context = RuntimeEnvironment.getApplication();
            SignInSupport.newUser(server, "982690424200");
            Intent intent = new Intent(context, SoftPackageDetailActivity.class)
                    .putExtra("packageId", "7").putExtra("price", "99").putExtra("name", "BENZ");
            SoftPackageDetailActivity detail = Robolectric.buildActivity(SoftPackageDetailActivity.class, intent).setup().get();

            // Index 0 of the bottom bar places the order; the next activity starts asynchronously,
            // hence the wait below.
            detail.notifyBottomView(0, null);
            waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so it is read once, after the peek has
            // shown it exists.
            Intent pay = shadowOf(detail).getNextStartedActivity();
            assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());

            PayOrderActivity payment = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
            payment.findViewById(R.id.confirm_order).performClick();
            TextView status = payment.findViewById(R.id.order_status_text);
            // The new user has not paid, so confirming must settle on the failure text.
            waitFor(() -> context.getString(R.string.buy_failure).equals(status.getText().toString()));
        } finally {
            server.stop();
        }
    }
}
