/*
 * Click listener that dismisses the AddWifiDialog it was built for and saves nothing.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.view.View;

final class AddWifiCancelListener implements View.OnClickListener {
	final AddWifiDialog dialog;

	AddWifiCancelListener(AddWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
