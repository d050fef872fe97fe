/*
 * Turns result messages posted to the PIN card pay fragment into dialogs. Message 100 carries a
 * ProductUpgradeResponse and shows either a failure or the serial number and expiry, and
 * PinCardResultDismissListener does the navigation after success. Message 101 reports an error,
 * and an arg1 of -1 offers a new login through LoginRetryClickListener. Other message codes are
 * ignored.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.user.dto.ProductUpgradeResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * PIN卡充值Handler
 */
final class PinCardPayHandler extends Handler {
	final PinCardPayFragment fragment;

	PinCardPayHandler(PinCardPayFragment pinCardPayFragment) {
		this.fragment = pinCardPayFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			// For code 100, obj must be a non-null ProductUpgradeResponse, or the cast or the
			// getter call throws.
			ProductUpgradeResponse productUpgradeResponse = (ProductUpgradeResponse) message.obj;
			ProductUpgradeInfo productUpgradeInfo = productUpgradeResponse.getProductUpgradeInfo();
			// Success needs both code 0 and non-null upgrade info; a failure shows the server
			// message if there is one and the stock failure text otherwise.
			if (productUpgradeResponse.getCode() != 0 || productUpgradeInfo == null) {
				ConfirmDialog failDialog = new ConfirmDialog(fragment.mContext);
				if (!TextUtils.isEmpty(productUpgradeResponse.getMessage())) {
					failDialog.show(fragment.getResources()
							.getString(R.string.mine_pin_card_charge_result_tip_title),
							productUpgradeResponse.getMessage());
					return;
				} else {
					failDialog.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
					return;
				}
			} else {
				String string = fragment
						.getString(R.string.mine_sn, productUpgradeInfo.getSerialNo());
				// The expiry string goes into the text as received, with no numeric check or date
				// formatting.
				String string2 = fragment
						.getString(R.string.mine_expiration_date, productUpgradeInfo.getFreeEndTime());
				String resultMessage = string + "\r\n" + string2;
				ConfirmDialog resultDialog = new ConfirmDialog(fragment.mContext);
				resultDialog.setOnDismissListener(new PinCardResultDismissListener(this));
				resultDialog.show(fragment.getString(R.string.mine_pin_card_charge_result_tip_title), resultMessage);
				return;
			}
		case 101:
			// An arg1 of -1 builds the login conflict dialog, which is shown only while the
			// fragment is visible; otherwise a String obj becomes the message, and anything else
			// gets the stock failure text.
			if (-1 == message.arg1) {
				ConfirmDialog conflictDialog = new ConfirmDialog(fragment.mContext, R.string.login_conflict_dialog_title,
						R.string.login_conflict_dialog_content);
				conflictDialog.applyButtonBackground(2);
				// Confirm opens the login dialog, while cancel is given no listener.
				conflictDialog.setPositiveButton(R.string.btn_confirm, true, new LoginRetryClickListener(this));
				conflictDialog.setNegativeButton(R.string.btn_canlce, true, null);
				if (fragment.isVisible()) {
					conflictDialog.show();
					return;
				}
				return;
			} else if (message.obj instanceof String) {
				ConfirmDialog messageDialog = new ConfirmDialog(fragment.mContext);
				messageDialog.show(fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title),
						(String) message.obj);
				return;
			} else {
				ConfirmDialog chargeFailDialog = new ConfirmDialog(fragment.mContext);
				chargeFailDialog.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
				return;
			}
		default:
			return;
		}
	}
}
