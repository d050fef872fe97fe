/*
 * Checks that starting an entrance query clears the recorded entrance id at once. Once the stub
 * cloud answers, the id is filled with the package id from a report uploaded earlier for the same
 * VIN. The id is a static field, so the test seeds it and resets it in finally.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import static org.junit.Assert.assertEquals;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoEntranceIdTaskTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void aQueryClearsTheLastVehiclesIdAndAKnownVinGetsItsOwn() throws Exception {
        // Starts the stub server with its data kept in the temporary folder.
        StubServer server = SignInSupport.startServer(data.getRoot());
        try {
            SignInSupport.newUser(server, "982690424200");
            // the cloud knows the VIN from a report that a tablet uploaded
            new OkHttpClient().newCall(new Request.Builder().url(server.base() + "/?action=cloud.report_upload")
                    .post(new FormBody.Builder().add("serial_no", "982690424200")
                            .add("content", "{\"vin\":\"WVWZZZ1KZ8W000777\",\"packageId\":\"VW\"}").build())
                    .build()).execute().close();

            // A non-empty seed shows that the query itself empties the field, synchronously,
            // before it returns.
            DiagnoseConstants.RECORD_AutoEntranceID = "OLD";
            new AutoEntranceIdTask(RuntimeEnvironment.getApplication()).startEntranceQuery("WVWZZZ1KZ8W000777", "CVN1", "VW");
            assertEquals("", DiagnoseConstants.RECORD_AutoEntranceID);
            // The answer comes on another thread; "VW" is the packageId in the uploaded report
            // content.
            PayFlowTestSupport.waitFor(() -> !DiagnoseConstants.RECORD_AutoEntranceID.isEmpty());
            assertEquals("VW", DiagnoseConstants.RECORD_AutoEntranceID);
        } finally {
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
            // Reset so the static value does not leak into other tests.
            DiagnoseConstants.RECORD_AutoEntranceID = "";
        }
    }
}
