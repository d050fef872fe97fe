/*
 * Exercises the FCA sign-in flow of a DiagnoseActivity against a stub server with a registered
 * account. A Messenger set on the activity captures each message of type 82 into sent, and next()
 * waits for and removes the oldest one. The America test checks the first login, reuse of the
 * token, a refresh once the stored login time is aged, and the reply to a gateway challenge. The
 * Europe test checks that a wrong password shows the error dialog and sends nothing. Each test
 * gets a fresh server, user and activity, torn down in tearDown.
 */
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
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FcaLoginManagerTest {
    /** The user's account with the make's sign-in service. */
    private static final String USER = "fca" + System.currentTimeMillis();
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private ActivityController<DiagnoseActivity> session;
    private FcaLoginManager manager;
    /** What the sign-in hands the diagnosis under "82". */
    private final List<byte[]> sent = new ArrayList<byte[]>();

    @Before
    public void setUp() throws Exception {
        server = SignInSupport.startServer(data.getRoot());
        SignInSupport.newUser(server, "982690424200");
        RequestParams params = new RequestParams();
        params.put("user_name", USER);
        params.put("password", "secret1");
        // Creates the make's account that login() later signs in with; only the password secret1
        // matches it.
        new HttpManager().post(server.base() + "/?action=register", params);
        session = Robolectric.buildActivity(DiagnoseActivity.class).setup();
        DiagnoseActivity activity = session.get();
        // The handler runs on the main looper, so captured messages arrive only while the test
        // idles that looper.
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
        // Destroys the activity, then stops the server and clears the property, so the next test
        // sees neither this session nor this server.
        session.destroy();
        server.stop();
        System.clearProperty(StubServer.BASE_PROPERTY);
    }

    /** America: the login is written to the test log's file; its token answers until it expires, then the refresh token gets a new one; the gateway's challenge gets its response. */
    @Test
    public void americaTokenIsRefreshedWhenExpired() throws Exception {
        login(0, "secret1");
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        // The log path is read from FcaTestLogger's static LOG_FILE, so the test reads the same
        // file the login wrote.
        String log = new String(Files.readAllBytes(Paths.get((String) ReflectionHelpers.getStaticField(FcaTestLogger.class, "LOG_FILE"))), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("America FCA login"));
        String token = manager.idToken;
        // A second request within the token's lifetime gives the same reply and leaves idToken
        // unchanged.
        manager.requestLogin();
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        assertEquals(token, manager.idToken);

        // an hour on: the code reads System.currentTimeMillis, which the host's clock doesn't move, so the login ages instead
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("FCA_LOGIN_TIMESTAMP_KEY", "0");
        manager.requestLogin();
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, next());
        assertTrue(!token.equals(manager.idToken));

        LoginResult gateway = new LoginResult();
        gateway.setVin("1C4RJFAG0FC123456");
        gateway.setEcuChallenge("A1B2C3D4");
        manager.requestSgw(gateway);
        // The reply to the challenge is 6 + 512 = 518 bytes long.
        assertEquals(6 + 512, next().length);
    }

    /** A wrong password is refused by the token service: the error dialog offers retry or skip, nothing goes to the diagnosis. */
    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        login(1, "wrong");
        // Polls up to 200 rounds of 20 ms, advancing the main looper by a second each time, until
        // the error dialog shows.
        for (int i = 0; i < 200 && (manager.tipDialog == null || !manager.tipDialog.isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(manager.tipDialog.isShowing());
        assertTrue(sent.isEmpty());
    }

    /** The sign-in dialog: the region picked from its list (0 America, 1 Europe), then the account. */
    private void login(int region, String password) {
        manager.requestLogin();
        assertNotNull(manager.loginDialog);
        // Calls the region field's onItemChosen as a pick from its list would: index 0 with
        // America, index 1 with Europe.
        ReflectionHelpers.callInstanceMethod(manager.loginDialog.regionEdit, "onItemChosen",
                ClassParameter.from(int.class, region), ClassParameter.from(String.class, region == 0 ? "America" : "Europe"));
        manager.loginDialog.accountEdit.setText(USER);
        manager.loginDialog.passwordEdit.setText(password);
        manager.loginDialog.button1.performClick();
    }

    /**
     * Waits up to 200 rounds of a 20 ms sleep, each one also idling the main looper so the handler
     * runs, and fails if nothing has arrived. Otherwise it removes and returns the oldest captured
     * message.
     */
    private byte[] next() throws InterruptedException {
        for (int i = 0; i < 200 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(!sent.isEmpty());
        return sent.remove(0);
    }
}
