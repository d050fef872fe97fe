/*
 * Receives the result of a PIN card charge request as an RxJava observer and reports it through
 * confirm dialogs, closing the loading dialog on both the next and error callbacks. A successful
 * response that carries upgrade info shows the serial number and expiry date. Dismissing that
 * dialog hands control to PinCardPayDismissListener, which broadcasts success and leaves the
 * screen. The completion and subscription callbacks do nothing, so the disposable is not kept
 * here.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftPackData;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * PIN卡充值Observer
 */
final class PinCardChargeObserver implements Observer<SoftPackData> {
	final PinCardPayFragment fragment;

	PinCardChargeObserver(PinCardPayFragment pinCardPayFragment) {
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
	public final void onNext(SoftPackData upgradeResponse) {
		SoftPackData response = upgradeResponse;
		LoadingDialog.dismissLoading(fragment.mContext);
		// A null response or a nonzero code counts as failure; when the response or its message is
		// null, the loading dialog closes and no message is shown.
		if (response == null || response.getCode() != 0) {
			if (response != null && response.getMessage() != null) {
				ConfirmDialog failDialog = new ConfirmDialog(fragment.mContext);
				// A message that is not a String gets the stock failure text instead of the server
				// text.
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
			ProductUpgradeInfo productUpgradeInfo = response.getProductUpgradeInfo();
			if (productUpgradeInfo != null) {
				String serialNo = productUpgradeInfo.getSerialNo();
				// A numeric expiry is parsed to a long and formatted by DateUtils, so a digit
				// string becomes a date; any other value puts a single space in the expiry slot.
				String freeEndTime = productUpgradeInfo.getFreeEndTime();
				String string = fragment.getString(R.string.mine_sn, serialNo);
				StringBuilder sb = new StringBuilder();
				sb.append(fragment.getString(R.string.mine_expiration_date, NetworkUtils.isNumeric(freeEndTime)
						? DateUtils.formatDate(Long.parseLong(freeEndTime)) : " "));
				// CRLF joins the serial line and the expiry line, so the dialog shows them on two
				// lines.
				String message = string + "\r\n" + sb.toString();
				ConfirmDialog resultDialog = new ConfirmDialog(fragment.mContext);
				resultDialog.setOnDismissListener(new PinCardPayDismissListener(this));
				resultDialog.show(fragment.getString(R.string.mine_pin_card_charge_result_tip_title), message);
				return;
			}
			// Code 0 with no upgrade info still ends in a message dialog, with the server message
			// when it is non-empty and the stock failure text otherwise; no success broadcast
			// follows, because this dialog has no dismiss listener.
			ConfirmDialog messageDialog = new ConfirmDialog(fragment.mContext);
			if (TextUtils.isEmpty(response.getMessage())) {
				messageDialog.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
				return;
			} else {
				messageDialog.show(
						fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title),
						response.getMessage());
				return;
			}
		}
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
	}
}
