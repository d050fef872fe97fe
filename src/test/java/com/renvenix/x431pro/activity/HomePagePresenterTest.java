package com.renvenix.x431pro.activity;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePagePresenterTest {

    @Test
    public void theNewerAppThatTheServerOffersIsPromptedOnTheHomePage() throws Exception {
        StubServer server = StubServer.startBesideApp();
        try {
            StartApp.hostActivityGroups();
            ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
            Application app = RuntimeEnvironment.getApplication();
            PreferenceHelper prefs = PreferenceHelper.getInstance(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomePagePresenter presenter = new HomePagePresenter((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity());

            presenter.onResumeLogic();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(prefs.getBoolean("has_new_apk_version", false));

            SignInSupport.newUser(server, "982690424200");
            presenter.onResumeLogic();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertEquals("1.1", shadowOf(offer).getMessage().toString());
            assertTrue(prefs.getBoolean("has_new_apk_version", false));
        } finally {
            server.stop();
        }
    }
}
