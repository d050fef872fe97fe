/*
 * Handles a tap on one saved record in the compare picker. It takes that record's system status
 * list as the fragment's pending list. If that list and the fragment's current list both exist,
 * and at least one of them keeps entries after filterStatuses with argument 1, it swaps in
 * SystemStatusCodeCompareFragment with both lists. Otherwise it shows a short no-fault-code toast.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusAdapter;

final class CompareSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SystemStatusCodeCompareSelectFragment fragment;

    CompareSelectItemClickListener(SystemStatusCodeCompareSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The chosen list is stored on the fragment before any check, so it stays set even when
        // the comparison is refused below.
        this.fragment.pendingStatuses = this.fragment.records.get(index).getSystemStateBeanList();
        if (this.fragment.pendingStatuses == null || this.fragment.systemStatuses == null) {
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), 0).show();
            return;
        }
        // The comparison is refused only when both sides filter down to zero entries, so one
        // non-empty side is enough to open it.
        if (SystemStatusAdapter.filterStatuses(this.fragment.pendingStatuses, 1).size() == 0 && SystemStatusAdapter.filterStatuses(this.fragment.systemStatuses, 1).size() == 0) {
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), 0).show();
            return;
        }
        Bundle bundle = new Bundle();
        // The target fragment reads the lists back under the keys ChosenSystemStatus and
        // SystemStatus, so these names must match on both sides.
        bundle.putSerializable("ChosenSystemStatus", this.fragment.pendingStatuses);
        bundle.putSerializable("SystemStatus", this.fragment.systemStatuses);
        this.fragment.deleteAndAddFragment(SystemStatusCodeCompareFragment.class.getName(), bundle, true);
    }
}
