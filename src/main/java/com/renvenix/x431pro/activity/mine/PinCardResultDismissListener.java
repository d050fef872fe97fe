/*
 * Runs when the success dialog from PinCardPayHandler closes and repeats the steps of
 * PinCardPayDismissListener: it broadcasts the pay-success action, then finishes the activity if
 * the fragment has no main activity, or pops two back stack entries otherwise.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * PIN卡充值结果监听
 */
final class PinCardResultDismissListener implements DialogInterface.OnDismissListener {
	final PinCardPayHandler handler;

	PinCardResultDismissListener(PinCardPayHandler pinCardPayHandler) {
		this.handler = pinCardPayHandler;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		handler.fragment.mContext.sendBroadcast(new Intent("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY"));
		if (handler.fragment.mainActivity == null) {
			handler.fragment.getActivity().finish();
		} else {
			handler.fragment.getFragmentManager().popBackStack();
			handler.fragment.getFragmentManager().popBackStack();
		}
	}
}
