/*
 * A confirm dialog that keeps the BaseAIDiagnoseFragment it was opened from; pressing its second
 * button goes straight to ConfirmDialog's own handling with nothing added.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class AIDiagnoseMenuDialog extends ConfirmDialog {
	final BaseAIDiagnoseFragment fragment;

	AIDiagnoseMenuDialog(BaseAIDiagnoseFragment baseAIDiagnoseFragment, Context context) {
		super(context);
		fragment = baseAIDiagnoseFragment;
	}

	@Override
	public final void onButton2Click(View v, int position) {
		super.onButton2Click(v, position);
	}
}
