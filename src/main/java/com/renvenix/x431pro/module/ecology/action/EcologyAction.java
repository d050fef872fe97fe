package com.renvenix.x431pro.module.ecology.action;

import android.content.Context;

import com.renvenix.x431pro.module.base.BaseAction;

/** The requests of the workshop (ecology) services. */
public class EcologyAction extends BaseAction {

	public EcologyAction(Context context) {
		super(context);
	}
}
