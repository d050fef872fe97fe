/*
 * Item-click listener for a SoftEditDialog grid: it flips the checked flag of the package at the
 * tapped position and asks the adapter to redraw.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

/** Toggles the tapped package's check mark in a grid of SoftEditDialog. */
final class AddedItemClickListener implements AdapterView.OnItemClickListener {
    final SoftEditDialog dialog;
    final SoftEditDialog.SoftListAdapter adapter;

    AddedItemClickListener(SoftEditDialog dialog, SoftEditDialog.SoftListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the adapter to hold PadSoftInfo items. The flag is changed on the item
        // object itself, so other code that reads the same item sees the new state.
        PadSoftInfo item = (PadSoftInfo) adapter.getItem(position);
        item.setChecked(!item.isChecked());
        // This redraws the visible cells so that each check mark matches its flag.
        adapter.notifyDataSetChanged();
    }
}
