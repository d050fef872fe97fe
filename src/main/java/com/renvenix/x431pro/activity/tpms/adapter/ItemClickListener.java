/*
 * Handles a tap on one row of the bound device list. The tapped device becomes the only checked
 * one, its serial is saved under TpmsGunSerialNo and passed to the fragment's record update, and
 * the list redraws. Nothing happens while the adapter has no fragment attached.
 */
package com.renvenix.x431pro.activity.tpms.adapter;

import android.view.View;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsgunBindFragment;
import com.renvenix.x431pro.module.user.dto.DeviceInfo;

final class ItemClickListener implements View.OnClickListener {
    final SerialBindAdapter adapter;
    final int position;

    ItemClickListener(SerialBindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        if (adapter.fragment != null) {
            TpmsgunBindFragment fragment = adapter.fragment;
            Logger.debug("jdoe","onitem click:"+ position);
            // The position is the adapter's row index, so boundDevices has to be in the same order
            // as the list the adapter shows.
            DeviceInfo tmpsgun = fragment.boundDevices.get(position);
            // An already-checked row skips the reset and leaves the other flags as they are, while
            // the save and the redraw still run.
            if (!tmpsgun.isCheck()) {
                for (DeviceInfo i : fragment.boundDevices) {
                    i.setCheck(false);
                }
                tmpsgun.setCheck(true);
            }
            fragment.preferences.putString("TpmsGunSerialNo", tmpsgun.getSerial_number());
            fragment.updateSerialRecords(tmpsgun.getSerial_number(),false);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
