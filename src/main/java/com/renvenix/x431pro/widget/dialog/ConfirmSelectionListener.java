/*
 * Click handler holding one CarSystemChooseDialog; on click it passes that dialog's selectedItem,
 * read at click time rather than at construction, to loadSelectedPackage.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/** "Yes" of CarSystemChooseDialog's confirmation: requests the selected package. */
final class ConfirmSelectionListener implements View.OnClickListener {
    final CarSystemChooseDialog dialog;

    ConfirmSelectionListener(CarSystemChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CarSystemChooseDialog.loadSelectedPackage(dialog, dialog.selectedItem);
    }
}
