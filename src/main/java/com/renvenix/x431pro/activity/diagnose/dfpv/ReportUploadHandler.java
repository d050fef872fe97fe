/*
 * Turns messages from ReportUploadDialog into DFPV requests or dialog state changes. Every message
 * reads the user id and token stored by a successful login, builds a new DfpvReportUploader that
 * reports to the dialog's callback, and takes the current time and serial number; only messages 0
 * to 3 use these. Message 0 queries a report, 1 to 3 send download monitoring with different
 * flags, 4 to 8 move the dialog to another state, and 9 shows an unzip error.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.helper.IntentHelper;

final class ReportUploadHandler extends Handler {
    final ReportUploadDialog dialog;

    ReportUploadHandler(ReportUploadDialog reportUploadDialog) {
        this.dialog = reportUploadDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        String userId = PreferenceManager.getInstance(this.dialog.context).getString("DFPVSERVICE_USERID", "");
        String token = PreferenceManager.getInstance(this.dialog.context).getString("DFPVSERVICE_TOKEN", "");
        DfpvReportUploader dfpvReportUploader = new DfpvReportUploader(this.dialog.context, this.dialog.callback);
        long currentTimeMillis = System.currentTimeMillis();
        String serialNo = PreferenceManager.getInstance(this.dialog.context).getString("serialNo");
        switch (message.what) {
            case 0:
                // Without a network connection the query is not sent; a toast is shown and the
                // dialog moves to state 21.
                if (IntentHelper.isNetworkAvailable(this.dialog.context)) {
                    dfpvReportUploader.userId = userId;
                    dfpvReportUploader.token = token;
                    dfpvReportUploader.report = this.dialog.report;
                    dfpvReportUploader.request(500);
                    return;
                }
                LogUtils.debug("tessa", "网络异常1");
                ToastUtils.showLong(this.dialog.context, R.string.common_network_unavailable);
                this.dialog.updateState(21);
                return;
            case 1:
                // Messages 1, 2 and 3 differ only in the flag pair given to uploadReport: download
                // flag 1 with check 0, then 2 with 1, then 2 with 2. The serial number goes in as
                // the device id.
                dfpvReportUploader.uploadReport(userId, token, this.dialog.uploadFile.getFileid(), 1, 0, currentTimeMillis, serialNo);
                return;
            case 2:
                dfpvReportUploader.uploadReport(userId, token, this.dialog.uploadFile.getFileid(), 2, 1, currentTimeMillis, serialNo);
                return;
            case 3:
                dfpvReportUploader.uploadReport(userId, token, this.dialog.uploadFile.getFileid(), 2, 2, currentTimeMillis, serialNo);
                return;
            case 4:
                // Messages 4 to 8 map to dialog states 8, 9, 17, 5 and 18, in that order.
                this.dialog.updateState(8);
                return;
            case 5:
                this.dialog.updateState(9);
                return;
            case 6:
                this.dialog.updateState(17);
                return;
            case 7:
                this.dialog.updateState(5);
                return;
            case 8:
                this.dialog.updateState(18);
                return;
            case 9:
                ToastUtils.showShort(this.dialog.context, R.string.onlineprogramming_unzip_error);
                return;
            default:
                return;
        }
    }
}
