/*
 * Turns message codes posted for the owning download dialog into work. Code 0 requests the file
 * information when logged in and otherwise moves the dialog to state 21. Codes 1 to 3 report a
 * download state to the server. Codes 4 to 8 move the dialog to new states, code 9 shows an unzip
 * error toast, and any other code does nothing. Every message first reads the stored user id,
 * token and serial number and builds a transfer task that reports to the dialog's listener.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;

final class DfpvMessageHandler extends Handler
{
    final DfpvDownloadDialog owner;

    DfpvMessageHandler(DfpvDownloadDialog dfpvdownloaddialog)
    {
        super();
        owner = dfpvdownloaddialog;
    }

    public final void handleMessage(Message message)
    {
        String user = PreferenceHelper.getInstance(owner.context).getString("DFPVSERVICE_USERID", "");
        String token = PreferenceHelper.getInstance(owner.context).getString("DFPVSERVICE_TOKEN", "");
        // A new task is built for each message, so the user id, token and request set on one do
        // not carry over to the next.
        DfpvTransferTask task = new DfpvTransferTask(owner.context, owner.dialog);
        long monitor = System.currentTimeMillis();
        String deviceno = PreferenceHelper.getInstance(owner.context).getString("serialNo");
        switch (message.what)
        {
            case 0:
                if (LoginChecker.isLoggedIn(owner.context))
                {
                    task.userId = user;
                    task.token = token;
                    task.dataRequest = owner.ecuInfo;
                    task.request(500);
                }
                else
                {
                    Logger.info("dfpvlog", "网络异常1");
                    ToastUtils.showError(owner.context, R.string.common_network_unavailable);
                    owner.setState(21);
                }
                break;
            // The two numbers before the time are the download result and the check flag: 1 and 0
            // here, 2 and 1 for code 2, and 2 and 2 for code 3.
            case 1:
                task.startTransfer(user, token, owner.packageInfo.getFileid(), 1, 0, monitor, deviceno);
                break;
            case 2:
                task.startTransfer(user, token, owner.packageInfo.getFileid(), 2, 1, monitor, deviceno);
                break;
            case 3:
                task.startTransfer(user, token, owner.packageInfo.getFileid(), 2, 2, monitor, deviceno);
                break;
            case 4:
                owner.setState(8);
                break;
            case 5:
                owner.setState(9);
                break;
            case 7:
                owner.setState(5);
                break;
            case 8:
                owner.setState(18);
                break;
            case 9:
                ToastUtils.showToast(owner.context, R.string.onlineprogramming_unzip_error); // 解压文件失败
                break;
            case 6:
                owner.setState(17);
                break;
        }
    }
}
