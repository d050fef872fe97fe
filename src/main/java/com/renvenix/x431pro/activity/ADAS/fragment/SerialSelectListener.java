/*
 * Writes the serial number picked in the popup menu into the owner's serial text view, replacing
 * whatever it showed.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

final class SerialSelectListener implements SerialNoPopupMenu.PopupMenuListener {
    final SerialClickListener owner;

    SerialSelectListener(SerialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(String serialNo) {
        owner.serialView.setText(serialNo);
    }
}
