/*
 * Delete handler for one entry in the VIN or plate dropdown. It removes the entry from the adapter
 * list, refreshes the owner and updates the field if the removed value was showing. It then saves
 * the remaining list under "plate_list" or "vin_list", depending on isPlateMode.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.utils.StringUtils;


final class VinRemoveListener implements View.OnClickListener {
    final VinDropdownEditText.DropdownAdapter adapter;
    final VinDropdownEditText.DropdownAdapter.ViewHolder holder;

    VinRemoveListener(VinDropdownEditText.DropdownAdapter adapter, VinDropdownEditText.DropdownAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View view) {
        String vinstring = this.holder.textView.getText().toString();
        this.adapter.items.remove(vinstring);
        VinDropdownEditText.DropdownAdapter adapter = this.adapter.owner.adapter;
        adapter.items = this.adapter.items;
        adapter.notifyDataSetChanged();
        // The field changes only when the removed value is the one it shows, and handler message 1
        // is sent in both branches.
        if (this.adapter.owner.getText().toString().equals(vinstring)) {
            if (this.adapter.items.size() > 0) {
                String curUserName = this.adapter.items.get(0);
                this.adapter.owner.setText(curUserName);
                this.adapter.owner.handler.sendEmptyMessage(1);
            } else {
                this.adapter.owner.setText("");
                this.adapter.owner.handler.sendEmptyMessage(1);
                // When the last VIN is removed, "last_vin_in" is emptied as well; in plate mode no
                // such key is touched.
                if (!this.adapter.owner.isPlateMode) {
                    this.adapter.owner.preferences.putString("last_vin_in", "");
                }
            }
        }
        try {
            if (this.adapter.owner.isPlateMode) {
                this.adapter.owner.preferences.putString("plate_list", StringUtils.serializeObject(this.adapter.items));
            } else {
                this.adapter.owner.preferences.putString("vin_list", StringUtils.serializeObject(this.adapter.items));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
