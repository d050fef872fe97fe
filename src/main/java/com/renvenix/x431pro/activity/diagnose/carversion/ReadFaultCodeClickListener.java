/*
 * Turns a tap on a read-fault-code button into a feedback message sent through the fragment's
 * diagnose callback, or into a not-supported toast when the adapter is flagged.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;

final class ReadFaultCodeClickListener implements View.OnClickListener {
    final int faultIndex;
    final SystemStatusCodeListAdapter adapter;

    ReadFaultCodeClickListener(SystemStatusCodeListAdapter adapter, int faultIndex) {
        this.adapter = adapter;
        this.faultIndex = faultIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.unsupported) {
            ToastUtils.show(adapter.context, R.string.not_support);
            return;
        }
        // Nothing is sent when the adapter has no fragment.
        if (adapter.fragment != null) {
            BaseDiagnoseFragment baseDiagnoseFragment = adapter.fragment;
            // The payload is the fixed prefix followed by the fault index as formatted by the
            // fragment's formatIndex helper, so any padding of the index is decided there.
            baseDiagnoseFragment.diagnoseCallback.sendFeedback("82", "00000204" + SystemStatusCodeFragment.formatIndex(faultIndex), 3);
        }
    }
}
