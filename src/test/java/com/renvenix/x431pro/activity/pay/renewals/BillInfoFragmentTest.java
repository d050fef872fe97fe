/*
 * Checks the bill information form's validation. With the personal option chosen, committing an
 * empty form toasts that the receiver is missing. Once the receiver and postal address are filled
 * in, committing toasts that the postal code is missing. A stub server over a temporary folder is
 * started before each test and stopped after it.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillInfoFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Each test gets its own server, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The folder rule is applied before setUp runs, so its root already exists here.
        server = PayFlowTestSupport.startServer(data.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commitNamesTheFirstMissingAddressField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillInfoActivity.class)
                .putExtra("orderNO", "20260101000000001").putExtra("payTime", "");
        BillInfoActivity activity = Robolectric.buildActivity(BillInfoActivity.class, intent).setup().get();
        // The personal option is chosen before committing, and the expected messages below are the
        // ones seen with it selected.
        activity.findViewById(R.id.rb_person).performClick();
        activity.findViewById(R.id.btn_commit_bill_info).performClick();
        assertEquals(activity.getString(R.string.receiver_null), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_receiver)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.edit_post_address)).setText("1 Main Street");
        // With receiver and address filled in, the check moves on to the next missing field, the
        // postal code.
        activity.findViewById(R.id.btn_commit_bill_info).performClick();
        assertEquals(activity.getString(R.string.post_address_zipcode_null), ShadowToast.getTextOfLatestToast());
    }
}
