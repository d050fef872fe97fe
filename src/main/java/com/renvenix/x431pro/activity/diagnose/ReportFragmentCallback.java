/*
 * On confirm, asks the fragment's diagnose callback to navigate with code 1; a null callback only
 * prints a stack trace, and cancel does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

/**
 * Navigates back from the report page when confirmed
 * 
 */
 final class ReportFragmentCallback extends DialogHelper {
	final ReportShowFragment fragment;
	ReportFragmentCallback(ReportShowFragment fragment) {this.fragment = fragment;}

	@Override
	public void onConfirm() {
		try {
			fragment.diagnoseCallback.navigate(1);
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {}

}
