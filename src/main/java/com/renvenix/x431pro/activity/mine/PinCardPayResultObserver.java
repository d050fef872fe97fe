/*
 * RxJava observer for the PIN card pay request that closes the loading dialog on both the next and
 * error callbacks and turns failures into confirm dialogs. On code 0 it shows a short success
 * toast, pops two back stack entries and fires event 629142 through the EventNotifier singleton.
 * The completion and subscription callbacks do nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.Toast;

import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * PIN卡充值结果Observer
 */
final class PinCardPayResultObserver implements Observer<CloudResponse> {
	final PinCardPayFragment fragment;

	PinCardPayResultObserver(PinCardPayFragment pinCardPayFragment) {
		this.fragment = pinCardPayFragment;
	}

	@Override
	public final void onComplete() {
	}

	@Override
	public final void onError(Throwable throwable) {
		// On a transport error the loading dialog is closed and a failure message is shown.
		LoadingDialog.dismissLoading(fragment.mContext);
		new ConfirmDialog(fragment.mContext).show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
	}

	@Override
	public final void onNext(CloudResponse cloudResponse) {
		CloudResponse response = cloudResponse;
		LoadingDialog.dismissLoading(fragment.mContext);
		// A null response, or a nonzero code with a null message, closes the loading dialog and
		// shows nothing; a message that is not a String falls back to the stock failure text.
		if (response == null || response.getCode() != 0) {
			if (response != null && response.getMessage() != null) {
				ConfirmDialog failDialog = new ConfirmDialog(fragment.mContext);
				if (!(response.getMessage() instanceof String)) {
					failDialog.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
					return;
				} else {
					failDialog.show(fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title),
							response.getMessage());
					return;
				}
			} else {
				return;
			}
		} else {
			Toast.makeText(fragment.mContext, R.string.buy_success, 0).show();
			// popBackStack is asynchronous, so when the event fires the two pops are only queued
			// and have not yet run.
			fragment.getFragmentManager().popBackStack();
			fragment.getFragmentManager().popBackStack();
			SingletonFactory.getInstance(EventNotifier.class).fireEvent(629142, new Object[0]);
		}
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
	}
}
