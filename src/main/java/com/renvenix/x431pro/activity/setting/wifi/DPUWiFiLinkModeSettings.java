/*
 * Binds the page's three buttons to a SettingsClickListener and shows the current mode from
 * DiagnoseStateManager. handleClick turns a button id into a Bluetooth switch, a Wi-Fi switch or
 * the add-network dialog. A switch needs a current request in DiagnoseStateManager and shows a
 * WifiConnectDialog that connects in the chosen mode. The result comes back through
 * callback.onLinkModeResult, which toasts any failure and refreshes the label.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.x431.diag.R;

/** The connector's link mode page: switches the connector in use to Bluetooth or Wi-Fi, and keeps Wi-Fi networks for it. */
public class DPUWiFiLinkModeSettings {

	public interface Callback {
		void onWifiAdded(WifiConfiguration configuration);

		void onLinkModeResult(int code, int linkMode);
	}

	final Context context;
	private final TextView stateView;
	/**
	 * Both AddWifiDialog and WifiConnectDialog receive this callback, so both report to this page.
	 */
	final Callback callback = new Callback() {
		@Override
		public void onWifiAdded(WifiConfiguration configuration) {
			Toast.makeText(context, context.getString(R.string.link_mode_wifi_saved, configuration.SSID), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLinkModeResult(int code, int linkMode) {
			// Code 0 counts as success. Below zero shows the connector-not-communicating message,
			// and above zero shows the switch-failed message.
			if (code != 0) {
				Toast.makeText(context, code < 0 ? R.string.connector_not_communicate : R.string.link_mode_switch_failed, Toast.LENGTH_SHORT).show();
			}
			// The label is refreshed after every result, so it tracks the mode
			// DiagnoseStateManager holds after the attempt.
			showState();
		}
	};

	public DPUWiFiLinkModeSettings(Context context, View rootView) {
		this.context = context;
		stateView = (TextView) rootView.findViewById(R.id.link_mode_state);
		View.OnClickListener listener = new SettingsClickListener(this);
		rootView.findViewById(R.id.link_mode_bluetooth).setOnClickListener(listener);
		rootView.findViewById(R.id.link_mode_wifi).setOnClickListener(listener);
		rootView.findViewById(R.id.link_mode_add_wifi).setOnClickListener(listener);
		showState();
	}

	final void handleClick(int id) {
		if (id == R.id.link_mode_bluetooth) {
			switchLinkMode(DiagnoseStateManager.LINK_MODE_BLUETOOTH);
		} else if (id == R.id.link_mode_wifi) {
			switchLinkMode(DiagnoseStateManager.LINK_MODE_WIFI);
		} else if (id == R.id.link_mode_add_wifi) {
			new AddWifiDialog(context, "", callback).show();
		}
	}

	private void switchLinkMode(int linkMode) {
		DiagnoseStateManager state = DiagnoseStateManager.getInstance();
		// Without a current request there is no connector to reconfigure, so the switch stops with
		// a toast.
		if (state.currentRequest == null) {
			Toast.makeText(context, R.string.txt_no_connector, Toast.LENGTH_SHORT).show();
			return;
		}
		WifiConnectDialog dialog = new WifiConnectDialog(context, context.getString(R.string.link_mode_switching), callback);
		dialog.show();
		dialog.connect(new DeviceConnection(state.currentRequest, state.currentDevice), null, linkMode);
	}

	final void showState() {
		// Any mode other than Wi-Fi is shown as Bluetooth.
		int mode = DiagnoseStateManager.getInstance().linkMode == DiagnoseStateManager.LINK_MODE_WIFI
				? R.string.link_mode_wifi : R.string.link_mode_bluetooth;
		stateView.setText(context.getString(R.string.link_mode_current, context.getString(mode)));
	}
}
