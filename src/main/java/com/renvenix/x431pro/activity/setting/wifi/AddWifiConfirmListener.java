/*
 * On click, builds a WifiConfiguration from the dialog's SSID, password and securityType. It saves
 * the configuration through WifiConfigManager, closes the dialog, then hands the same
 * configuration to the dialog's callback when one is set.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.net.wifi.WifiConfiguration;
import android.view.View;

import com.renvenix.physics.WifiConfigManager;

/** Keeps the network typed in the dialog (open, WEP or WPA) and hands it to the link settings. */
final class AddWifiConfirmListener implements View.OnClickListener {
	final AddWifiDialog dialog;

	AddWifiConfirmListener(AddWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		WifiConfiguration configuration = new WifiConfiguration();
		configuration.SSID = dialog.ssidView.getText().toString();
		// A dialog without a password field yields an empty password.
		String password = dialog.passwordView == null ? "" : dialog.passwordView.getText().toString();
		// Type 1 stores the password as WEP key 0 with no key management, and type 2 as a WPA
		// pre-shared key. Any other value saves an open network and ignores the password.
		switch (dialog.securityType) {
		case 1:
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepKeys[0] = password;
			break;
		case 2:
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			configuration.preSharedKey = password;
			break;
		default:
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		WifiConfigManager.getInstance().saveWifiConfiguration(configuration);
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onWifiAdded(configuration);
		}
	}
}
