/*
 * Controls entry into the ADAS module and fetches ADAS packages from the cloud. Requests go
 * through BaseTask by method code. 600020 fetches a package by name and writes it to disk, and
 * 600019 queries a name and version. The doInBackground, onSuccess and onFailure overrides switch
 * on the same codes. Because fileName, fileVersion and callback are instance fields set just
 * before request, each request reads the values of the call that started it, and a later call
 * replaces them. startAdas may launch a daily permission check on a separate instance, which walks
 * the indexed files one request at a time through checkAdasFiles.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.adas.action.AdasDataModule;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.user.dto.UserDataDto;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * Adas文件
 */
public final class AdasManager extends BaseTask {
    /**
     * Performs the actual cloud queries inside doInBackground.
     */
    private AdasDataModule dataModule;

    /**
     * Read by doInBackground, so it must be set before request is called, as both download methods
     * do.
     */
    private String fileName;

    private String fileVersion;
    /**
     * Set only after checkAdasFiles runs out of names. It is per instance, so a new AdasManager
     * depends on the stored check time instead.
     */
    boolean permissionChecked = false;//是否已经从云端检查过权限

    /**
     * Replaced by each download path. onSuccess and onFailure report only to the callback assigned
     * most recently.
     */
    public AdasCallback callback;

    public AdasManager(Context context) {
        super(context);
        dataModule = new AdasDataModule(context);
    }

    /**
     * 进入Adas模块,如果文件不存在则先下载
     */

