package com.renvenix.x431pro.activity.setting.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DPUWiFiLinkModeSettingsActivityTest {
	/**
	 * Set inside the test and stopped in tearDown; it is null there if start() threw.
	 */
	private ConnectorStandIn vci;

	@After
	public void tearDown() {
		DiagnoseStateManager.getInstance().disconnect();
		// The link mode is kept on the singleton, so it is put back to Bluetooth or the next test
		// would start in WiFi mode.
		DiagnoseStateManager.getInstance().linkMode = DiagnoseStateManager.LINK_MODE_BLUETOOTH;
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	@Test
	public void theWifiButtonSwitchesTheConnectorsLinkModeAndShowsIt() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		// Registering the connection as the current request before the activity is built gives the
		// screen a connected tool to talk to.
		DiagnoseStateManager.getInstance().setCurrentRequest(new ConnectRequest(wlan), vci.serialNo);
		DPUWiFiLinkModeSettingsActivity activity = Robolectric.buildActivity(DPUWiFiLinkModeSettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView state = (TextView) activity.findViewById(R.id.link_mode_state);
		String wifiShown = activity.getString(R.string.link_mode_current, activity.getString(R.string.link_mode_wifi));

		activity.findViewById(R.id.link_mode_wifi).performClick();
		// The label changes asynchronously; the expected text is built from the same format string
		// and WiFi label the screen uses.
		PayFlowTestSupport.waitFor(() -> wifiShown.equals(state.getText().toString()));
		assertEquals(1, vci.linkMode);
		assertEquals(DiagnoseStateManager.LINK_MODE_WIFI, DiagnoseStateManager.getInstance().linkMode);
	}
}
