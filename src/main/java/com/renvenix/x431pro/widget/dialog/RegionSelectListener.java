/*
 * Turns a choice in the login dialog's region picker into a dialog state.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431pro.widget.ListDropDownEditText;

final class RegionSelectListener implements ListDropDownEditText.SelectItemCallBack {
    final FcaLoginDialog owner;

    RegionSelectListener(FcaLoginDialog fcaLoginDialog) {
        owner = fcaLoginDialog;
    }

    @Override
    public final void onItemSelected(int position) {
        // Positions follow the list built in FcaLoginDialog, so they differ from region values: 0
        // America gives region 1, 1 Europe gives region 2, 2 other gives region 0. Any other
        // position is ignored.
        switch (position) {
            case 0:
                owner.showAutoAuthState();
                return;
            case 1:
                owner.showEuropeState();
                return;
            case 2:
                owner.showNoRegionState();
                return;
            default:
                return;
        }
    }
}
