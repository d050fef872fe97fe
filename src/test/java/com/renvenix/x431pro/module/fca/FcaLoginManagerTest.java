package com.renvenix.x431pro.module.fca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FcaLoginManagerTest {
    private static final String USER = "fca" + System.currentTimeMillis();
    private StubServer server;
    private ActivityController<DiagnoseActivity> session;
    private FcaLoginManager manager;
    /** What the sign-in hands the diagnosis under "82". */
    private final List<byte[]> sent = new ArrayList<byte[]>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startBesideApp();
        RequestParams params = new RequestParams();
        params.put("user_name", USER);
        params.put("password", "secret1");
        new HttpManager().post(server.base() + "/?action=register", params);
        NetworkUtils.setConfigValue(RuntimeEnvironment.getApplication(), "FCA_ADFS_URL", server.base() + "/fca/sts");
        NetworkUtils.setConfigValue(RuntimeEnvironment.getApplication(), "FCA_CSB43PARTY_URI", server.base() + "/fca/csb");
        NetworkUtils.setConfigValue(RuntimeEnvironment.getApplication(), "FCA_AUTOAUTH_LOGIN_URL", server.base() + "/fca/autoauth/login");
        NetworkUtils.setConfigValue(RuntimeEnvironment.getApplication(), "FCA_AUTOAUTH_SERVICE_URL", server.base() + "/fca/autoauth/");
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("FCA_region", 2);
        session = Robolectric.buildActivity(DiagnoseActivity.class).setup();
        DiagnoseActivity activity = session.get();
        activity.setServiceMessenger(new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if ("82".equals(msg.getData().getString("type"))) {
                    sent.add(msg.getData().getByteArray("data"));
                }
            }
        }));
        manager = activity.fcaLogin;
    }

    @After
    public void tearDown() {
        session.destroy();
        server.stop();
    }

    /** Job 5: Europe sign-in, then the gateway's frames, certificate and signature from the server replacement. */
    @Test
    public void europeLoginThenCertificateAndSignature() throws Exception {
        login("secret1");
        assertArrayEquals(new byte[]{0, 0, 2, 1, 2}, next());

        manager.requestFrames("ZFA31200000123456");
        assertArrayEquals(new byte[]{0, 0, 6, 1, 1, 0, 2, 0x27, 0x12}, next());

        ArrayList<BasicFCADataBean.FCACMDData> answers = new ArrayList<BasicFCADataBean.FCACMDData>();
        answers.add(new BasicFCADataBean.FCACMDData(0, "6712A1B2C3D4"));
        manager.requestCertificate(answers);
        byte[] certificate = next();
        assertEquals(262, certificate.length);

        manager.requestSignature(new byte[]{1, 2, 3, 4});
        byte[] signature = next();
        assertEquals(262, signature.length);
        assertTrue(signature[10] != certificate[10] || signature[20] != certificate[20]);
    }

    /** America: the login's token answers until it expires, then the refresh token gets a new one; the gateway's challenge gets its response. */
    @Test
    public void americaTokenIsRefreshedWhenExpired() throws Exception {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("FCA_region", 1);
        login("secret1");
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        String token = manager.idToken;
        manager.requestLogin();
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        assertEquals(token, manager.idToken);

        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("FCA_LOGIN_TIMESTAMP_KEY", "0");
        manager.requestLogin();
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        assertTrue(!token.equals(manager.idToken));

        LoginResult gateway = new LoginResult();
        gateway.setVin("1C4RJFAG0FC123456");
        gateway.setEcuChallenge("A1B2C3D4");
        manager.requestSgw(gateway);
        assertEquals(6 + 512, next().length);
    }

    /** A wrong password is refused by the token service: the error dialog offers retry or skip, nothing goes to the diagnosis. */
    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        login("wrong");
        for (int i = 0; i < 200 && (manager.progressDialog == null || !manager.progressDialog.isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(manager.progressDialog.isShowing());
        assertTrue(sent.isEmpty());
    }

    private void login(String password) {
        manager.requestLogin();
        assertNotNull(manager.loginDialog);
        manager.loginDialog.accountEdit.setText(USER);
        manager.loginDialog.passwordEdit.setText(password);
        manager.loginDialog.button1.performClick();
    }

    private byte[] next() throws InterruptedException {
        for (int i = 0; i < 200 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(!sent.isEmpty());
        return sent.remove(0);
    }
}
