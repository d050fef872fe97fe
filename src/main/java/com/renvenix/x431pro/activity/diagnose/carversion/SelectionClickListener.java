/*
 * Records which cell of the status grid was tapped, then drives the fragment's bottom-right
 * actions as if one had been pressed. The row and column are written both to the adapter and to
 * the fragment's selectedPosition array, which the later action reads. A flagged-unsupported
 * adapter only shows a toast, and a missing fragment makes the tap do nothing.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.module.access.FeatureAccessChecker;
import com.renvenix.x431pro.session.DiagnoseSessionHelper;

final class SelectionClickListener implements View.OnClickListener {
    final int column;
    final int row;
    final SystemStatusCodeListAdapter adapter;

    SelectionClickListener(SystemStatusCodeListAdapter adapter, int row, int column) {
        this.adapter = adapter;
        this.row = row;
        this.column = column;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.unsupported) {
            ToastUtils.show(adapter.context, R.string.not_support);
            return;
        }
        if (adapter.fragment != null) {
            adapter.selectedRow = row;
            adapter.selectedColumn = column;
            SystemStatusCodeFragment systemStatusCodeFragment = adapter.fragment;
            int rowIndex = row;
            int columnIndex = column;
            // Index 0 holds the row and index 1 the column, so the array needs at least two slots.
            systemStatusCodeFragment.selectedPosition[0] = rowIndex;
            systemStatusCodeFragment.selectedPosition[1] = columnIndex;
            // Buttons 5 and 2 are enabled and the select state is switched on before either action
            // below fires.
            systemStatusCodeFragment.resetBottomRightEnable(5, true);
            systemStatusCodeFragment.resetBottomRightEnable(2, true);
            systemStatusCodeFragment.updateSelectState(true);
            // When the access check passes, the fragment gets the -1 event with no view and the
            // session helper is skipped. Otherwise the session is prepared first and button 2 is
            // fired with its own view.
            if (FeatureAccessChecker.check()) {
                systemStatusCodeFragment.rightBottomClickEvent(-1, null);
                return;
            }
            DiagnoseSessionHelper.prepare();
            systemStatusCodeFragment.rightBottomClickEvent(2, systemStatusCodeFragment.getBottomRightView(2));
        }
    }
}
