package com.renvenix.x431pro.activity.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bluetooth.BluetoothLinkManager;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class BluetoothListActivityTest {

	/** Job 3: a signed-in user's session with no connector linked opens the list, which links the paired connector; the session goes on over it. */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void sessionOpensListThatLinksPairedConnector() throws Exception {
		ConnectorStandIn vci = new ConnectorStandIn().start();
		StubServer server = SignInSupport.startServer(data.getRoot());
		try {
			StartApp.pairConnector(vci);
			Application app = RuntimeEnvironment.getApplication();
			SignInSupport.newUser(server, vci.serialNo);
			DiagnoseActivity session = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
			session.startDiagnoseByName("EOBD", -1);
			// The list may start later than the call returns, so the test polls with peek, which
			// leaves the intent in place for getNextStartedActivity below.
			PayFlowTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(BluetoothListActivity.class.getName(), intent.getComponent().getClassName());
			assertTrue(intent.getBooleanExtra("isDiagModel", false));

			BluetoothListActivity list = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup().get();
			ListView rows = (ListView) list.findViewById(R.id.listview_show);
			assertEquals(1, rows.getAdapter().getCount());
			// Right after setup the list is already disabled while the paired connector is being
			// linked, so rows cannot be tapped during that time.
			assertFalse(rows.isEnabled());
			// The list finishes on its own once the link is made. The result code and stored
			// address are only checked after that.
			PayFlowTestSupport.waitFor(list::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
			assertEquals("00:11:22:33:44:55", PreferenceHelper.getInstance(app).getString("bluetooth_address"));

			// The session continues without further input from the test. Polling waits for it to
			// reach the status-code fragment.
			PayFlowTestSupport.waitFor(() -> session.currentFragment instanceof SystemStatusCodeFragment);
			assertTrue(DiagnoseStateManager.getInstance().currentRequest instanceof BluetoothLinkManager);
			assertEquals(vci.serialNo, DeviceChecker.getSerialNo());
			assertEquals("V2.05.014", session.getDiagnoseStatusInfo().getBinVersion());
		} finally {
			DiagnoseStateManager.getInstance().disconnect();
			vci.stop();
			server.stop();
			// Removes the system property that holds the stopped server's base URL, so it does not
			// reach later tests.
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	@Test
	public void tpmsGunListKeepsGunsOnly() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class)
				.putExtra("isTpmsgunConnect", true).putExtra("isFix", true);
		BluetoothListActivity activity = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup().get();
		// The list starts empty in gun mode because nothing has been discovered yet.
		assertEquals(0, activity.adapter.getCount());
		BluetoothDevice gun = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
		shadowOf(gun).setName("960780001234");
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, gun);
		RuntimeEnvironment.getApplication().sendBroadcast(found);
		// The broadcast is only delivered to the activity's receiver once the main looper runs its
		// queue.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.adapter.getCount());
		assertTrue(((ListView) activity.findViewById(R.id.listview_show)).isEnabled());
	}
}
