package com.renvenix.x431pro.activity.carseries.logic;

import android.content.Context;

import com.renvenix.x431pro.module.base.BaseAction;

/** Client of the car series look-ups. */
public class ApiClient extends BaseAction {
	public ApiClient(Context context) {
		super(context);
	}
}
