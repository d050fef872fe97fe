/*
 * Runs the online-programming login and ECU file download against a StubServer whose data lives in
 * a temporary folder. logIn fills in and submits DfpvLoginDialog. When the login reports its
 * result, the listener builds and shows DfpvDownloadDialog for one fixed vehicle and part. The
 * tests then poll with waitFor, which also runs the main looper, for the dialog's message, a
 * toast, or a state row in dfpv_states.json.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.dfpv.listener.DfpvListener;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.dfpv.action.DfpvAction;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DfpvDownloadDialogTest {
    /**
     * Root of the server's files; stateSent reads the state rows from it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private Activity activity;
    private DfpvDownloadDialog download;

    @Before
    public void setUp() throws Exception {
        server = SignInSupport.startServer(data.getRoot());
        SignInSupport.newUser(server, "982690424200");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the programming server's address, a setting of the device that nothing in the app writes
        PreferenceHelper.getInstance(activity).putString(DfpvAction.KEY_SERVICE_URL, server.base() + "/dfpv/");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the server's base-address system property so that it does not reach the next
        // test.
        System.clearProperty(StubServer.BASE_PROPERTY);
    }

    private String user() {
        // The signed-in user's name, which is typed into the login form and searched for in the
        // server's state rows.
        return PreferenceHelper.getInstance(activity).getString("login_username");
    }

    private DfpvLoginDialog logIn(String password) {
        DfpvLoginDialog login = new DfpvLoginController(activity, new DfpvListener() {
            @Override
            public void onLoginResult(boolean success) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("jsonData", "{\"vin\":\"LJNMEV1K7GC100048\",\"partnum\":\"Z460100J-G0200\",\"sysname\":\"AVM\",\"softver_oem\":\"V2.0.05\"}");
                // The listener method cannot throw checked exceptions, so a failure while building
                // or showing the download dialog is rethrown unchecked and fails the test.
                try {
                    download = new DfpvDownloadDialog(activity, 0, params, null);
                    download.showDialog(success);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).showLoginDialog();
        ((EditText) login.findViewById(R.id.edit_username)).setText(user());
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returned so that a test can type a new password into the same dialog.
        return login;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 400 times, 25 ms apart, which is about 10 seconds, and runs queued
        // main-looper work between checks. It returns quietly on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean stateSent(String flags) throws Exception {
        File states = new File(data.getRoot(), "dfpv_states.json");
        if (!states.isFile()) {
            return false;
        }
        List<Map<String, String>> rows;
        try {
            rows = new Gson().fromJson(new String(Files.readAllBytes(states.toPath()), "UTF-8"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException halfWritten) {
            return false;
        }
        for (Map<String, String> row : rows) {
            // Both are plain substring checks on the stored state text, so the flags must appear
            // with exactly this key order and spacing, e.g. "downflag":2,"md5checkflag":1.
            if (row.get("state").contains("\"userid\":\"" + user() + "\"") && row.get("state").contains(flags)) {
                return true;
            }
        }
        return false;
    }

    private String message() {
        return ((TextView) download.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void loggedInUserDownloadsDecryptsAndChecksTheEcuFile() throws Exception {
        logIn("secret1");
        waitFor(() -> download != null && message().equals(activity.getString(R.string.onlineprograming_tip_downfile)));
        download.findViewById(R.id.buttona).performClick();
        // The expected success text, formatted with the system AVM and the version V2.0.06.
        final String done = activity.getString(R.string.onlineprogramming_ecu_programming_file_download_success, "AVM", "V2.0.06");
        waitFor(() -> message().equals(done));

        assertEquals(done, message());
        File decrypted = new File(activity.getFilesDir(), "decrypt/AVM.hex");
        assertTrue(Files.readAllLines(decrypted.toPath()).get(0).startsWith(":10010000"));
        // the download's result goes to the server: downloaded (2) with its MD5 matching (1)
        waitFor(() -> stateSent("\"downflag\":2,\"md5checkflag\":1"));
        assertTrue(stateSent("\"downflag\":2,\"md5checkflag\":1"));
    }

    @Test
    public void wrongPasswordIsRefusedAndNoDownloadStarts() throws Exception {
        logIn("wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.onlineprogramming_login_error), ShadowToast.getTextOfLatestToast());
        // The token preference must stay empty after a refused login; the empty default covers a
        // key that was never written.
        assertEquals("", PreferenceHelper.getInstance(activity).getString("DFPVSERVICE_TOKEN", ""));
        // The listener never built a download dialog.
        assertNull(download);
    }

    @Test
    public void aRefusedLoginStaysOpenForAnotherTry() throws Exception {
        DfpvLoginDialog login = logIn("wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // After the refusal the login dialog is still showing, so the same fields take the second
        // try.
        assertTrue(login.isShowing());

        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> download != null && message().equals(activity.getString(R.string.onlineprograming_tip_downfile)));
        assertEquals(activity.getString(R.string.onlineprograming_tip_downfile), message());
    }
}
