package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploadAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.utils.diaglog.DiagLogHelper.LogUploadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void uploadedFeedbackShowsInTheHistoryTab() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            String user = "fb" + System.currentTimeMillis();
            UserAction users = new UserAction(context);
            users.regist(user, "secret1", user + "@example.com", "");
            LoginResponse login = users.login(user, "secret1", "", "", "");
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            prefs.putString("user_id", login.getData().getUser().getUser_id());
            prefs.putString("token", login.getData().getToken());
            prefs.putString("serialNo", "982690424200");

            File zip = new File(context.getCacheDir(), "log.zip");
            new FileOutputStream(zip).close();
            LogUploadInfo info = new LogUploadInfo();
            info.setDeviceSN("982690424200");
            info.setVehicleSoftname("DEMO");
            info.setZipFilePath(zip.getPath());
            assertEquals(0, new FeedbackUploadAction(context).uploadOfflineFeedback(info, "stalls " + user, "1", "EN", "").getCode());

            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            activity.findViewById(R.id.tv_feedback_history).performClick();
            long end = System.currentTimeMillis() + 15000;
            ListView history = null;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                history = (ListView) activity.findViewById(R.id.feedback_history_list);
                if (history != null && history.getCount() > 0 && String.valueOf(history.getItemAtPosition(0)).contains("stalls " + user)) {
                    break;
                }
                Thread.sleep(50);
            }
            assertEquals("DEMO\nstalls " + user, String.valueOf(history.getItemAtPosition(0)).split("  ", 2)[1]);
        } finally {
            server.stop();
        }
    }
}
