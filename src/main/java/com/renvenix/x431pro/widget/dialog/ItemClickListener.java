package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.widget.dialog.CarSystemChooseDialog.CarSystemAdapter;

/**
 * Keeps at most one package checked and mirrors it in selectedItem. Tapping the checked row clears
 * the selection.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final CarSystemChooseDialog dialog;
    final CarSystemAdapter adapter;

    ItemClickListener(CarSystemChooseDialog carSystemChooseDialog, CarSystemAdapter carSystemAdapter) {
        this.dialog = carSystemChooseDialog;
        this.adapter = carSystemAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.adapter.getItemAt(i).isCheck()) {
            this.adapter.getItemAt(i).setCheck(false);
            this.dialog.selectedItem = null;
        } else {
            this.adapter.getItemAt(i).setCheck(true);
            this.dialog.selectedItem = this.adapter.getItemAt(i);
            // All other rows are unchecked, so only row i stays checked.
            for (int i2 = 0; i2 < this.adapter.items.size(); i2++) {
                if (i2 != i) {
                    this.adapter.getItemAt(i2).setCheck(false);
                }
            }
        }
        // Redraws all rows, because the check state of several rows may have changed.
        this.adapter.notifyDataSetChanged();
    }
}
