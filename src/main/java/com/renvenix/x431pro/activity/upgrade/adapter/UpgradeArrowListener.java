/*
 * Handles taps on the version field of an upgradeable row: fast repeat taps are dropped, a
 * CheckBox view has its right-hand drawable switched to the up arrow, and the tap is then passed
 * to the activity with the item's soft ID and group position.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

final class UpgradeArrowListener implements View.OnClickListener {
    final UpgradeListAdapter adapter;
    final PadSoftInfo soft;
    final int position;

    UpgradeArrowListener(UpgradeListAdapter upgradeListAdapter, PadSoftInfo bean, int groupPosition) {
        adapter = upgradeListAdapter;
        soft = bean;
        position = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        // Returns before changing the arrow, so an ignored tap leaves the field as it was.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (v instanceof CheckBox) {
            Drawable upgradeDrawable = adapter.context
                    .getResources()
                    .getDrawable(
                            GDApplication.isMatco() ? R.drawable.matco_arrow_up
                                    : R.drawable.upgrade_vesion_up_selector);
            // Bounds must be set because setCompoundDrawables uses them as given; a drawable with
            // empty bounds would not be drawn.
            upgradeDrawable.setBounds(0, 0,
                    upgradeDrawable.getMinimumWidth(),
                    upgradeDrawable.getMinimumHeight());
            ((CheckBox) v).setCompoundDrawables(null, null,
                    upgradeDrawable, null);
        }
        adapter.callback.onVersionClick(v, soft.getSoftId(), position);
    }
}
