package com.renvenix.x431pro.activity.diagnose.assist;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

class Smartbox30SystemUpdateDiagnoseEdgeLogic$1$1 implements Runnable {
    final Smartbox30SystemUpdateDiagnoseEdgeLogic$1 this$1;

    Smartbox30SystemUpdateDiagnoseEdgeLogic$1$1(Smartbox30SystemUpdateDiagnoseEdgeLogic$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Dismisses the loading dialog from diagnoseStart, stores "-1" for this serial, then lets
        // diagnosis continue with the next logic.
        LoadingDialog.dismissLoading(this.this$1.this$0.mContext);
        this.this$1.this$0.mDPUDownloadbinVersionManager.saveVersion(this.this$1.this$0.mDiagnoseEdgeParameters.getSerialNo(), "-1");
        this.this$1.this$0.mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(this.this$1.this$0, this.this$1.this$0.next());
    }
}
