/*
 * Toggles the measuring unit stored under the preference key Measuresion between 0 and 1. It
 * restyles the two unit views so the selected one gets the highlight background, then lets the
 * fragment redraw its values through onUnitChanged.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class TextListToggleClickListener implements View.OnClickListener {
    final TextListFragment fragment;

    TextListToggleClickListener(TextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // When the current unit is 1, the new value is 0 and the second view is highlighted;
        // otherwise it is 1 and the first view is highlighted. -16777216 is opaque black and -1 is
        // white, so the highlighted view gets white text.
        if (AppUtils.getMeasureUnit(this.fragment.mContext) == 1) {
            this.fragment.secondUnitView.setBackgroundResource(AppUtils.getAttrResId(this.fragment.getActivity(), R.attr.diag_ds_value_change_unit_bg));
            this.fragment.firstUnitView.setBackgroundColor(0);
            this.fragment.firstUnitView.setTextColor(-16777216);
            this.fragment.secondUnitView.setTextColor(-1);
            PreferenceHelper.getInstance(this.fragment.getActivity()).put("Measuresion", 0);
        } else {
            PreferenceHelper.getInstance(this.fragment.getActivity()).put("Measuresion", 1);
            this.fragment.firstUnitView.setBackgroundResource(AppUtils.getAttrResId(this.fragment.getActivity(), R.attr.diag_ds_value_change_unit_bg));
            this.fragment.secondUnitView.setBackgroundColor(0);
            this.fragment.secondUnitView.setTextColor(-16777216);
            this.fragment.firstUnitView.setTextColor(-1);
        }
        // In both branches the preference is written before this call.
        this.fragment.onUnitChanged();
    }
}
