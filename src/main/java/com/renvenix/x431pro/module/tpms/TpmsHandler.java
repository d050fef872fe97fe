/*
 * Dispatches the TPMS gun's events for TpmsManager, using the manager's fields as shared state.
 * Message 1 starts the reader thread with an order or hands a running reader a new order, and
 * message 2 points the reader at the current device link. Message 0 carries a reply from the gun,
 * which is passed on to the diagnosis service. Message 10 shows a toast, and message 11 either
 * offers a download of the TPMS package or opens the diagnosis screen with that package's data.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.physics.utils.HexUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.upgrade.TpmsgunReadThread;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class TpmsHandler extends Handler {
    final TpmsManager owner;

    TpmsHandler(TpmsManager tpmsManager) {
        owner = tpmsManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        byte[] bytes;
        switch (msg.what) {
            case 0:
                bytes = (byte[]) msg.obj;
                if (owner.diagnoseActivity == null) {
                    return;
                }
                LoadingDialog.dismissLoading(owner.diagnoseActivity);
                // Status replies (f1..f5) only refresh the loading dialog; everything else goes to the diagnosis
                boolean isStatusReply = false;
                // Only a four-byte reply with 1 in its third byte can be a status reply; its last
                // byte is compared as hex text, ignoring case.
                if (bytes != null && bytes.length == 4 && bytes[2] == 1) {
                    String hex = HexUtils.toHex(bytes[3]);
                    Logger.logDebug("ykw", "status：" + hex);
                    if (hex.equalsIgnoreCase("f1") || hex.equalsIgnoreCase("f2") || hex.equalsIgnoreCase("f3") || hex.equalsIgnoreCase("f4") || hex.equalsIgnoreCase("f5")) {
                        LoadingDialog.showLoadingOnce(owner.diagnoseActivity);
                        isStatusReply = true;
                    }
                }
                if (!isStatusReply) {
                    // Stopping first clears transferThread, so the next order sent through message
                    // 1 starts a new reader instead of reusing this one.
                    owner.stopReading();
                    Logger.logDebug("ykw", "发送给诊断软件的数据：" + HexUtils.bytesToHex(bytes));
                    DiagnoseActivity diagnoseActivity = owner.diagnoseActivity;
                    // The reply goes to the diagnosis service as message 30, with the bytes under
                    // "cmd"; answers come back through the screen's reply messenger.
                    Message obtain = Message.obtain(null, 30);
                    obtain.replyTo = diagnoseActivity.replyMessenger;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("cmd", bytes);
                    obtain.setData(bundle);
                    diagnoseActivity.sendToService(obtain);
                    owner.diagnoseActivity.sendCommand("93", new byte[]{-1, -1, -1, -1, -1, -1, -2});
                }
                return;
            case 1:
                bytes = (byte[]) msg.obj;
                // Only one reader runs at a time. A null field means none is running; a running
                // reader just takes the new order as its sendOrder.
                if (owner.transferThread == null) {
                    owner.transferThread = new TpmsgunReadThread(owner.handler, owner.device, bytes);
                    owner.transferThread.start();
                    return;
                }
                owner.transferThread.sendOrder = bytes;
                return;
            case 2:
                // A running reader is moved to the manager's current device link, and the loading
                // dialog closes even when no reader exists.
                if (owner.transferThread != null) {
                    owner.transferThread.channel = owner.device;
                }
                if (owner.diagnoseActivity == null) {
                    return;
                }
                LoadingDialog.dismissLoading(owner.diagnoseActivity);
                return;
            case 10:
                String text = (String) msg.obj;
                ToastUtils.showToast(owner.context, text);
                return;
            case 11:
                // The open flow needs the activity set by attach; without one, the message is
                // ignored.
                if (owner.activity != null) {
                    TpmsManager tpmsManager = owner;
                    Activity activity = tpmsManager.activity;
                    tpmsManager.activity = activity;
                    SoftPackage findPackage = PackageAreaKeys.getInstance(tpmsManager.context).findPackage(
                            AppUtils.getCurrentSerialNo(tpmsManager.context), "TPMS");
                    // A missing or unavailable TPMS package for the current serial number brings
                    // up the update prompt from TpmsUpdateDialog, which can start the download.
                    if (findPackage == null || !findPackage.available) {
                        ConfirmDialog tpmsUpdateDialog = new TpmsUpdateDialog(tpmsManager, activity, activity);
                        tpmsUpdateDialog.setTitle(R.string.remind_update_title);
                        tpmsUpdateDialog.setMessage(activity.getString(R.string.vinscan_download_tip,
                                PackageAreaKeys.getInstance(activity).getAreaName(activity, "TPMS")));
                        tpmsUpdateDialog.setNegativeButton(R.string.remind_update_button_later, true, null);
                        tpmsUpdateDialog.setPositiveButton(R.string.remind_update_button_now, true, null);
                        tpmsUpdateDialog.setTitleStyle(2);
                        tpmsUpdateDialog.show();
                        return;
                    }
                    // The package's version list, names, package id and area id travel to
                    // DiagnoseActivity under "tpmsgun_softinfo" only when a fresh session starts.
                    Bundle softInfo = new Bundle();
                    softInfo.putString("versionlist", findPackage.versionList);
                    softInfo.putString("carname", findPackage.carName);
                    softInfo.putString("carname_zh", findPackage.getCarNameZh(tpmsManager.context));
                    softInfo.putString("softpackageid", findPackage.softPackageId);
                    softInfo.putString("areaId", findPackage.areaId);
                    DiagnoseManager instance = DiagnoseManager.getInstance();
                    Logger.logDebug("ykw", "进入诊断模块:TPMSGUN_DIAG 当前的诊断模块:" + instance.diagnoseType + " currentFragment:" + instance.currentFragmentName);
                    // In the main tab or in auto diagnose mode, a current TPMS session is just
                    // reopened, while any other current module gets the exit dialog first.
                    if (MainActivity.isInMainTab() || instance.isAutoDiagnoseMode()) {
                        Logger.logDebug("ykw", "正在诊断中...");
                        if (!instance.isCurrentModule("TPMSGUN_DIAG")) {
                            instance.showExitDialog(activity);
                            return;
                        } else {
                            AppUtils.startActivity(activity, DiagnoseActivity.class, null);
                            return;
                        }
                    }
                    // Otherwise, switching from another module clears the vehicle info, the study
                    // flag and the fragment name, then starts DiagnoseActivity through
                    // startActivityClearTop with the package data. An already current TPMS session
                    // is just brought forward.
                    if (!instance.isCurrentModule("TPMSGUN_DIAG")) {
                        instance.vehicleInfo = null;
                        DiagnoseConstants.isStudyDiag = false;
                        instance.currentFragmentName = null;
                        AppUtils.startActivityClearTop(activity, DiagnoseActivity.class, new Intent().putExtra("tpmsgun_softinfo", softInfo));
                        return;
                    }
                    AppUtils.startActivity(activity, DiagnoseActivity.class, null);
                    return;
                }
                return;
            default:
        }
    }
}
