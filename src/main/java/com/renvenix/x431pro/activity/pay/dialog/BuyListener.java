package com.renvenix.x431pro.activity.pay.dialog;

import com.renvenix.x431pro.activity.info.CyPurchaseDialog;

/** Buy beside trial in the repair-info subscription prompt. */
public class BuyListener extends SingleBuyListener {

	public BuyListener(CyPurchaseDialog dialog) {
		super(dialog);
	}
}
