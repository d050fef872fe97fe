/*
 * Tests the cloud VIN lookup. query() signs in a user and uploads a report with the given JSON
 * content for that serial, then waits for the upload broadcast. It then asks VinAutoCodeTask about
 * the same VIN and returns the Bundle handed to onSuccess. The two tests vary the content to see
 * where autoCode and carBrand come from.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VinAutoCodeTaskTest {

    @Test
    public void aVinKnownToTheCloudGivesItsVehicleSoftware() throws Exception {
        // packageId VW becomes autoCode and car_series Passat becomes carBrand; the plate AB123 is
        // the one passed to startCloudQuery.
        Bundle found = query("{\"vin\":\"LSVAA4182E2123456\",\"packageId\":\"VW\",\"year\":\"2014\",\"carVender\":\"SAIC VW\",\"car_series\":\"Passat\"}");
        assertEquals("VW", found.getString("autoCode"));
        assertEquals("Passat", found.getString("carBrand"));
        assertEquals("AB123", found.getString("plate"));
    }

    @Test
    public void aMakeWithoutSoftwareOnTheTabletIsNamedByItsPackage() throws Exception {
        // Without car_series or carVender in the content, carBrand falls back to the packageId,
        // VW.
        Bundle found = query("{\"vin\":\"LSVAA4182E2123456\",\"packageId\":\"VW\",\"year\":\"2014\"}");
        assertEquals("VW", found.getString("autoCode"));
        assertEquals("VW", found.getString("carBrand"));
    }

    /**
     * Each call starts its own server and stops it in finally, so the two tests share no cloud
     * state.
     */
    private static Bundle query(String content) throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SignInSupport.newUser(server, "982690424200");
            CloudData data = new CloudData();
            data.serialNo = "982690424200";
            data.type = "1";
            data.content = content;
            data.diagnoseNo = "D9";
            data.bagNo = "B9";
            final List<Intent> uploaded = new ArrayList<Intent>();
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    uploaded.add(intent);
                }
            }, new IntentFilter("com.renvenix.cloudreport.action.result"));
            // The query must only run after the upload has finished, or the cloud would not know
            // the VIN; waiting for the broadcast ensures this.
            new CloudReportUploader(app).startUpload(Collections.singletonList(data));
            waitFor(() -> !uploaded.isEmpty());

            // Holds a Bundle on success or an Integer code on failure; a failure makes the cast on
            // return throw, failing the test.
            final Object[] result = {null};
            new VinAutoCodeTask(app).startCloudQuery("LSVAA4182E2123456", "", "AB123", 0, new ActionCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    result[0] = bundle;
                }

                @Override
                public void onFailure(int code) {
                    result[0] = code;
                }
            });
            // The lookup answers on another thread, so this polls until either callback has run.
            waitFor(() -> result[0] != null);
            return (Bundle) result[0];
        } finally {
            server.stop();
        }
    }
}
