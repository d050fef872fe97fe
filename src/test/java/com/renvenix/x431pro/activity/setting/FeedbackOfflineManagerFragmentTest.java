package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploadAction;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackOfflineManagerFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Job 6: a session's log sent while the server is down is kept offline, and the Offline tab sends it later. */
    @Test
    public void aFeedbackSentWhileTheServerIsDownIsKeptOfflineAndSentLaterFromTheManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The offline feedback path is derived from this root, so the store the send screen writes
        // and the manager at 63 reads both live in the temporary folder.
        StoragePaths.setRootDir(data.newFolder().getPath());
        SignInSupport.newDatabase();
        // Kept in a variable because the restarted server at 99 must reuse the same data folder to
        // hold the same user and history.
        File serverData = data.newFolder();
        StubServer server = SignInSupport.startServer(serverData);
        // Takes the text after the last colon of the base URL; for a base ending in ":8123" this
        // gives 8123, so the second server can listen where the app's stored URLs already point.
        int port = Integer.parseInt(server.base().substring(server.base().lastIndexOf(':') + 1));
        ConnectorStandIn vci = new ConnectorStandIn().start();
        try {
            SignInSupport.newUser(server, vci.serialNo);
            FeedbackActivityTest.install(server, vci.serialNo, "VW");
            DiagnoseLogOfflineFeedbackManager offline = new DiagnoseLogOfflineFeedbackManager(context, StoragePaths.getOfflineFeedbackPath());
            WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
            WLANManager.WIFI_CONNECT_PORT = vci.getPort();
            WLANManager.getInstance(context).connectWIFISocket();
            DiagnoseActivity session = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
            session.startDiagnoseByName("VW", -1);
            // The session is exited only after it has reached SystemStatusCodeFragment.
            waitFor(() -> session.currentFragment instanceof SystemStatusCodeFragment);
            session.exitDiagnose();

            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            GridView vehicles = (GridView) feedback.findViewById(R.id.gridview_vehicle_log);
            // The vehicle grid fills asynchronously; clicking item 0 starts
            // SendDiagnosticLogActivity1, and the shadow hands back that intent so the screen can
            // be built with it.
            waitFor(() -> vehicles.getCount() > 0);
            vehicles.performItemClick(null, 0, 0);
            Intent next = shadowOf(feedback).getNextStartedActivity();
            ActivityController<SendDiagnosticLogActivity1> sending = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, next).setup();
            SendDiagnosticLogActivity1 screen = sending.get();
            Thread.sleep(900);
            screen.findViewById(R.id.tv_choose_file).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Picks the first entry of the file choice dialog and confirms it with the positive
            // button.
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            choice.getListView().performItemClick(null, 0, 0);
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The timestamp makes the remark unique, so the contains checks at 95 and 108 match
            // only this feedback.
            String remark = "offline " + System.currentTimeMillis();
            screen.findViewById(R.id.cb_other).performClick();
            ((EditText) screen.findViewById(R.id.edit_question_description_others)).setText(remark);
            ((EditText) screen.findViewById(R.id.edit_contact_others)).setText("555-0100");
            Thread.sleep(900);
            // With the server stopped before submit, the upload cannot reach it and the feedback
            // is expected in the offline store instead.
            server.stop();
            screen.findViewById(R.id.btn_submit_log).performClick();
            // The screen's logFiles list emptying is taken as the end of the submit.
            waitFor(() -> screen.logFiles.isEmpty());
            assertEquals(1, offline.buildOfflineFeedbackItems(vci.serialNo).size());
            assertTrue(offline.buildOfflineFeedbackItems(vci.serialNo).get(0).getRemark().contains(remark));
            // the user leaves the screen, which takes back the sign-in callback it registered
            sending.pause().stop().destroy();

            server = new StubServer(port, new File("stubs/server"), serverData).start();
            feedback.findViewById(R.id.tv_offline_mamager).performClick();
            PullToRefreshListView list = (PullToRefreshListView) feedback.findViewById(R.id.lv_offline);
            // The count includes header views, so the wait ends once at least one offline item row
            // is shown.
            waitFor(() -> list.getRefreshableView().getCount() > list.getRefreshableView().getHeaderViewsCount());
            ViewGroup buttons = (ViewGroup) ((View) list.getParent()).findViewById(R.id.bottom_layout);
            // Clicks the first and then the second child of the bottom layout; the list is then
            // expected to shrink back to only its headers.
            buttons.getChildAt(0).performClick();
            buttons.getChildAt(1).performClick();
            waitFor(() -> list.getRefreshableView().getCount() == list.getRefreshableView().getHeaderViewsCount());
            assertTrue(offline.buildOfflineFeedbackItems(vci.serialNo).isEmpty());
            // String.valueOf turns a null remark into "null", so an item without a remark fails
            // the match instead of throwing.
            assertTrue(new FeedbackUploadAction(context).queryHistory(vci.serialNo).getData().stream()
                    .anyMatch(item -> String.valueOf(item.getRemark()).contains(remark)));
        } finally {
            // The shared variable server refers to the restarted instance by this point, or to the
            // first one if the test failed earlier.
            DiagnoseStateManager.getInstance().disconnect();
            WLANManager.getInstance(context).quit();
            vci.stop();
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
            StoragePaths.setRootDir(null);
        }
    }
}
