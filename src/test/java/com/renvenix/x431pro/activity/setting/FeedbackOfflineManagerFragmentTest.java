package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploadAction;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackOfflineManagerFragmentTest {
    private static final String SERIAL = "982690424200";

    @Test
    public void aFeedbackSentWhileTheServerIsDownIsKeptOfflineAndSentLaterFromTheManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.startBesideApp();
        int port = Integer.parseInt(server.base().substring(server.base().lastIndexOf(':') + 1));
        ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
                .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
        server.stop();
        PreferenceHelper.getInstance(context).putString("serialNo", SERIAL);
        DiagnoseLogOfflineFeedbackManager offline = new DiagnoseLogOfflineFeedbackManager(context, StoragePaths.getOfflineFeedbackPath());
        for (OfflineFeedbackItem old : offline.buildOfflineFeedbackItems(SERIAL)) {
            offline.deleteOfflineFeedbackItem(old.getZipFilename());
        }
        File log = new File(StoragePaths.getDiagLogPath(), SERIAL + "/DEMO/DEMO_20240102.txt");
        log.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("ECU 2: no answer");
        }
        ArrayList<VehicleLogEntry> logs = new ArrayList<VehicleLogEntry>();
        logs.add(new VehicleLogEntry(SERIAL, "DEMO", log));
        String remark = "offline " + System.currentTimeMillis();

        Intent intent = new Intent(context, SendDiagnosticLogActivity1.class).putExtra("ListFile", logs)
                .putExtra("isDiagnosing", true).putExtra("serialNo", SERIAL).putExtra("softPackageId", "DEMO");
        SendDiagnosticLogActivity1 screen = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, intent).setup().get();
        screen.findViewById(R.id.cb_other).performClick();
        ((EditText) screen.findViewById(R.id.edit_question_description_others)).setText(remark);
        ((EditText) screen.findViewById(R.id.edit_contact_others)).setText("555-0100");
        Thread.sleep(900);
        screen.findViewById(R.id.btn_submit_log).performClick();
        waitFor(() -> screen.logFiles.isEmpty());
        List<OfflineFeedbackItem> kept = offline.buildOfflineFeedbackItems(SERIAL);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).getRemark().contains(remark));

        server = new StubServer(port, new File("stubs/server"), new File("target/server-data")).start();
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            feedback.findViewById(R.id.tv_offline_mamager).performClick();
            PullToRefreshListView list = (PullToRefreshListView) feedback.findViewById(R.id.lv_offline);
            waitFor(() -> list.getRefreshableView().getCount() > list.getRefreshableView().getHeaderViewsCount());
            ViewGroup buttons = (ViewGroup) ((View) list.getParent()).findViewById(R.id.bottom_layout);
            buttons.getChildAt(0).performClick();
            buttons.getChildAt(1).performClick();
            waitFor(() -> list.getRefreshableView().getCount() == list.getRefreshableView().getHeaderViewsCount());
            assertTrue(offline.buildOfflineFeedbackItems(SERIAL).isEmpty());
            assertTrue(new FeedbackUploadAction(context).queryHistory(SERIAL).getData().stream()
                    .anyMatch(item -> String.valueOf(item.getRemark()).contains(remark)));
        } finally {
            server.stop();
        }
    }
}
