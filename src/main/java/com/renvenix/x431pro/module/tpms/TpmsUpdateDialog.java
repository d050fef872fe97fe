/*
 * Handles the prompt that offers the TPMS software download. Its first button checks the network,
 * the login and a stored serial number. It then has a TpmsUpgrader load its serial data and fetch
 * the software list on an I/O thread. The list goes to DiagSoftListCallback on the main thread
 * together with a TpmsDownloadListener, whose results come back as toasts or as the open flow of
 * TpmsHandler.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.tpms.upgrade.DiagSoftListCallback;
import com.renvenix.x431pro.activity.tpms.upgrade.SoftListTask;
import com.renvenix.x431pro.activity.tpms.upgrade.TpmsUpgrader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class TpmsUpdateDialog extends ConfirmDialog {
    final TpmsManager owner;
    final Activity activity;

    TpmsUpdateDialog(TpmsManager tpmsManager, Context context, Activity activity) {
        super(context);
        owner = tpmsManager;
        this.activity = activity;
    }

    @Override
    public final void onButton1Click(View view, int which) {
        super.onButton1Click(view, which);
        String serial_no = PreferenceHelper.getInstance(owner.context)
                .getString("serialNo");
        // Without a network the tap ends with a toast; a failed login check or an empty stored
        // serial number ends it with no message from this method.
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        if (PermissionChecker.checkLogin(activity, 1)
                && !StringUtils.isEmpty(serial_no)) {
            TpmsUpgrader tpmsUpgrader = new TpmsUpgrader(activity, new TpmsDataListener(owner));
            TpmsDownloadListener tpmsDownloadListener = new TpmsDownloadListener(owner);
            // The upgrader loads its own serial number, so the network and serial checks are
            // repeated on its values before the loading dialog appears.
            tpmsUpgrader.loadSerialInfo();
            if (!NetworkUtils.isNetworkAvailable(tpmsUpgrader.context)) {
                ToastUtils.showToast(tpmsUpgrader.context,
                        tpmsUpgrader.context.getString(R.string.common_network_unavailable));
                return;
            }
            if (StringUtils.isEmpty(tpmsUpgrader.serialNo)) {
                ToastUtils.showToast(tpmsUpgrader.context,
                        tpmsUpgrader.context.getString(R.string.tpmsgun_serial_notexit));
                return;
            }
            LoadingDialog.showLoading(tpmsUpgrader.context);
            // SoftListTask runs on the I/O scheduler, and the subscriber is called on the Android
            // main thread, where UI work may run.
            io.reactivex.Observable.fromCallable(new SoftListTask(tpmsUpgrader)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DiagSoftListCallback(tpmsUpgrader, tpmsDownloadListener));
        }
    }

    @Override
    public final void onButton2Click(View view, int which) {
        super.onButton2Click(view, which);
    }
}
