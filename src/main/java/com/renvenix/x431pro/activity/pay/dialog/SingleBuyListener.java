package com.renvenix.x431pro.activity.pay.dialog;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.info.CyAccountInfo;
import com.renvenix.x431pro.activity.info.CyPurchaseDialog;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;

/** Buy of the repair-info subscription prompt: opens a new order for the prompt's serial number. */
public class SingleBuyListener implements View.OnClickListener {
	final CyPurchaseDialog dialog;

	public SingleBuyListener(CyPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(dialog.activity, PlaceOrderActivity.class);
		intent.putExtra("cyUserInfo", new CyAccountInfo(dialog.serialNo, "", "", ""));
		dialog.activity.startActivity(intent);
	}
}
