/*
 * Opens a serial-number popup under the serial field when the field is tapped, listing the
 * fragment's serialNos at the field's width. A new popup is built on each tap and stored on the
 * fragment, so it can be dismissed on a configuration change. Picks go to a SerialSelectListener
 * that wraps this listener.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

final class SerialClickListener implements View.OnClickListener {
    final ADASActivateFragment fragment;
    final TextView serialView;

    SerialClickListener(ADASActivateFragment fragment, TextView view) {
        this.fragment = fragment;
        this.serialView = view;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.serialPopup = new SerialNoPopupMenu(this.fragment.mContext);
        this.fragment.serialPopup.popupWidth = this.serialView.getWidth();
        this.fragment.serialPopup.listener = new SerialSelectListener(this);
        this.fragment.serialPopup.show(this.serialView, this.fragment.serialNos, new boolean[0]);
    }
}
