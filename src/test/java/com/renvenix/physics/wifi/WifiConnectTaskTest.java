/*
 * Runs WifiConnectTask over a DeviceConnection to vci and checks both ends once it finishes. It
 * looks at the result code passed to ConnectResultListener, the link mode vci recorded, and the
 * link mode DiagnoseStateManager now holds. The test waits on a latch that onFinished releases.
 */
package com.renvenix.physics.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.physics.listener.ConnectResultListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectTaskTest {
	private ConnectorStandIn vci;

	@After
	public void tearDown() {
		// linkMode lives on the shared DiagnoseStateManager instance, so it is put back to
		// Bluetooth to keep later tests from starting in Wi-Fi mode.
		DiagnoseStateManager.getInstance().linkMode = DiagnoseStateManager.LINK_MODE_BLUETOOTH;
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	@Test
	public void switchesTheLinkModeToWifiAndBlocksBluetoothLinks() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		// Starts at -2 so that an unchanged value can be told apart from the expected 0.
		final int[] result = {-2};
		final CountDownLatch done = new CountDownLatch(1);

		new WifiConnectTask(new DeviceConnection(wlan, vci.serialNo), new ConnectResultListener() {
			@Override
			public void onConnectResult(int code, int linkMode) {
				result[0] = code;
			}
		}, DiagnoseStateManager.LINK_MODE_WIFI).start(new WifiConnectListener() {
			@Override
			public void onFinished(boolean success) {
				done.countDown();
			}
		});

		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals(0, result[0]);
		assertEquals(1, vci.linkMode);
		assertEquals(DiagnoseStateManager.LINK_MODE_WIFI, DiagnoseStateManager.getInstance().linkMode);
		// With the mode now Wi-Fi, this call for "98889" is expected to return 1.
		assertEquals(1, DiagnoseStateManager.getInstance().checkLinkMode(false, RuntimeEnvironment.getApplication(), "98889"));
	}
}
