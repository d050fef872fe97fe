/*
 * Tests the report uploader on two paths. With a stub server beside the app, an upload ends in a
 * result broadcast carrying the success flag, the report type and a report URL. With no active
 * network, the report is instead written, encoded, into LocalReportSaveTask.reportDir. report()
 * builds the single record that both tests send.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.EncodeUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudReportUploaderTest {

    /**
     * reportType 2 comes back in the broadcast extras, and diagnoseNo D1 is how the saved file is
     * recognised offline.
     */
    private static List<CloudData> report() {
        CloudData data = new CloudData();
        data.serialNo = "982690424200";
        data.type = "1";
        data.content = "{\"vin\":\"LSVAA4182E2123456\"}";
        data.diagnoseNo = "D1";
        data.bagNo = "B1";
        data.reportType = 2;
        return Collections.singletonList(data);
    }

    @Test
    public void reportGoesToTheCloudAndTheResultIsBroadcast() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            final List<Intent> results = new ArrayList<Intent>();
            // The receiver is registered before the upload starts, so the result broadcast cannot
            // be missed.
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    results.add(intent);
                }
            }, new IntentFilter("com.renvenix.cloudreport.action.result"));

            new CloudReportUploader(app).startUpload(report());
            // The result is broadcast from another thread, so this polls until it arrives.
            PayFlowTestSupport.waitFor(() -> !results.isEmpty());

            assertTrue(results.get(0).getBooleanExtra("upload_result", false));
            assertEquals(2, results.get(0).getIntExtra("reportType", -1));
            assertTrue(results.get(0).getStringExtra("upload_result_url").contains("/cloudreports/"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkTheReportIsKeptOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Registers 1000 total, free and available blocks for path "/", so StatFs queries there
        // see space.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);

        new CloudReportUploader(app).startUpload(report());
        // the report is written on another thread: wait until a whole one can be read back
        PayFlowTestSupport.waitFor(() -> {
            // listFiles returns null while the directory does not exist yet; that case is treated
            // as no files.
            File[] kept = new File(LocalReportSaveTask.reportDir).listFiles();
            for (File file : kept == null ? new File[0] : kept) {
                try {
                    // Each kept file is decoded with EncodeUtils and then parsed; a file still
                    // being written throws and is tried again on the next poll.
                    JSONObject saved = new JSONObject(EncodeUtils.decode(FileUtils.readFile(file.getPath())));
                    // Matches the record from report() through the diagnose_no of the first
                    // element of the data array.
                    if ("D1".equals(saved.getJSONArray("data").getJSONObject(0).getString("diagnose_no"))) {
                        return true;
                    }
                } catch (Exception halfWritten) {
                    // read again on the next round
                }
            }
            return false;
        });
    }
}
