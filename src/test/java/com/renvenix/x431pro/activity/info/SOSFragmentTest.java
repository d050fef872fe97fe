package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SOSFragmentTest {

    @Test
    public void theProblemTypedIsMailedToTheVendor() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
            Context context = activity;
            ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            String user = "sosf" + System.currentTimeMillis();
            UserAction users = new UserAction(context);
            users.regist(user, "secret1", user + "@example.com", "");
            LoginResponse login = users.login(user, "secret1", "", "", "");
            PreferenceHelper.getInstance(context).putString("user_id", login.getData().getUser().getUser_id());
            PreferenceHelper.getInstance(context).putString("token", login.getData().getToken());

            SOSFragment sos = new SOSFragment();
            Bundle args = new Bundle();
            args.putString("serialNo", "982690424200");
            sos.setArguments(args);
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, sos).commitNow();
            ((EditText) sos.getView().findViewById(R.id.et_user_problem)).setText("No power on pin 16, " + user);
            sos.getView().findViewById(R.id.tv_confirm).performClick();
            PayFlowTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.send_sucess), ShadowToast.getTextOfLatestToast());
            String mails = new String(Files.readAllBytes(new File("target/server-data/mails.json").toPath()), StandardCharsets.UTF_8);
            assertTrue(mails.contains("No power on pin 16, " + user));
        } finally {
            server.stop();
        }
    }
}
