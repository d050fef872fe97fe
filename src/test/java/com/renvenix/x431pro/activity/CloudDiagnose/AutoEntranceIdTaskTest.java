package com.renvenix.x431pro.activity.CloudDiagnose;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoEntranceIdTaskTest {

    @Test
    public void aQueryClearsTheLastVehiclesIdAndAKnownVinGetsItsOwn() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            new OkHttpClient().newCall(new Request.Builder().url(server.base() + "/?action=cloud.report_upload")
                    .post(new FormBody.Builder().add("serial_no", "982690424200")
                            .add("content", "{\"vin\":\"WVWZZZ1KZ8W000777\",\"packageId\":\"VW\"}").build())
                    .build()).execute().close();

            DiagnoseConstants.RECORD_AutoEntranceID = "OLD";
            new AutoEntranceIdTask(app).startEntranceQuery("WVWZZZ1KZ8W000777", "CVN1", "VW");
            assertEquals("", DiagnoseConstants.RECORD_AutoEntranceID);
            PayFlowTestSupport.waitFor(() -> !DiagnoseConstants.RECORD_AutoEntranceID.isEmpty());
            assertEquals("VW", DiagnoseConstants.RECORD_AutoEntranceID);
        } finally {
            server.stop();
            DiagnoseConstants.RECORD_AutoEntranceID = "";
        }
    }
}
