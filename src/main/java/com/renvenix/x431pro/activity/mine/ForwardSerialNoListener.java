/*
 * On a tap, builds a plain-text send intent whose text is the forward URL that the fragment's
 * SerialForwardLogic makes for its serial, then opens it in a chooser titled with the forward
 * string.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;

/** Sends the serial number's forward link through the share sheet. */
final class ForwardSerialNoListener implements View.OnClickListener {
	final SerialNoCheckCallback callback;

	ForwardSerialNoListener(SerialNoCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		ConnectorActivateFragment fragment = callback.fragment;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Uses serialNo, the value frozen when activation started, not the field's current text.
		intent.putExtra(Intent.EXTRA_TEXT, fragment.qrCodeUtil.buildForwardUrl(fragment.serialNo));
		fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.forward_serial_no)));
	}
}
