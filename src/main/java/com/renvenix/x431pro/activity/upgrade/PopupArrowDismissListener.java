/*
 * Restores the down arrow on the anchor check box when the popup closes. The arrow is drawn from
 * the custom-style image or the default selector, depending on AppUtils.isCustomStyle. Anchors
 * that are null or are not check boxes are left unchanged.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class PopupArrowDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeFragmentForPro fragment;

    PopupArrowDismissListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onDismiss() {
        if (this.fragment.anchorView != null && (this.fragment.anchorView instanceof CheckBox)) {
            Drawable drawable;
            if (AppUtils.isCustomStyle()) {
                drawable = this.fragment.mContext.getResources().getDrawable(R.drawable.matco_arrow_down);
            } else {
                drawable = this.fragment.mContext.getResources().getDrawable(R.drawable.upgrade_vesion_down_selector);
            }
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the arrow would be drawn with whatever bounds
            // it already holds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox) this.fragment.anchorView).setCompoundDrawables(null, null, drawable, null);
        }
    }
}
