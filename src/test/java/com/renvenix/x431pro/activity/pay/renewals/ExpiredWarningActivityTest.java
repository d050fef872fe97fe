/*
 * Checks that an expired serial number leads to the expired warning. The warning's message must
 * name the app and its software list must hold five rows. Its pay-now button must open the order
 * screen with a flag marking that the user came from the expiry. The user is signed in before the
 * reminder intent is built.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExpiredWarningActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void expiredSerialNumberShowsTheExpiredWarningWhosePayNowOpensTheOrderScreen() throws Exception {
        StubServer server = SignInSupport.startServer(data.newFolder());
        SignInSupport.newUser(server, PayFlowTestSupport.SERIAL);
        try {
            // remindExpired returns the intent the reminder produced, and the next line checks
            // that it targets the warning activity.
            Intent warning = PayFlowTestSupport.remindExpired(server, data.newFolder());
            assertEquals(ExpiredWarningActivity.class.getName(), warning.getComponent().getClassName());
            ExpiredWarningActivity activity = Robolectric.buildActivity(ExpiredWarningActivity.class, warning).setup().get();
            // The app name comes from the socket module's resources and is formatted into the
            // expired message.
            String expired = activity.getString(R.string.soft_expired, activity.getString(com.renvenix.socket.R.string.app_name));
            assertEquals(expired, ((TextView) activity.findViewById(R.id.tv_tips_message)).getText().toString());
            assertEquals(5, ((ListView) activity.findViewById(R.id.list_soft)).getCount());

            PayFlowTestSupport.tap(activity, R.string.btn_pay_now);
            // Here the next start is read from the activity's own shadow.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderBaseActivity.class.getName(), next.getComponent().getClassName());
            // The default of false makes a missing isFromExpired extra fail the assertion.
            assertTrue(next.getBooleanExtra("isFromExpired", false));
        } finally {
            server.stop();
        }
    }
}
