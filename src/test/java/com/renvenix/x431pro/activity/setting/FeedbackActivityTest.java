/*
 * Tests the diagnostic log feedback flow and the shared loading dialog. The first test builds a
 * full setup: a StubServer whose URL table is saved, a user registered and signed in through the
 * login dialog, a ConnectorStandIn reached over the WLAN socket, and the VW package installed
 * through install. A diagnosis session then writes a log for a VIN. FeedbackActivity lists that
 * vehicle, SendDiagnosticLogActivity1 picks and uploads the log, which removes the local file, and
 * the feedback history then shows the description. The second test checks that a loading dialog
 * left by a finished activity gives way when the next activity shows one.
 */
package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoginDialog;
import com.renvenix.x431pro.widget.dialog.SimpleLoadingDialog;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static final String VIN = "WVWZZZ1KZ8W123456";

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void aPickedLogIsWrittenUpUploadedAndShowsInTheHistory() throws Exception {
        // Storage goes to a temporary folder, and the finally block resets it to null so later
        // tests do not write here.
        StoragePaths.setRootDir(storage.getRoot().getPath());
        SignInSupport.newDatabase();
        StubServer server = StubServer.startBesideApp();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Fetches the URL table from the server and stores it, so the app's later requests
            // resolve to the server's addresses.
            ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
                    .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
            String user = "fb" + System.currentTimeMillis();
            // The last argument is the serial the user registers with; install and the log folder
            // below use the same value.
            new UserAction(context).regist(user, "secret1", user + "@example.com", "988890001234");
            ConnectorStandIn vci = new ConnectorStandIn().start();
            // Points the WLAN socket at the ConnectorStandIn's local port before connecting.
            WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
            WLANManager.WIFI_CONNECT_PORT = vci.getPort();
            WLANManager.getInstance(context).connectWIFISocket();
            new LoginDialogBuilder(Robolectric.buildActivity(Activity.class).setup().get()).show();
            ((LoginDialog) ShadowDialog.getLatestDialog()).loginListenter(user, "secret1");
            // The sign-in finishes asynchronously, and the login dialog closing marks it done.
            waitFor(() -> !LoginDialogBuilder.isShowing());
            install(server, "988890001234", "VW");

            // a session on the connector for a VIN that was looked up, then left
            DiagnoseActivity session = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
            Bundle[] found = new Bundle[1];
            // The lookup's Bundle is only used to show the lookup finished; a failure leaves found
            // empty, and waitFor then times out.
            DiagnoseManager.getInstance().queryVehicleByVin(session, VIN, new ActionCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    found[0] = data;
                }

                @Override
                public void onFailure(int code) {
                }
            });
            waitFor(() -> found[0] != null);
            // Stores the VIN, so that the session and the log it writes are tied to it.
            AppUtils.updateVinCode(session, VIN);
            session.startDiagnoseByName("VW", -1);
            // Reaching SystemStatusCodeFragment shows that the session got past the start before
            // it is exited.
            waitFor(() -> session.currentFragment instanceof SystemStatusCodeFragment);
            session.exitDiagnose();
            // exitDiagnose leaves a log under the serial and VW folders; the first file is kept so
            // the test can check later that the upload deletes it.
            File log = new File(StoragePaths.getDiagLogPath(), "988890001234/VW").listFiles()[0];
            DiagnoseActivityTest.endSession(vci);

            ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
            FeedbackActivity feedback = controller.get();
            GridView vehicles = (GridView) feedback.findViewById(R.id.gridview_vehicle_log);
            // The vehicle grid is filled from the logs on disk in the background, so its count is
            // polled.
            waitFor(() -> vehicles.getCount() > 0);
            assertTrue(vehicles.isShown());
            // Clicking the first vehicle starts SendDiagnosticLogActivity1, whose intent is taken
            // and used to build that screen.
            vehicles.performItemClick(null, 0, 0);
            Intent next = shadowOf(feedback).getNextStartedActivity();
            assertEquals(SendDiagnosticLogActivity1.class.getName(), next.getComponent().getClassName());

            ActivityController<SendDiagnosticLogActivity1> sending = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, next).setup();
            SendDiagnosticLogActivity1 screen = sending.get();
            Thread.sleep(900);
            screen.findViewById(R.id.tv_choose_file).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            // Checks the first log in the choice dialog and confirms it, so the file list then
            // holds that one entry.
            choice.getListView().performItemClick(null, 0, 0);
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((ListView) screen.findViewById(R.id.list_files)).getCount());
            // The entry's year and the VIN line come from the session log just written.
            assertEquals("2008", screen.logFiles.get(0).getYear());
            assertTrue(((TextView) screen.findViewById(R.id.tv_vin)).getText().toString().endsWith(VIN));

            // Picks the other-question option and a description containing the user name, so the
            // history entry can only come from this run.
            screen.findViewById(R.id.cb_other).performClick();
            ((EditText) screen.findViewById(R.id.edit_question_description_others)).setText("stalls " + user);
            ((EditText) screen.findViewById(R.id.edit_contact_others)).setText("555-0100");
            Thread.sleep(900);
            screen.findViewById(R.id.btn_submit_log).performClick();
            // Submitting uploads the log; the file list emptying marks completion, and the local
            // log file is then gone.
            waitFor(() -> screen.logFiles.isEmpty());
            assertTrue(!log.exists());
            // the user leaves the screen, which takes back the sign-in callback it registered
            sending.pause().stop().destroy();
            // Pausing and resuming FeedbackActivity returns it to the foreground once the sending
            // screen is destroyed.
            controller.pause().resume();

            feedback.findViewById(R.id.tv_feedback_history).performClick();
            ListView history = (ListView) feedback.findViewById(R.id.feedback_history_list);
            // The history comes from the server, and its first entry must carry the description
            // submitted above.
            waitFor(() -> history.getCount() > 0 && String.valueOf(history.getItemAtPosition(0)).contains("stalls " + user));
        } finally {
            // Stops the server and resets storage even when an assertion fails.
            server.stop();
            StoragePaths.setRootDir(null);
        }
    }

    @Test
    public void aLoadingLeftByAClosingScreenGivesWayToTheNextScreensOne() {
        Activity left = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleLoadingDialog.showLoading(left);
        Dialog parked = ShadowDialog.getLatestDialog();
        // The activity finishes before dismissLoading is called for it, so the dismiss is aimed at
        // a closing screen.
        left.finish();
        SimpleLoadingDialog.dismissLoading(left);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleLoadingDialog.showLoading(next);
        // Showing the loading on the next activity must leave the earlier dialog hidden and only
        // the new one showing.
        assertFalse(parked.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second loading is dismissed so it does not stay up after the test.
        SimpleLoadingDialog.dismissLoading(next);
    }

    /** Downloads and installs a package of the server's soft list, as Software Update does. */
    static void install(StubServer server, String serialNo, String packageId) {
        Context context = RuntimeEnvironment.getApplication();
        // Points both server URLs at the StubServer, and the same download URL is passed for both
        // URL arguments of requestSoftList.
        ServerConfig.serverUrl = server.base() + "/";
        ServerConfig.secondaryUrl = server.base() + "/";
        String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
        for (PadSoftInfo info : ((SoftListResponse) new SoftVersionChecker(context, PackageAreaKeys.getInstance(context))
                .requestSoftList("en", serialNo, "android", "42", downloadUrl, downloadUrl)).getX431PadSoftList()) {
            // Only a package whose id matches is installed; if none matches, nothing is installed
            // and no assertion runs.
            if (packageId.equals(info.getSoftPackageID())) {
                // downloadAndInstall is called through reflection with a null Handler and 0 as its
                // last argument, and it must return true.
                assertEquals(true, ReflectionHelpers.callStaticMethod(DownloadFragment.class, "downloadAndInstall",
                        ClassParameter.from(Context.class, context), ClassParameter.from(String.class, serialNo),
                        ClassParameter.from(UpgradeItem.class, SoftVersionChecker.toUpgradeItems(Collections.singletonList(info)).get(0)),
                        ClassParameter.from(Handler.class, null), ClassParameter.from(int.class, 0)));
            }
        }
    }
}
