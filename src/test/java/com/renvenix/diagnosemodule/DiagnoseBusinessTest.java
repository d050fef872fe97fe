package com.renvenix.diagnosemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.physics.listener.DataListener;
import com.renvenix.physics.wifi.WLANManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseBusinessTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;

	@Before
	public void connect() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
	}

	@After
	public void tearDown() {
		wlan.quit();
		vci.stop();
	}

	@Test
	public void readsTheVehicleVoltage() {
		final String[] voltage = {null};
		vci.voltage = 12345;

		boolean read = new DiagnoseBusiness().readVoltage(wlan, new DataListener() {
			@Override
			public void onDataReceived(int type, String data) {
				// Only callbacks of type 18 carry the voltage; the others are ignored.
				if (type == 18) {
					voltage[0] = data;
				}
			}

			@Override
			public void onProgress(int type, long current, long total) {
			}
		});

		assertTrue(read);
		// The voltage arrives as hex text: 12345 is "3039", which parses back with radix 16.
		assertEquals(12345, Integer.parseInt(voltage[0], 16));
	}
}
