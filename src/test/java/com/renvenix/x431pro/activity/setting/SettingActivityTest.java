package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.utils.DeviceUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void menuOpensAboutDisclaimerDisplayAndTheLinkMode() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof AboutFragmentForMatcoNew);

        activity.findViewById(R.id.setting_menu_disclaimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisclaimerFragment);
        assertTrue(((android.widget.TextView) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                .getView().findViewById(R.id.tv_content)).length() > 0);

        activity.findViewById(R.id.setting_menu_display).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisplayFragment);

        activity.findViewById(R.id.setting_menu_link_mode).performClick();
        assertEquals(DPUWiFiLinkModeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aboutOffersTheNewerAppThatTheServerLists() throws Exception {
        File home = tmp.newFolder("home");
        for (String name : new String[] {"urls.txt", "serials.txt"}) {
            Files.copy(new File("stubs/server", name).toPath(), new File(home, name).toPath());
        }
        File soft = new File(home, "soft/" + RuntimeEnvironment.getApplication().getPackageName());
        soft.mkdirs();
        Files.write(new File(soft, "app.apk").toPath(), new byte[] {1});
        Files.write(new File(soft, "soft.properties").toPath(),
                "softId=9\nsoftName=app\nversionNo=2.0\nversionDetailId=9\nkind=public\nfile=app.apk\n".getBytes());
        StubServer server = new StubServer(0, home, tmp.newFolder("data")).start();
        System.setProperty(StubServer.BASE_PROPERTY, server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            PreferenceHelper.getInstance(app).putString("serialNo", "982690424200");
            StartApp.hostActivityGroups();
            ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            PreferenceHelper.getInstance(app).putBoolean("has_new_apk_version", true);
            main.showActivity(SettingActivity.class, null);
            shadowOf(Looper.getMainLooper()).idle();
            main.getLocalActivityManager().getActivity("SettingActivity").findViewById(R.id.ll_updated).performClick();
            PayFlowTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.stop();
        }
    }
}
