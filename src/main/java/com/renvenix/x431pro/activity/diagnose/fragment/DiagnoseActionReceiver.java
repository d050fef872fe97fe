/*
 * Broadcast receiver tied to an AutoBackgroundDiagnoseFragment that reacts to two actions. A soft
 * selection uses its index to pick an entry of softIds and download it. A cancel ends any running
 * diagnosis and reports a status code. Other actions, or any broadcast while the fragment is not
 * added, are logged and ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class DiagnoseActionReceiver extends BroadcastReceiver {
    final AutoBackgroundDiagnoseFragment fragment;

    DiagnoseActionReceiver(AutoBackgroundDiagnoseFragment autobackgrounddiagnosefragment) {
        super();
        fragment = autobackgrounddiagnosefragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        Logger.verbose(fragment.TAG, (new StringBuilder(" receive action: ")).append(s).toString());
        // Checked before any fragment state is touched, so a late broadcast cannot act on a
        // detached fragment.
        if (!fragment.isAdded())
            return;
        int i;
        if (s.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
            // A missing select_item defaults to 0, which picks the first soft; only -1 is treated
            // as a refusal below.
            i = intent.getIntExtra("select_item", 0);
        } else {
            if (!s.equalsIgnoreCase("X431_CANCEL_DIAGNOSE"))
                return;
            Logger.debug("XEE", "\u6536\u5230\u7ec8\u6b62\u8bca\u65ad\u7684\u547d\u4ee4");
            int j;
            // A user cancel reports status 100, and any other cancel reports 5.
            if (intent.getBooleanExtra("userCancle", false))
                j = 100;
            else
                j = 5;
            if (!MainActivity.hasDiagnoseActivity()) {
                fragment.notifyStatus(j, "");
            } else {
                DiagnoseManager.getInstance().diagnoseActivity.finishDiagnose();
                // With a diagnose activity present, status is reported only when systemStatusList
                // is empty or the network is down; otherwise the method returns without notifying.
                if (DiagnoseManager.getInstance().systemStatusList.size() != 0 && NetworkUtils.isConnected(fragment.mContext))
                    return;
                fragment.notifyStatus(j, "");
            }
            return;
        }
        if (-1 != i) {
            // A null softIds or an index past its end drops the selection silently.
            if (fragment.isAdded() && fragment.softIds != null && i < fragment.softIds.length) {
                Logger.debug("XEE", (new StringBuilder("\u6536\u5230\u9009\u62e9\u7684\u8f6f\u4ef6\uff1a")).append(fragment.softIds[i]).toString());
                fragment.packageId = fragment.softIds[i];
                fragment.downloadCarSoftware();
            }
        } else {
            // Index -1 ends the flow with status 5, the same code as a non-user cancel.
            fragment.notifyStatus(5, "");
            return;
        }
    }
}
