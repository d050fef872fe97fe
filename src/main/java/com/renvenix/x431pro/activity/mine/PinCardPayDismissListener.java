/*
 * Runs when the charge result dialog from PinCardChargeObserver closes. It broadcasts the
 * pay-success action, then finishes the host activity if the fragment has no main activity, or
 * pops two back stack entries otherwise.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;

final class PinCardPayDismissListener implements DialogInterface.OnDismissListener {
	final PinCardChargeObserver observer;

	PinCardPayDismissListener(PinCardChargeObserver pinCardChargeObserver) {
		this.observer = pinCardChargeObserver;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		observer.fragment.mContext.sendBroadcast(new Intent("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY"));
		if (observer.fragment.mainActivity == null) {
			observer.fragment.getActivity().finish();
		} else {
			observer.fragment.getFragmentManager().popBackStack();
			observer.fragment.getFragmentManager().popBackStack();
		}
	}
}
