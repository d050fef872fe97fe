/*
 * Confirm button of the error dialog. It finishes the activity that hosts the dialog listener's
 * fragment.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/** Confirms leaving the repair-information page. */
final class ExitConfirmListener implements View.OnClickListener {
	final ErrorDialogClickListener listener;

	ExitConfirmListener(ErrorDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// getActivity is null once the fragment is detached, and in that case the tap does
		// nothing.
		if (listener.fragment.getActivity() != null) {
			listener.fragment.getActivity().finish();
		}
	}
}
