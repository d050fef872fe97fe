/*
 * SetupWifiUtilHelper reports each step as a Message to the Handler it was given. The handler
 * copies every message into received, and await idles the main looper and scans that list for a
 * given what. The test connects to vci, sets and queries the Wi-Fi password, and then expects a
 * serial-number error.
 */
package com.renvenix.physics.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class SetupWifiUtilHelperTest {
	private ConnectorStandIn vci;
	/**
	 * Only touched on the test thread, since main-looper messages run when await idles the looper.
	 */
	private final List<Message> received = new ArrayList<Message>();

	@After
	public void tearDown() {
		SetupWifiUtilHelper.getInstance().close();
		vci.stop();
	}

	private Message await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : received) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(50);
		}
		// The error names the awaited what and how many messages did arrive.
		throw new AssertionError("no message " + what + ", got " + received.size());
	}

	@Test
	public void setsAndQueriesTheConnectorWifiPassword() throws Exception {
		vci = new ConnectorStandIn().start();
		SetupWifiUtilHelper helper = SetupWifiUtilHelper.getInstance();
		helper.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain makes a copy, because the original is recycled after it is
				// handled.
				received.add(Message.obtain(msg));
			}
		});
		helper.startConnected();
		await(SetupWifiUtilHelper.CONNECTED_WIFI_SUCCESS);

		helper.setWIFIPassword(vci.serialNo, "garage2024");
		await(SetupWifiUtilHelper.SET_WIFI_PASSWORD_SUCCESS);
		helper.queryWIFIPassword(vci.serialNo);

		// The queried password comes back as the message's obj and must match what vci stored.
		assertEquals("garage2024", await(SetupWifiUtilHelper.QUERY_WIFI_PASSWORD).obj);
		assertEquals("garage2024", vci.wifiPassword);
		helper.openWIFI("000000000000");
		await(SetupWifiUtilHelper.SERIAL_NO_ERROR);
	}
}
