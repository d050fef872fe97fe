/*
 * Handles a pick in the model popup. It stores the chosen modelList entry as the dialog's model,
 * shows it and marks the model as selected, leaving brand and year untouched.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ModelItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleInfoDialog owner;

    ModelItemClickListener(VehicleInfoDialog aivehiclesinfodialog) {
        owner = aivehiclesinfodialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position,
                                  long id) {
        // Negative positions are ignored. An exception, such as an out-of-range position, is
        // printed and changes nothing further.
        try {
            if (position >= 0) {
                owner.model = owner.modelList.get(position);
                owner.modelSpinner.setText(owner.model);
                owner.modelSelected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
