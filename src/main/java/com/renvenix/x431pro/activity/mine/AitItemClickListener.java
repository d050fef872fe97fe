/*
 * Toggles single selection in the fragment's device list on each row tap, keeping
 * fragment.selectedIndex in step with the check flags, then refreshes the list through
 * fragment.handler.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.user.dto.DeviceInfo;

final class AitItemClickListener implements AdapterView.OnItemClickListener {
    final AITEquipmentFragment fragment;

    AitItemClickListener(AITEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted down by one before indexing carList, so tapping position 3 acts on
        // carList index 2.
        if (fragment.carList.get(position - 1).isCheck()) {
            fragment.carList.get(position - 1).setCheck(false);
            fragment.selectedIndex = -1;
        } else {
            // Every entry is cleared first, so at most one device stays checked.
            for (DeviceInfo info : fragment.carList) {
                info.setCheck(false);
            }
            fragment.carList.get(position - 1).setCheck(true);
            fragment.selectedIndex = position - 1;
        }
        fragment.handler.notifyDataSetChanged();
    }
}
