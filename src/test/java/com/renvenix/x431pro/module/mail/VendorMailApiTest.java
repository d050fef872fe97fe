package com.renvenix.x431pro.module.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VendorMailApiTest {
    @Test
    public void sosMailIsRefusedWithoutSignInAndForAnUnknownSerialNumber() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            VendorMailApi api = new VendorMailApi(context);
            assertEquals("Not signed in", assertThrows(RequestException.class, () -> api.sendMailForVendorBySn("982690424200", "x")).getMessage());
            String user = "sos" + System.currentTimeMillis();
            UserAction users = new UserAction(context);
            users.regist(user, "secret1", user + "@example.com", "");
            LoginResponse login = users.login(user, "secret1", "", "", "");
            PreferenceHelper.getInstance(context).putString("user_id", login.getData().getUser().getUser_id());
            PreferenceHelper.getInstance(context).putString("token", login.getData().getToken());
            assertEquals(405, api.sendMailForVendorBySn("000000000000", "unknown").getCode());
        } finally {
            server.stop();
        }
    }
}
