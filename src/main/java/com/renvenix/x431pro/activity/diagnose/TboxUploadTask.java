/*
 * Uploads T-Box details for a user as background request 500 and reports the outcome in a
 * confirmation dialog. The caller fills userId and tboxInfo, then runs request 500. doInBackground
 * sends the VIN, serial number and ICCID through TboxAction. onSuccess or onFailure then dismisses
 * the loading dialog and turns the response into a message.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.tbox.action.TboxAction;
import com.renvenix.x431pro.module.tbox.model.TboxInfo;
import com.renvenix.x431pro.module.tbox.model.TboxUploadResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class TboxUploadTask extends BaseTask {
    Context context;
    private TboxAction tboxAction;
    PreferenceHelper preferenceHelper;
    /**
     * userId and tboxInfo are never set in this class; the caller must set them before request
     * 500. A null tboxInfo throws inside the try, is caught, and falls through to the base
     * handling.
     */
    String userId;
    TboxInfo tboxInfo;

    public TboxUploadTask(Context context) {
        super(context);
        this.context = context;
        this.tboxAction = new TboxAction(context);
        this.preferenceHelper = PreferenceHelper.getInstance(context);
    }

    /**
     * Every outcome shown by this task goes through this one tips dialog, whose confirm button is
     * wired to TboxResultConfirmListener.
     */
    private void showResultDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.context, this.context.getString(R.string.common_title_tips), message, false, (byte) 0);
        confirmDialog.setPositiveButton(R.string.btn_confirm, true, new TboxResultConfirmListener(this));
        confirmDialog.show();
    }

    @Override // com.renvenix.x431pro.activity.login.BaseTask
    public final Object doInBackground(int requestCode) throws RequestException {
        // Only request 500 uploads. If it throws, the stack trace is printed and the call falls
        // through to the base class result, as for any other code.
        if (requestCode == 500) {
            try {
                return TboxAction.uploadTboxInfo(this.userId, this.tboxInfo.getVin(), this.tboxInfo.getSerialNumber(), this.tboxInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.doInBackground(requestCode);
    }

    @Override // com.renvenix.x431pro.activity.login.BaseTask
    public final void onFailure(int requestCode, int errorCode, Object result) {
        // The loading dialog is dismissed for any failed request, but only request 500 shows the
        // failure dialog.
        LoadingDialog.dismissLoading(this.context);
        if (requestCode == 500) {
            showResultDialog(this.context.getString(R.string.tbox_upload_fail));
        }
    }

    @Override // com.renvenix.x431pro.activity.login.BaseTask
    public final void onSuccess(int requestCode, Object result) {
        String string;
        // Other request codes are ignored entirely and leave the loading dialog open.
        if (requestCode != 500) {
            return;
        }
        LoadingDialog.dismissLoading(this.context);
        // A null result dismisses the loading dialog but shows no result dialog.
        if (result != null) {
            TboxUploadResponse response = (TboxUploadResponse) result;
            // Status "0" means success; anything else is mapped by error code. Code 001 shows the
            // server's own message, 000 and 002 to 005 show fixed strings, and any other code
            // shows the generic failure text. For example, status "1" with code "003" shows
            // tbox_upload_fail003.
            if (response == null || !response.getStatus().equals("0")) {
                switch (response.getErrorCode()) {
                    case "000":
                        string = this.context.getString(R.string.tbox_upload_fail000);
                        break;
                    case "001":
                        string = response.getMsg();
                        break;
                    case "002":
                        string = this.context.getString(R.string.tbox_upload_fail002);
                        break;
                    case "003":
                        string = this.context.getString(R.string.tbox_upload_fail003);
                        break;
                    case "004":
                        string = this.context.getString(R.string.tbox_upload_fail004);
                        break;
                    case "005":
                        string = this.context.getString(R.string.tbox_upload_fail005);
                        break;
                    default:
                        showResultDialog(this.context.getString(R.string.tbox_upload_fail));
                        return;
                }
                showResultDialog(string);
                return;
            }
            string = this.context.getString(R.string.tbox_upload_success);
            showResultDialog(string);
        }
    }
}
