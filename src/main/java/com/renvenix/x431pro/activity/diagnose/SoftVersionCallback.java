/*
 * Forwards the user's answer about a software version to the fragment's diagnose callback, passing
 * the stored name and version to onVersionConfirm or onVersionCancel.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

/**
 * Software version selection callback
 * 
 */
 final class SoftVersionCallback extends DialogHelper {
	final String version;
	final String name;
	final SelectSoftVersionFragment fragment;
	SoftVersionCallback(SelectSoftVersionFragment fragment, String name, String version) {
		this.fragment = fragment;
		this.name = name;
		this.version = version;
	}

	@Override
	public void onConfirm() {
		fragment.diagnoseCallback.onVersionConfirm(name, version);
	}

	@Override
	public void onCancel() {
		fragment.diagnoseCallback.onVersionCancel(name, version);
	}

}
