/*
 * Connects WLANManager to vci on a local port and registers a ConnectRequest over it with
 * DiagnoseStateManager, as the current request for vci's serial number. It then reads the version
 * strings through BinVersionReader. The read also fills DeviceChecker's static device facts, which
 * the test checks afterwards.
 */
package com.renvenix.physics.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.utils.DeviceChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class WLANManagerTest {
	private ConnectorStandIn vci;

	@After
	public void tearDown() {
		// Teardown runs in reverse order of setup: the current request first, then the socket,
		// then vci.
		DiagnoseStateManager.getInstance().disconnect();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	@Test
	public void connectsAndReadsSerialNumberAndFirmwareVersion() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		// Set before connecting so that the socket opens on vci's port.
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		ConnectRequest request = new ConnectRequest(wlan);
		DiagnoseStateManager.getInstance().setCurrentRequest(request, vci.serialNo);

		ArrayList<String> versions = BinVersionReader.readVersions(DiagnoseStateManager.getInstance().currentRequest, null);

		// These are the two strings vci answers with, in this order.
		assertEquals("V1.00.000", versions.get(0));
		assertEquals("V2.05.014", versions.get(1));
		// DeviceChecker's values are filled during the read above.
		assertEquals("988890001234", DeviceChecker.getSerialNo());
		assertFalse(DeviceChecker.isLegacyDevice());
		assertTrue(DeviceChecker.isDualMode());
	}
}
