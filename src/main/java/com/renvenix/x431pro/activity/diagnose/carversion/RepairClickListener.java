/*
 * Opens the repair report with the stored id when tapped, or shows a not-supported toast when the
 * adapter is flagged unsupported.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.IRepair.RepairReportLauncher;

final class RepairClickListener implements View.OnClickListener {
    final String reportId;
    final SystemStatusCodeListAdapter adapter;

    RepairClickListener(SystemStatusCodeListAdapter adapter, String reportId) {
        this.adapter = adapter;
        this.reportId = reportId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.unsupported) {
            ToastUtils.show(adapter.context, R.string.not_support);
        } else {
            // The launcher takes a BaseActivity, so the fragment must be attached to an activity
            // of that type when the tap arrives.
            RepairReportLauncher.launch((BaseActivity) adapter.fragment.getActivity(), reportId);
        }
    }
}
