/*
 * Runs BinVersionCheckThread twice against one DiagnoseActivity whose handler is swapped to
 * capture replies: once with the Wi-Fi link to a local ConnectorStandIn open and a user signed in
 * for its serial number, and once after the session is disconnected.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class BinVersionCheckThreadTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private ConnectorStandIn vci;
	private StubServer server;

	/**
	 * Frees session, link, connector and server in that order, then clears the server base
	 * property so later tests start clean.
	 */
	@After
	public void tearDown() {
		DiagnoseStateManager.getInstance().disconnect();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	@Test
	public void theMatchedConnectorsFirmwareVersionIsReadAndCachedElseMismatchIsReported() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		server = SignInSupport.startServer(data.getRoot());
		SignInSupport.newUser(server, vci.serialNo);
		DiagnoseStateManager.getInstance().setCurrentRequest(new ConnectRequest(wlan), vci.serialNo);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		final List<Message> replies = new ArrayList<Message>();
		// Message.obtain(msg) keeps a copy, as the looper recycles each message after
		// handleMessage returns.
		activity.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};

		// run() executes on the test thread, so each check ends before the next line; idling the
		// main looper afterwards delivers the posted replies.
		new BinVersionCheckThread(activity, 4).run();
		DiagnoseStateManager.getInstance().disconnect();
		new BinVersionCheckThread(activity, 5).run();
		shadowOf(Looper.getMainLooper()).idle();

		// The linked run must cache V2.05.014 and reply 20502 with arg1 1 and arg2 4; the unlinked
		// run replies with arg1 0 and arg2 5.
		assertEquals("V2.05.014", DeviceDownloadInfo.getInstance(StoragePaths.getDataPath()).getBinVersion(vci.serialNo));
		assertEquals(20502, replies.get(0).what);
		assertEquals(1, replies.get(0).arg1);
		assertEquals(4, replies.get(0).arg2);
		assertEquals(0, replies.get(1).arg1);
		assertEquals(5, replies.get(1).arg2);
	}
}
