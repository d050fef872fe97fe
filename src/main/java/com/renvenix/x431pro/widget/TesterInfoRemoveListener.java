/*
 * Delete handler for one row of the tester dropdown. It removes the row's name from the shared
 * list, refreshes the owner's adapter and saves the list through ShopInfoManager. If the removed
 * name was in the field, it selects the first remaining tester or clears the field.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.utils.AppUtils;

final class TesterInfoRemoveListener implements View.OnClickListener {
    final TesterInfoDropdownEditText.DropdownAdapter adapter;
    final TesterInfoDropdownEditText.DropdownAdapter.ViewHolder holder;

    TesterInfoRemoveListener(TesterInfoDropdownEditText.DropdownAdapter adapter, TesterInfoDropdownEditText.DropdownAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View view) {
        // Fast repeated taps are ignored, so a row is not processed twice.
        if (!AppUtils.isFastDoubleClick()) {
            String userName = this.holder.textView.getText().toString();
            this.adapter.items.remove(userName);
            TesterInfoDropdownEditText.DropdownAdapter adapter = this.adapter.owner.adapter;
            // Points the owner's adapter at this same list before notifying it, so the dropdown
            // redraws without the removed name.
            adapter.items = this.adapter.items;
            adapter.notifyDataSetChanged();
            ShopInfoManager.saveTesterList(this.adapter.items);
            if (this.adapter.owner.getText().toString().equals(userName)) {
                // Removing B from [A, B] while B is shown puts A in the field and saves A as the
                // tester name; when the list is empty, the field and saved name become empty.
                // Handler message 1 is sent in both cases.
                if (this.adapter.items.size() > 0) {
                    String curUserName = this.adapter.items.get(0);
                    this.adapter.owner.setText(curUserName);
                    ShopInfoManager.saveTesterName(curUserName);
                    this.adapter.owner.handler.sendEmptyMessage(1);
                    return;
                }
                this.adapter.owner.setText("");
                this.adapter.owner.handler.sendEmptyMessage(1);
                ShopInfoManager.saveTesterName("");
            }
        }
    }
}
