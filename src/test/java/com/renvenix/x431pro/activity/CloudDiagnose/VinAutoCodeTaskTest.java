package com.renvenix.x431pro.activity.CloudDiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VinAutoCodeTaskTest {

    private static void waitFor(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (box[0] == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVinKnownToTheCloudGivesItsVehicleSoftware() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            PreferenceHelper prefs = PreferenceHelper.getInstance(app);
            prefs.putString("login_state", "1");
            prefs.putString("serialNo", "982690424200");
            CloudData data = new CloudData();
            data.serialNo = "982690424200";
            data.type = "1";
            data.content = "{\"vin\":\"LSVAA4182E2123456\",\"packageId\":\"VW\",\"year\":\"2014\",\"carVender\":\"SAIC VW\",\"car_series\":\"Passat\"}";
            data.diagnoseNo = "D9";
            data.bagNo = "B9";
            new CloudReportUploader2(app).startUpload(Collections.singletonList(data));
            Object answer = null;
            long end = System.currentTimeMillis() + 15000;
            while (!(answer instanceof Bundle) && System.currentTimeMillis() < end) {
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
                waitFor(result);
                answer = result[0];
                Thread.sleep(100); // the upload above runs on its own thread
            }
            Bundle found = (Bundle) answer;
            assertEquals("VW", found.getString("autoCode"));
            assertEquals("Passat", found.getString("carBrand"));
            assertEquals("AB123", found.getString("plate"));
        } finally {
            server.stop();
        }
    }
}
