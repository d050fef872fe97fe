/*
 * Covers the settings screen. In a wide landscape configuration, the menu entries swap About,
 * Disclaimer and Display fragments into one container, and the link mode entry starts its own
 * activity. Against a stub server, opening settings from the home page and tapping the update
 * entry offers the app version that the server lists.
 */
package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.DeviceUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void menuOpensAboutDisclaimerDisplayAndTheLinkMode() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the main looper commits pending fragment transactions; without it
        // findFragmentById could still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof AboutFragmentForMatcoNew);

        activity.findViewById(R.id.setting_menu_disclaimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisclaimerFragment);
        // The disclaimer fragment must have put non-empty text into tv_content.
        assertTrue(((android.widget.TextView) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                .getView().findViewById(R.id.tv_content)).length() > 0);

        activity.findViewById(R.id.setting_menu_display).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DisplayFragment);

        activity.findViewById(R.id.setting_menu_link_mode).performClick();
        // Link mode is not a fragment: the click only records a started activity, read back
        // through the shadow.
        assertEquals(DPUWiFiLinkModeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aboutOffersTheNewerAppThatTheServerLists() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder("data"));
        try {
            SignInSupport.newUser(server, "982690424200");
            // Clearing the DeviceUtils singleton makes MainActivity build it afresh in this test
            // instead of reusing one from an earlier test.
            StartApp.hostActivityGroups();
            ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the home page asks the server for the app's newest version and offers it
            PayFlowTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
            // Dismissed so the wait at 195 can tell the update dialog apart from this startup
            // offer.
            offered.dismiss();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            ((HomePagePresenter) ReflectionHelpers.getField(home, "presenter")).openSettings();
            shadowOf(Looper.getMainLooper()).idle();
            // SettingActivity is hosted inside MainActivity's local activity manager under the id
            // "SettingActivity".
            main.getLocalActivityManager().getActivity("SettingActivity").findViewById(R.id.ll_updated).performClick();
            PayFlowTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offered);
            // The dialog's message is the version string "1.1" that the stub server lists.
            assertEquals("1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.stop();
        }
    }
}
