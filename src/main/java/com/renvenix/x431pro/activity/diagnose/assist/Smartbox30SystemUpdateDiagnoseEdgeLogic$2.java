package com.renvenix.x431pro.activity.diagnose.assist;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

class Smartbox30SystemUpdateDiagnoseEdgeLogic$2 implements Runnable {
    final Smartbox30SystemUpdateDiagnoseEdgeLogic this$0;
    final boolean val$isSmartbox30SupportUpdateFlag;
    final int val$smartbox30UpdateType;
    final String val$deviceVersion;
    final String val$finalDownloadSmartbox30Version;

    Smartbox30SystemUpdateDiagnoseEdgeLogic$2(Smartbox30SystemUpdateDiagnoseEdgeLogic this$0, boolean isSmartbox30SupportUpdateFlag,
            int smartbox30UpdateType, String deviceVersion, String finalDownloadSmartbox30Version) {
        this.this$0 = this$0;
        this.val$isSmartbox30SupportUpdateFlag = isSmartbox30SupportUpdateFlag;
        this.val$smartbox30UpdateType = smartbox30UpdateType;
        this.val$deviceVersion = deviceVersion;
        this.val$finalDownloadSmartbox30Version = finalDownloadSmartbox30Version;
    }

    @Override
    public void run() {
        // Only the online-query path shows a loading dialog, so it is dismissed only when the flag
        // is true.
        if (this.val$isSmartbox30SupportUpdateFlag) {
            LoadingDialog.dismissLoading(this.this$0.mContext);
        }
        ConfirmDialog dialog = new ConfirmDialog(this.this$0.mContext);
        dialog.setTitle(R.string.custom_diaglog_title);
        // Type 0 prompts for a system upgrade and type 1 for an application upgrade. Any other
        // type leaves the message unset.
        if (this.val$smartbox30UpdateType == 0) {
            dialog.setMessage(R.string.smartbox30_auto_update_system_new_version_checked_tips);
        } else if (this.val$smartbox30UpdateType == 1) {
            dialog.setMessage(R.string.smartbox30_auto_update_application_new_version_checked_tips);
        }
        // Not cancelable, so the user must choose confirm or cancel before the chain can move on.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.btn_confirm, true, new Smartbox30SystemUpdateDiagnoseEdgeLogic$2$1(this));
        dialog.setNegativeButton(R.string.cancel, true, new Smartbox30SystemUpdateDiagnoseEdgeLogic$2$2(this));
        dialog.show();
    }
}