    public final void startAdas(final Activity activity) {
        // A discontinued device only gets a dialog; no check, serial change, entry or download
        // follows.
        if (AppUtils.isDiagnoseDiscontinued(context)) {
            DismissibleDialog dialog = new DismissibleDialog(this, context);
            dialog.show(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
            return;
        }
        if (AppUtils.shouldSkipAdas(context))
            return;
        // The cloud check runs in the background on its own manager, so the download below does
        // not take over its callback or file name; entry or download continues either way.
        if (needsPermissionCheck()) {
            // When offline or logged out, the check is skipped without recording a time, so the
            // next call tries again.
            if (NetworkUtils.isNetworkAvailable(context) && PermissionChecker.isLoggedIn(context)) {
                new AdasManager(context).checkAdasState(new PermissionCheckCallback(this, activity));
            }
        }
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        // For example, car "A1" and heavy-duty "B2" store "A1" as serialNo. If either is empty or
        // both are equal, serialNo is left as it was.
        if (!TextUtils.isEmpty(carSerialNo) && !TextUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
            PreferenceHelper.getInstance(context).putString("serialNo", carSerialNo);//如果cAR与Heavy编号不相同，始终使用cAR workshop code
        }
        File file = new File(StoragePaths.getAdasFilePath(context));
        if (file.exists()) {
            // An existing local file means no network is needed to enter.
            DiagnoseManager.getInstance().checkDiagnoseEntry(activity, 2, 0, 10);
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.common_network_unavailable);
                return;
            }

            // When the login check fails, nothing further happens and no loading dialog is shown.
            if (PermissionChecker.checkLogin(context, 1)) {
                LoadingDialog.showLoading(context);

                // The callback is assigned before the request so the result of this download
                // reaches it.
                callback = new AdasDownloadCallback(this, activity);

                downloadAdasPackage(AppUtils.getAdasFileName(context));
            }
        }
    }

    /**
     * 检查Adas文件
     */
    public final void checkAdasState(AdasCallback listener) {
        // checkAdasFiles removes entries from the list it receives, so the index's list is
        // consumed by this call.
        checkAdasFiles(AdasFileIndex.getInstance(context).getNames(), listener);
    }

    /**
     * 联网获取Adas包
     *
     * @param fileName ADAS文件标识
     */
    public final void downloadAdasPackage(String fileName) {
        this.fileName = fileName;
        // On success the hex payload is decoded and written to the default ADAS file path.
        request(600020);
    }

    /**
     * 联网获取Adas包
     *
     * @param fileName    ADAS文件标识
     * @param fileVersion fileVersion
     */
    public final void downloadAdasPackageNamed(String fileName, String fileVersion) {
        this.fileName = fileName;
        this.fileVersion = fileVersion;
        // On success nothing is written; only the callback is told.
        request(600019);
    }

    /**
     * 检查Adas文件
     */
    public final void checkAdasFiles(List<String> names, AdasCallback listener) {
        // Names are taken from the front until one has a local file. That file is re-requested,
        // the rest of the list goes to FileCheckCallback, and the method returns. Empty names and
        // names without a file are dropped.
        while (names != null && !names.isEmpty()) {
            String fileName = names.remove(0);
            Logger.debug("msp", "checkAdasPermission: " + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(StoragePaths.getAdasFilePathFor(context, fileName));
                if (file.exists()) {
                    callback = new FileCheckCallback(this, names, listener, file);
                    downloadAdasPackage(fileName);
                    return;
                }
            }
        }
        // Reached when the list is null, empty, or has no name with a local file. The listener
        // gets success for 600020, and the check time is stored.
        if (listener != null) {
            listener.onSuccess2(600020);
        }
        permissionChecked = true;
        PreferenceHelper.getInstance(context).putLong("check_adas_permission_time", System.currentTimeMillis());
    }

    /**
     * 判断是否需要检查Adas权限
     */
    public final boolean needsPermissionCheck() {
        // 86400000 ms is one day. For example, a check stored at time T makes this true from T
        // plus 86400001 ms, as long as this instance has not finished a check.
        return !permissionChecked && System.currentTimeMillis() - PreferenceHelper.getInstance(context).getLong("check_adas_permission_time", 0L) > 86400000L;
    }

    /**
     * 显示说明文件
     */
    public final void showAdasHelp(String helpType) {
        try {
            // A missing help file shows an unsupported-feature toast. An unrecognised helpType
            // opens the file with an empty description, and any exception is only printed.
            String filePath = StoragePaths.getHelpFilePath(context, helpType, true);
            String description = "";
            if (!StringUtils.isEmpty(filePath)) {
                if (HelpConfig.ADAS_DESCRIPTION.equals(helpType)) {//产品描述
                    description = context.getString(R.string.adas_description);
                } else if (HelpConfig.ADAS_INSTRUCTION.equals(helpType)) {//工具说明
                    description = context.getString(R.string.adas_instruction);
                } else if (HelpConfig.ADAS_OPERATE_GUIDE.equals(helpType)) {
                    // The red edition uses its own operate-guide text.
                    if (AppUtils.isRedEdition(context)) {//操作指导
                        description = context.getString(R.string.adas_operate_guide_red);
                    } else {
                        description = context.getString(R.string.adas_operate_guide);
                    }
                }
                AppUtils.openHelpFile(context, filePath, description);
            } else {//文件不存在
                ToastUtils.showToast(context, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface AdasCallback {
        void onSuccess2(int method);

        void onFailure2(int method, int code);
    }

    @Override
    public final Object doInBackground(int method) throws HttpException {
        // Codes other than the two ADAS ones fall back to BaseTask.
        switch (method) {
            case 600019:
                return dataModule.queryAdasPackageVersion(fileName, fileVersion);
            case 600020:
                return dataModule.queryAdasPackage(fileName);
        }

        return super.doInBackground(method);
    }

    @Override
    public final void onFailure(int method, int code, Object response) {
        switch (method) {
            case 600019:
            case 600020:
                if (callback != null) {
                    // Request failures always report -200, whatever code was received.
                    callback.onFailure2(method, -200);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(int method, Object response) {
        switch (method) {
            case 600019:
            case 600020:
                if (response != null) {
                    CloudResponse cloudResponse = (CloudResponse) response;
                    if (cloudResponse.isSuccess()) {
                        if (method == 600020) {
                            // Even a download started from checkAdasFiles for another file name
                            // writes to the default path from getAdasFilePath.
                            FileUtils.writeBytes(ByteHexHelper.hexStringToBytes(((UserDataDto) cloudResponse).getData()),
                                    StoragePaths.getAdasFilePath(context));
                        }
                        if (callback != null) {
                            callback.onSuccess2(method);
                        }
                    } else {
                        if (callback != null) {
                            // A cloud error passes its own code through; a null response below
                            // reports -200.
                            callback.onFailure2(method, cloudResponse.getCode());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(method, -200);
                    }
                }
                break;
        }
    }
}
