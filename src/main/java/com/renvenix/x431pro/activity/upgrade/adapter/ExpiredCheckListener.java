/*
 * Handles checkbox toggles on rows of the expiry-renewal list: it writes the new checked state
 * onto the row's software item, notifies the activity through the adapter's callback, then
 * installs an ExpiredCheckClickListener on that row's file-size view.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

final class ExpiredCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PadSoftInfo soft;
    final ExpiredUpgradeAdapter.ExpiredViewHolder holder;
    final ExpiredUpgradeAdapter adapter;

    ExpiredCheckListener(ExpiredUpgradeAdapter adapter, PadSoftInfo softInfo, ExpiredUpgradeAdapter.ExpiredViewHolder holder) {
        this.adapter = adapter;
        soft = softInfo;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        soft.setChecked(isChecked);
        adapter.callback.onCheckChanged();
        // A fresh listener is attached on every toggle, replacing whatever the recycled row's
        // file-size view held before.
        holder.fileSize
                .setOnClickListener(new ExpiredCheckClickListener(this));
    }
}
