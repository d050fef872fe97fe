package com.renvenix.x431pro.module.sale.action;

import android.content.Context;

/** Records of sales: the appraisal of the sales person. */
public class SaleRecordManager extends SaleAction {

	public SaleRecordManager(Context context) {
		super(context);
	}

	public String getUrlByKey(String key) {
		return getConfigUrl(key);
	}
}
