/*
 * Handles the server's answer on whether a serial number belongs to a shared device. A positive
 * answer stores the serial and restarts the app; any other answer blanks the stored serial and
 * shows a toast. A failed request only shows an error toast.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class ShareDeviceCallback implements ActionCallback {
    final Context context;
    final String serialNo;

    public ShareDeviceCallback(Context context, String serialNo) {
        this.context = context;
        this.serialNo = serialNo;
    }

    @Override
    public final void onFailure(int action) {
        ToastUtils.showToast(context, R.string.operation_failed);
    }

    @Override
    public final void onSuccess(Bundle data) {
        // A null bundle or a missing flag counts as "not shared", so the stored serial is blanked
        // and a later init returns early.
        if (data == null || !data.getBoolean("isShareDevice", false)) {
            ShareSerialStore.saveSerialNo(context, "");
            ToastUtils.showToast(context, R.string.not_share_device);
            return;
        }
        // The serial is saved before the restart, so the restarted app can read it in
        // SocketManager.init.
        ShareSerialStore.saveSerialNo(context, serialNo);
        NetworkUtils.restartApp();
        ToastUtils.showToast(context, R.string.app_restart);
    }
}
