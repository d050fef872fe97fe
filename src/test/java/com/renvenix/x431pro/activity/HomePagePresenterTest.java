/*
 * A user is signed in against a stub server, and only after that is the main screen built. The
 * test then waits for the home page to show an alert offering a newer app. It checks that the
 * message is exactly the version the server offers and that the has_new_apk_version preference is
 * set. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.renvenix.x431pro.activity;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.utils.DeviceUtils;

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
public class HomePagePresenterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theNewerAppThatTheServerOffersIsPromptedOnTheHomePage() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Unlike the home page tests, the sign-in here comes before the main screen is built.
            SignInSupport.newUser(server, "982690424200");
            StartApp.hostActivityGroups();
            // Clears DeviceUtils' static instance field before the activity is built, so no
            // instance kept from an earlier test is reused.
            ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
            Robolectric.buildActivity(MainActivity.class).setup();

            // The offer comes in asynchronously, so waitFor polls until any alert dialog exists.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            // The whole message must equal "1.1"; any extra text around the version would fail.
            assertEquals("1.1", shadowOf(offer).getMessage().toString());
            assertTrue(PreferenceHelper.getInstance(app).getBoolean("has_new_apk_version", false));
        } finally {
            server.stop();
        }
    }
}
