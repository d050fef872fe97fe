/*
 * Toggles the tapped package row and keeps selectedItem in step with the single checked row.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.widget.dialog.CarSystemChooseDialog.CarSystemAdapter;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final CarSystemChooseDialog dialog;
    final CarSystemAdapter adapter;

    ItemClickListener(CarSystemChooseDialog carSystemChooseDialog, CarSystemAdapter carSystemAdapter) {
        this.dialog = carSystemChooseDialog;
        this.adapter = carSystemAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping a row that is already checked unchecks it and clears selectedItem, so the
        // confirm button then does nothing. notifyDataSetChanged redraws the rows so that getView
        // shows the new check states.
        if (this.adapter.getItemAt(position).isCheck()) {
            this.adapter.getItemAt(position).setCheck(false);
            this.dialog.selectedItem = null;
        } else {
            this.adapter.getItemAt(position).setCheck(true);
            this.dialog.selectedItem = this.adapter.getItemAt(position);
            // All other rows are unchecked, so only the row at position stays checked.
            for (int i = 0; i < this.adapter.items.size(); i++) {
                if (i != position) {
                    this.adapter.getItemAt(i).setCheck(false);
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
