/*
 * Reacts to three broadcast actions for the download page: a successful device connection, a
 * failed one, and a cancel request. Success and failure are acted on only when the intent carries
 * isFix true and the shared state manager is in firmware fix sub-mode 1. Both then reset that
 * sub-mode to 0, so a repeat broadcast of the same kind is ignored. Success marks the connection
 * as up and hands off to the activity. Failure shows the message, disconnects and posts message 6
 * to the activity's handler, which cancel also does before closing the page.
 */
package com.renvenix.x431pro.activity.tpms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.utils.DebugLog;

final class DeviceStatusReceiver extends BroadcastReceiver {
    final DownloadBinActivity activity;

    DeviceStatusReceiver(DownloadBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared by calling equals on it, so every intent this receiver gets must
        // carry an action.
        if (action.equals("DPUDeviceConnectSuccess")) {
            if (DebugLog.isDebug) {
                DebugLog.d("DownloadBinActivity", "isUpdateSuccess=" + activity.isUpdateSuccess + " IS_DOWNLOAD_BIN_FIX=" + intent.getBooleanExtra("isFix", false) + " FirmwareFixSubMode =" + DiagnoseStateManager.getInstance().firmwareFixSubMode);
            }
            if (intent.getBooleanExtra("isFix", false) && DiagnoseStateManager.getInstance().firmwareFixSubMode == 1) {
                DiagnoseConstants.driviceConnStatus = true;
                DiagnoseStateManager.getInstance().firmwareFixSubMode = 0;
                ConnectRequest connectRequest = DiagnoseStateManager.getInstance().connector;
                if (connectRequest != null) {
                    // Clears the fix flag on the current connector, and is skipped when there is
                    // none.
                    connectRequest.setIsFix(false);
                }
                DownloadBinActivity.onDeviceFixed(activity);
            }
        } else if (action.equals("DPUDeviceConnectFail")) {
            if (intent.getBooleanExtra("isFix", false) && DiagnoseStateManager.getInstance().firmwareFixSubMode == 1) {
                ToastUtils.show(activity.context, intent.getStringExtra("message"));
                DiagnoseStateManager.getInstance().firmwareFixSubMode = 0;
                DiagnoseStateManager.getInstance().disconnect();
                DiagnoseConstants.driviceConnStatus = false;
                activity.handler.sendEmptyMessage(6);
            }
        } else if (action.equals("CancelTpmsgunBuletooth")) {
            activity.handler.sendEmptyMessage(6);
            activity.finish();
        }
    }
}
