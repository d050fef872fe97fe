package com.renvenix.x431pro.activity.diagnose.assist;

import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

class Smartbox30SystemUpdateDiagnoseEdgeLogic$3 implements Runnable {
    final Smartbox30SystemUpdateDiagnoseEdgeLogic this$0;
    final boolean val$isSmartbox30SupportUpdateFlag;

    Smartbox30SystemUpdateDiagnoseEdgeLogic$3(Smartbox30SystemUpdateDiagnoseEdgeLogic this$0, boolean isSmartbox30SupportUpdateFlag) {
        this.this$0 = this$0;
        this.val$isSmartbox30SupportUpdateFlag = isSmartbox30SupportUpdateFlag;
    }

    @Override
    public void run() {
        // No upgrade is needed. Dismiss the loading dialog if the query path showed one, then
        // continue with the next logic.
        if (this.val$isSmartbox30SupportUpdateFlag) {
            LoadingDialog.dismissLoading(this.this$0.mContext);
        }
        IDiagnoseEdgeLogicCallback callback = this.this$0.mDiagnoseEdgeLogicCallback;
        Smartbox30SystemUpdateDiagnoseEdgeLogic logic = this.this$0;
        callback.diagnoseStartSuccessfully(logic, logic.next());
    }
}
