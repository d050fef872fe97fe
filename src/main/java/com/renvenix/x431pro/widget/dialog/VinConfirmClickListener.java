/*
 * Confirms the VIN typed into a VinEntryDialog. The text is upper-cased, accepted when the dialog
 * is restricted or AppUtils.checkVin passes, and reported through onVinConfirmed. Outside
 * restricted mode, an accepted VIN moves to the front of the history, saved under vin_list, and is
 * stored as last_vin_in before the dialog closes. A rejected VIN leaves the dialog open.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;


final class VinConfirmClickListener implements View.OnClickListener {
    final VinEntryDialog dialog;

    VinConfirmClickListener(VinEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Upper-casing before the check and the history lookup means "abc" and "ABC" count as the
        // same VIN.
        String vin = dialog.vinInput.getText().toString().toUpperCase();

        if (dialog.type == VinEntryDialog.typeRestricted
                || AppUtils.checkVin(dialog.context, vin)) {
            dialog.onVinConfirmed(vin);

            // This return also skips last_vin_in and closeDialog, so a restricted dialog stays
            // open after confirming.
            if (dialog.type == VinEntryDialog.typeRestricted) {
                return;// restricted input is not kept in the VIN history
            }

            // Either branch leaves the VIN at index 0 with no duplicate: with history [A, B, C],
            // confirming C gives [C, A, B] and confirming D gives [D, A, B, C].
            if (!dialog.vinHistory.contains(vin)) {
                dialog.vinHistory.add(0, vin);
                try {

                    PreferenceHelper.getInstance(dialog.context).putString(
                            "vin_list",
                            StringUtils.objectToString(dialog.vinHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dialog.vinHistory.remove(vin);
                dialog.vinHistory.add(0, vin);
                try {

                    PreferenceHelper.getInstance(dialog.context).putString(
                            "vin_list",
                            StringUtils.objectToString(dialog.vinHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PreferenceHelper.getInstance(dialog.context).putString("last_vin_in", vin);
            // closeDialog uses the base dismiss, so onSkip is not called for a confirmed VIN.
            dialog.closeDialog();
        }
    }
}
