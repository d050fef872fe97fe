/*
 * Runs a demo diagnosis end to end with a stub server holding a signed-in user. A ConnectorStandIn
 * listens on a local socket reached through WLANManager, and a DiagnoseActivity scans until the
 * fault code list appears. The first code's assist button is clicked, and the dialog text is
 * checked for the definition, a cause and the matching fix, but not a fix for another maker.
 * Global state set here (storage root, WLAN address and port, current request, server property) is
 * undone in the finally block.
 */
package com.renvenix.x431pro.module.codeAssist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class CodeAssistTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search for the first ExpandableListView under v; returns null when the tree has
	 * none.
	 */
	private static ExpandableListView faultList(View v) {
		if (v instanceof ExpandableListView) {
			return (ExpandableListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ExpandableListView found = faultList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The scan's fault code opens its code assist: the server's definition, causes and fixes for the code. */
	@Test
	public void aScannedFaultCodeShowsItsCodeAssist() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		ConnectorStandIn vci = new ConnectorStandIn().start();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		try {
			SignInSupport.newUser(server, vci.serialNo);
			// These static fields make connectWIFISocket open a socket to the connector's local
			// port.
			WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
			WLANManager.WIFI_CONNECT_PORT = vci.getPort();
			wlan.connectWIFISocket();
			// The scan talks through this request, bound to the connector's serial number.
			DiagnoseStateManager.getInstance().setCurrentRequest(new ConnectRequest(wlan), vci.serialNo);
			DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
			host.startDiagnoseByName("DEMO", -1);
			PayFlowTestSupport.waitFor(() -> host.currentFragment instanceof SystemStatusCodeFragment);

			ExpandableListView list = faultList(host.currentFragment.getView());
			// The row is built straight from the adapter for group 0, child 0, so the test does
			// not depend on the list being laid out.
			View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
			row.findViewById(R.id.btn_code_assist).performClick();
			// The dialog appears from posted work, so each poll first runs the main looper's
			// queue.
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			});
			String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
			assertTrue(text, text.startsWith("Cylinder 1 misfire detected\n- Worn or fouled spark plug"));
			assertTrue(text.contains("Replaced Spark Plug"));
			assertFalse("a fix for another maker", text.contains("Ignition Coil"));
		} finally {
			DiagnoseStateManager.getInstance().disconnect();
			wlan.quit();
			vci.stop();
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
