/*
 * Opens a small dialog showing the name and version of the one division the listener was created
 * for.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

/** Shows a division's name and version. */
final class DivisionDescListener implements View.OnClickListener {
    final UpgradeListAdapter adapter;
    final DivisionSoft division;

    DivisionDescListener(UpgradeListAdapter adapter, DivisionSoft division) {
        this.adapter = adapter;
        this.division = division;
    }

    @Override
    public void onClick(View v) {
        // The version is shown as the raw number with a "V" in front, so a vNum of 1.02 reads
        // "V1.02". The dialog is built on the adapter's context, and OK only closes it.
        new AlertDialog.Builder(adapter.context)
                .setTitle(division.getSpfNameDesc())
                .setMessage("V" + division.getvNum())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
