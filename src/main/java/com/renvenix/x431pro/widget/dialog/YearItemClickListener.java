/*
 * Handles a pick in the year popup. It stores the chosen yearList entry as the dialog's year,
 * shows it and marks the year as selected, leaving brand and model untouched.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class YearItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleInfoDialog owner;

    YearItemClickListener(VehicleInfoDialog aivehiclesinfodialog) {
        owner = aivehiclesinfodialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position,
                                  long id) {
        // Negative positions are ignored. An exception, such as an out-of-range position, is
        // printed and changes nothing further.
        try {
            if (position >= 0) {
                owner.year = owner.yearList.get(position);
                owner.yearSpinner.setText(owner.year);
                owner.yearSelected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
