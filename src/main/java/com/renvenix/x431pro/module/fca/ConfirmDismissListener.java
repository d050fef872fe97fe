/*
 * Click handler that stores the dialog's selected region, closes the dialog, then sends login info
 * with mode 3 and remote message "1".
 */
package com.renvenix.x431pro.module.fca;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
    final FcaLogicUtils logicUtils;

    ConfirmDismissListener(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onClick(View view) {
        // The region has to be copied before infoDialog is cleared, because the dialog is the only
        // place it is read from.
        this.logicUtils.region = this.logicUtils.infoDialog.selectedRegion;
        this.logicUtils.infoDialog.dismiss();
        this.logicUtils.infoDialog = null;
        this.logicUtils.sendLoginInfo(3, this.logicUtils.region);
        FcaLogicUtils.sendRemoteMessage("1");
    }
}
