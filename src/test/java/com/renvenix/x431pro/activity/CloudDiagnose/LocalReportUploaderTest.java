/*
 * Saves a report offline by running LocalReportSaveTask directly on the test thread. It then
 * uploads the kept files to a stub server and expects success, with the file removed from the
 * device.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocalReportUploaderTest {

    @Test
    public void aReportKeptOfflineGoesUpLaterAndLeavesTheDevice() throws Exception {
        CloudData data = new CloudData();
        data.serialNo = "982690424200";
        data.type = "2";
        data.content = "{\"vin\":\"LSVAA4182E2123456\"}";
        data.diagnoseNo = "D7";
        data.bagNo = "B7";
        // run() is called directly rather than on a thread, so the file already exists when the
        // directory is listed next.
        new LocalReportSaveTask(Collections.singletonList(data)).run();
        List<File> kept = new ArrayList<File>(Arrays.asList(new File(LocalReportSaveTask.reportDir).listFiles()));
        File report = kept.get(0);

        // The stub server starts only after saving, so the report could only have been kept
        // locally.
        StubServer server = StubServer.startBesideApp();
        try {
            // MIN_VALUE marks that no callback has come yet; success is recorded as 0 and failure
            // as its code.
            final int[] result = {Integer.MIN_VALUE};
            new LocalReportUploader().uploadReports(RuntimeEnvironment.getApplication(), kept, new ActionCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    result[0] = 0;
                }

                @Override
                public void onFailure(int code) {
                    result[0] = code;
                }
            });
            // The upload reports back on another thread, so this polls until either callback has
            // run.
            waitFor(() -> result[0] != Integer.MIN_VALUE);
            assertEquals(0, result[0]);
            // A successful upload deletes the kept file.
            assertFalse(report.exists());
        } finally {
            server.stop();
        }
    }
}
