/*
 * Base for report dialogs that, when the report type is 7, send command "66" with one zero byte on
 * dismiss while needSendAdas is true. onStart resets the flag to true each time the dialog starts.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

/**
 * 诊断报告相关的对话框基类
 */
public class ReportDialog extends BaseDialog {
    private int reportType;
    /**
     * Subclasses clear this before dismiss on paths that must not send the command.
     */
    protected boolean needSendAdas = true;

    public ReportDialog(Context context, int reportType) {
        super(context);
        this.reportType = reportType;
    }

    @Override
    public final void onConfigChanged() {
        adjustSize();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        needSendAdas = true;
    }

    @Override
    public void dismiss() {
        // The dialog is closed before the command is sent, and nothing is sent unless the owner
        // activity is a DiagnoseActivity.
        super.dismiss();
        if (needSendAdas && reportType == 7) {
            Logger.debug("msp", "isNeedSendADASMessage:" + needSendAdas + "  reportType" + reportType);
            if (getOwnerActivity() instanceof DiagnoseActivity) {
                DiagnoseActivity.getDiagnoseService().sendCommand("66", new byte[]{0x00});
            }
        }
    }

}
