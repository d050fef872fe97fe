/*
 * Drives remote diagnosis from the other user's side. Setup connects WLANManager's socket to the
 * connector on localhost and waits for the home page's configuration request. Only then does it
 * sign in a new user, open the Remote Diagnosis tile into IMActivity, start GoloProService from
 * the intent it requested, and wait until the user is online on the server's XMPP. peerSends
 * injects a command as user 666888, and lastSent reads the app's latest reply. remoteSession
 * builds the DiagnoseActivity the request opened and checks what was announced to the peer. The
 * tests cover an accepted askfor ended by the user, a report saved from the session, and a peer's
 * accept followed by stop.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.im.IMActivity;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.OnlineTaskManager;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class RemoteDiagReceiverTest {
	private ConnectorStandIn vci;
	private StubServer server;
	private ServiceController<GoloProService> service;
	private MainActivity main;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The connector, a new user signed in (the IM stand-in beside the server), and the Remote Diagnosis tile's chat open on the main screen. */
	@Before
	public void openRemoteChat() throws Exception {
		vci = new ConnectorStandIn().start();
		// Static address and port, set before connectWIFISocket so the socket opens to the
		// connector's local port.
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).connectWIFISocket();
		// Clears DiagnoseManager's diagnose state before the new session.
		DiagnoseManager.getInstance().resetDiagState();
		server = SignInSupport.startServer(tmp.newFolder());
		StartApp.hostActivityGroups();
		// a fresh start: the home page asks for the configuration once a process, which signs out whoever it finds
		ReflectionHelpers.setStaticField(OnlineTaskManager.class, "instance", null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The configuration request signs out any user it finds. Signing in before it finishes
		// would be undone, so newUser waits for config_no.
		waitFor(() -> !PreferencesManager.getInstance(main).get("config_no", "").isEmpty());
		SignInSupport.newUser(server, vci.serialNo);
		ArrayList<View> tiles = new ArrayList<View>();
		// Searches the window of the activity currently hosted in the main screen for the tile's
		// title text. The click goes to that text's parent view.
		main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()
				.findViewsWithText(tiles, main.getString(R.string.dialog_remotediag_handler_title), View.FIND_VIEWS_WITH_TEXT);
		((View) tiles.get(0).getParent()).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(IMActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		// Started services are queued in order, so this skips the others until it reaches
		// GoloProService's intent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!started.getComponent().getClassName().equals(GoloProService.class.getName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric records startService without running it, so the service is built from that
		// intent and given onCreate and onStartCommand with flags 0 and startId 1.
		service = Robolectric.buildService(GoloProService.class, started).create().startCommand(0, 1);
		// The user must be online before any peer message is sent, or the message would have no
		// session to reach.
		waitFor(() -> server.xmpp.isOnline(GoloApplication.getUserId_2()));
	}

	@After
	public void tearDown() throws Exception {
		// Clears the static remote flag first, then shuts down the service, XMPP, server, socket
		// and connector.
		MainActivity.setRemoteDiagnose(false);
		service.destroy();
		XConnection.getInstance().disConnect();
		server.stop();
		DiagnoseStateManager.getInstance().disconnect();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	/** Runs the main looper, its clock going on, until the condition holds (15 s at most). */
	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// A 15 s wall-clock deadline. Each pass advances the looper's clock by 100 ms and sleeps
		// 50 ms of real time so the socket and server threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private void peerSends(String cmd) throws Exception {
		// Builds the command body. It is sent as the content field of a type 10 message whose text
		// repeats cmd.
		JSONObject command = new JSONObject().put("ver", 2).put("app", "A-pro").put("cmd", cmd).put("snkey", vci.serialNo);
		// Sent from user 666888 to the signed-in user, as remoteSession later checks with
		// getOtherUseID.
		server.xmpp.sendMessage("666888", GoloApplication.getUserId_2(), new JSONObject().put("type", 10).put("text", cmd).put("content", command.toString()).toString());
	}

	private String lastSent() {
		List<String> sent = server.xmpp.getReceivedMessages();
		// Returns an empty string when nothing has been sent, so contains checks simply fail
		// instead of throwing.
		return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
	}

	/** The remote page of the diagnose screen that the accepted request opened, once its session on the connector has scanned the systems. */
	private DiagnoseActivity remoteSession() throws Exception {
		// A one-element array lets the lambda keep the intent it polls for, because a lambda
		// cannot assign a local variable.
		Intent[] opened = new Intent[1];
		// Each poll consumes one started intent, so any earlier activity starts are skipped until
		// DiagnoseActivity's.
		waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
				&& opened[0].getComponent() != null && opened[0].getComponent().getClassName().equals(DiagnoseActivity.class.getName()));
		assertEquals("RemoteDiag", opened[0].getStringExtra("diagnose_flag"));
		// Built from the recorded intent so the session sees its diagnose_flag extra.
		DiagnoseActivity session = Robolectric.buildActivity(DiagnoseActivity.class, opened[0]).setup().get();
		waitFor(() -> session.currentFragment instanceof SystemStatusCodeFragment);
		assertTrue(MainActivity.isRemoteDiagnose());
		assertEquals("666888", session.remoteSession.getOtherUseID());
		// the other user is told where the connector is and which serial number the session is for
		waitFor(() -> lastSent().contains("start"));
		assertTrue(lastSent().contains(String.valueOf(vci.getPort())) && lastSent().contains(vci.serialNo));
		return session;
	}

	@Test
	public void anAskForIsAcceptedRunsOnTheConnectorAndTheUsersExitStopsBothSides() throws Exception {
		peerSends("askfor");
		DiagnoseActivity session = remoteSession();

		// The back key opens a confirm dialog. Its button1 ends the session, and the peer is then
		// told "stop".
		session.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((BaseDialog) ShadowDialog.getLatestDialog()).button1.performClick();
		waitFor(() -> lastSent().contains("stop"));
		assertTrue(session.isFinishing());
		assertFalse(MainActivity.isRemoteDiagnose());
	}

	@Test
	public void aReportSavedFromTheSessionsScanIsListedOnMyReportsRemoteDiagnosisTab() throws Exception {
		peerSends("askfor");
		DiagnoseActivity session = remoteSession();
		((SystemStatusCodeFragment) session.currentFragment).rightBottomClickEvent(1, null);
		Intent opened = shadowOf(session).getNextStartedActivity();
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class, opened).setup().get();
		((ReportShowFragment) page.getFragmentManager().findFragmentByTag("ReportShow")).rightBottomClickEvent(0, null);
		String userId = PreferencesManager.getInstance(main).get("user_id");
		waitFor(() -> {
			try {
				return !new ReportAction(main).queryReport(userId, 1).getData().isEmpty();
			} catch (Exception e) {
				return false;
			}
		});

		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_menu_report).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		mine.findViewById(R.id.tv_remote_diagnosis_report).performClick();
		// The tab label gains the count in brackets once the list loads.
		waitFor(() -> ((TextView) mine.findViewById(R.id.tv_remote_diagnosis_report)).getText().toString()
				.equals(main.getString(R.string.mine_tv_remote_diagnosis) + "(1)"));
		assertEquals(2, ((PullToRefreshListView) mine.findViewById(R.id.lv_myreport)).getRefreshableView().getCount());
	}

	@Test
	public void theOtherUsersAcceptStartsTheSessionAndItsStopEndsItWithoutAnAnswer() throws Exception {
		peerSends("accept");
		DiagnoseActivity session = remoteSession();
		// The message count after start: any reply to the peer's stop would raise it.
		int sent = server.xmpp.getReceivedMessages().size();

		peerSends("stop");
		waitFor(session::isFinishing);
		assertFalse(MainActivity.isRemoteDiagnose());
		assertEquals(sent, server.xmpp.getReceivedMessages().size());
	}
}
