/*
 * Only closes diagnoseDialog. Unlike the cancel and stop listeners, it leaves the queued 8448
 * messages and the diagnosis state as they are.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    DismissDialogClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.diagnoseDialog.dismiss();
    }
}
