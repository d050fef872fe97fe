/*
 * Receives row events from the software list: a checkbox change, a version tap and a document tap.
 * A checkbox change syncs the bottom-right buttons with hasChecked. A version tap records the row
 * and sends request 2201. A document tap builds a three-item popup whose clicks go to
 * DocumentMenuClickListener.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

final class UpgradeMenuCallback implements UpgradeActivity2 {
    final UpgradeFragmentForPro fragment;

    UpgradeMenuCallback(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onCheckChanged() {
        // hasChecked is read right after this call, so the call must stay first.
        this.fragment.b();
        if (this.fragment.hasChecked) {
            this.fragment.resetBottomRightEnable(1, true);
            this.fragment.setBottomRightCheck(1, true);
            this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_unselect));
            // Button 2 is tied to the check state only on page 1; on other pages it is left
            // unchanged.
            if (1 == this.fragment.viewPager.getCurrentItem()) {
                this.fragment.resetBottomRightEnable(2, true);
                return;
            }
            return;
        }
        this.fragment.resetBottomRightEnable(1, true);
        this.fragment.setBottomRightCheck(1, false);
        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
        if (1 == this.fragment.viewPager.getCurrentItem()) {
            this.fragment.resetBottomRightEnable(2, false);
        }
    }

    @Override
    public final void onVersionClick(View view, String softId, int position) {
        // The soft id, anchor view and row position are stored before request 2201 is sent, so
        // whatever handles that request can use them.
        this.fragment.historySoftId = softId;
        this.fragment.anchorView = view;
        this.fragment.historyPosition = position;
        LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
        this.fragment.request(2201);
    }

    @Override
    public final void onDocumentClick(PadSoftInfo padSoftInfo, View view) {
        this.fragment.anchorView = view;
        // The list is cleared and refilled so each tap gives exactly three entries. Their order
        // sets the positions 0, 1 and 2 that DocumentMenuClickListener expects.
        this.fragment.menuItems.clear();
        this.fragment.menuItems.add(this.fragment.getString(R.string.text_updateinstruction));
        this.fragment.menuItems.add(this.fragment.getString(R.string.text_softwareintroduction));
        this.fragment.menuItems.add(this.fragment.getString(R.string.text_attentions));
        this.fragment.popupMenu = new SerialNoPopupMenu(this.fragment.mContext);
        this.fragment.popupMenu.onItemClickListener = new DocumentMenuClickListener(this, padSoftInfo);
        // The popup is shown only when the fragment manager's back stack is empty; otherwise it is
        // built and its listener set, but it is not displayed.
        if (this.fragment.getFragmentManager().getBackStackEntryCount() == 0) {
            this.fragment.popupMenu.show(this.fragment.anchorView, this.fragment.menuItems, new boolean[0]);
        }
    }
}
