/*
 * Keeps a division's checked flag in step with its checkbox: the new state is written onto the
 * bound DivisionSoft.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

/** Writes a division row's tick into the division and tells the screen. */
final class DivisionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpgradeListAdapter adapter;
    final DivisionSoft division;

    DivisionCheckListener(UpgradeListAdapter adapter, DivisionSoft division) {
        this.adapter = adapter;
        this.division = division;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        division.setChecked(isChecked);
        // Only the screen callback is told of the change; this listener does not ask the adapter
        // to redraw the list.
        adapter.callback.onCheckChanged();
    }
}
