/*
 * Before diagnosis starts, checks whether the connected device's system or application version is
 * older than the downloaded one and, if so, asks the user to upgrade. The class is one link in a
 * chain of edge logics: diagnoseInit must run before diagnoseStart to set the context, parameters,
 * callback and version store. diagnoseStart hands control to the next link through
 * diagnoseStartSuccessfully, starts a version query with a callback, or compares cached versions,
 * checking the system first and the application only when the system is current. Outcomes that
 * touch the UI are posted to mHandler as Runnables. ShowUpgradePromptTask shows a confirm dialog,
 * while ContinueWithoutUpgradeTask and StoreNoVersionTask close the loading dialog and hand over
 * to the next link. startFailedAction opens the update screen with the update type and tips.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.Smartbox30SystemUpdateActivity;
import com.renvenix.x431pro.activity.mine.update.Smartbox30QueryVersionCallback;
import com.renvenix.x431pro.activity.mine.update.Smartbox30VersionHelper;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 诊断开始前检查Smartbox3.0的系统及应用是否需要升级.
 */
public class Smartbox30SystemUpdateDiagnoseEdgeLogic implements IDiagnoseEdgeLogic {
    /**
     * 日志标签
     */
    private static final String TAG = Smartbox30SystemUpdateDiagnoseEdgeLogic.class.getSimpleName();

    /**
     * Next link in the chain, set by setNext and passed with this object on every hand-over; it is
     * null when no link follows.
     */
    private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;

    /**
     * 诊断参数
     */
    DiagnoseEdgeParameters mDiagnoseEdgeParameters;
    /**
     * Smartbox3.0需要升级版本的类型(0:系统，1:应用)
     */
    int mSmartbox30UpdateType;
    /**
     * 标识是否需要在当前的诊断步骤中中断流程并显示自身弹出框，默认值：false
     */
    boolean mIsNeedBreak;
    /**
     * 存储信息类
     */
    DeviceDownloadInfo mDPUDownloadbinVersionManager;

    /**
     * 回调接口实例
     */
    IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;

    Context mContext;

    /**
     * Cleared in diagnoseInit and forwarded to the update screen as the auto-update tips extra.
     */
    String mNewVersionTips;

    /**
     * Receives the result of the version query that diagnoseStart starts; StoreNoVersionTask
     * reaches this logic through the callback's this$0.
     */
    Smartbox30QueryVersionCallback mSmartbox30QueryVersionCallback = new Smartbox30SystemUpdateDiagnoseEdgeLogic$1(this);

    /**
     * checkNeedUpgrade posts its outcomes to this handler instead of running them inline.
     */
    Handler mHandler = new Smartbox30SystemUpdateDiagnoseEdgeLogic$4(this);

    private void checkNeedUpgradeApplication(String deviceVersion, boolean isSupportUpdate) {
        checkNeedUpgrade(deviceVersion, 1, isSupportUpdate);
    }

    final void checkNeedUpgradeSystem(String deviceVersion, boolean isSupportUpdate) {
        checkNeedUpgrade(deviceVersion, 0, isSupportUpdate);
    }

    /**
     * Type 0 compares the system version. When no upgrade is needed, it reads the cached
     * application version and calls itself with type 1, and type 1 with no upgrade posts a
     * continue task. For serial "S1" the cached key is "S1.smartbox30_application_version".
     */
    private void checkNeedUpgrade(String deviceVersion, int smartbox30UpdateType, boolean isSupportUpdate) {
        // Any other type leaves the download version empty and the upgrade flag false, so it falls
        // through to the continue task.
        String downloadVersion = "";
        if (smartbox30UpdateType == 0) {
            downloadVersion = Smartbox30VersionHelper.getSystemVersion(mContext, mDiagnoseEdgeParameters.getSerialNo());
        } else if (smartbox30UpdateType == 1) {
            downloadVersion = Smartbox30VersionHelper.getApplicationVersion(mContext, mDiagnoseEdgeParameters.getSerialNo());
        }
        boolean isNeedUpgrade = false;
        if (smartbox30UpdateType == 0) {
            isNeedUpgrade = Smartbox30VersionHelper.isSystemUpgradeNeeded(downloadVersion, deviceVersion);
        } else if (smartbox30UpdateType == 1) {
            isNeedUpgrade = Smartbox30VersionHelper.isApplicationUpgradeNeeded(downloadVersion, deviceVersion);
        }
        if (isNeedUpgrade) {
            //提示升级
            mHandler.post(new ShowUpgradePromptTask(this, isSupportUpdate, smartbox30UpdateType,
                    deviceVersion, downloadVersion));
        } else {
            if (smartbox30UpdateType == 0) {
                String applicationVersion = mDPUDownloadbinVersionManager.versionStore.get(String.format("%s.%s", mDiagnoseEdgeParameters.getSerialNo(), "smartbox30_application_version"));
                // A missing cached version is compared as an empty string rather than null.
                checkNeedUpgradeApplication(applicationVersion == null ? "" : applicationVersion, isSupportUpdate);
            } else {
                mHandler.post(new ContinueWithoutUpgradeTask(this, isSupportUpdate));
            }
        }
    }

    @Override
    public void diagnoseInit(Context ctx, DiagnoseEdgeParameters diagnoseEdgeParameters, IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback) {
        if (DebugLog.enabled) {
            DebugLog.log(TAG, "Smartbox30SystemUpdateDiagnoseEdgeLogic diagnoseInit");
        }
        // Resets the update type, break flag and tips so that state from an earlier run does not
        // leak into this one.
        mSmartbox30UpdateType = 0;
        mContext = ctx;
        mDiagnoseEdgeParameters = diagnoseEdgeParameters;
        mDiagnoseEdgeLogicCallback = diagnoseEdgeLogicCallback;
        mDPUDownloadbinVersionManager = DeviceDownloadInfo.getInstance(StoragePaths.getDownloadPath());
        mIsNeedBreak = false;
        mNewVersionTips = "";
    }

    /**
     * An unsupported device passes straight to the next link. Otherwise versions are checked only
     * when the state is 1, or when it is 3 and needsRestart returns true, because && binds before
     * ||. Every other state also passes on.
     */
    @Override
    public void diagnoseStart() {
        //当前设备是否支持
        if (!DeviceChecker.isSupported(mContext, mDiagnoseEdgeParameters.getSerialNo())) {
            //不支持
            mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
        } else {
            //支持
            //当前诊断状态
            if (DiagnoseStateManager.getInstance().state == 3
                    && DiagnoseStateManager.getInstance().needsRestart(mContext)
                    || DiagnoseStateManager.getInstance().state == 1) {
                // The flag is read from "<serial>.smartbox30_support_update_flag". A missing or
                // empty flag counts as 0 and starts a query, a positive flag compares cached
                // versions, and a negative flag skips the check. Non-numeric text makes
                // Integer.parseInt throw NumberFormatException.
                String value = mDPUDownloadbinVersionManager.versionStore.get(String.format("%s.%s", mDiagnoseEdgeParameters.getSerialNo(), "smartbox30_support_update_flag"));
                int support_update_flag = 0;
                if (!TextUtils.isEmpty(value)) {
                    support_update_flag = Integer.parseInt(value);
                }
                if (support_update_flag == 0) {
                    LoadingDialog.showLoading(mContext);
                    // The loading dialog shown here is closed by StoreNoVersionTask, or by the
                    // other tasks only when they were built with a true flag.
                    Smartbox30VersionHelper.queryVersion(mSmartbox30QueryVersionCallback);
                } else if (support_update_flag > 0){
                    String systemVersion = mDPUDownloadbinVersionManager.versionStore.get(String.format("%s.%s", mDiagnoseEdgeParameters.getSerialNo(), "smartbox30_system_version"));
                    // Passing false keeps the posted tasks from closing a loading dialog, matching
                    // that none is shown on this path.
                    checkNeedUpgradeSystem(systemVersion == null ? "" : systemVersion, false);
                } else if (support_update_flag < 0){
                    mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                }
            } else {
                mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
            }
        }
    }

    @Override
    public void startFailedAction() {
        //打开Smartbox3.0系统升级界面
        Intent intent = new Intent();
        // The extras make the update screen start the upgrade by itself for the stored type and
        // show the stored tips.
        intent.setClass(mContext, Smartbox30SystemUpdateActivity.class);
        //自动进行系统or应用版本升级
        intent.putExtra("is_need_auto_do_smartbox30_update", true);
        intent.putExtra("smartbox30_update_type", mSmartbox30UpdateType);
        intent.putExtra("smartbox30_auto_update_new_version_tips", mNewVersionTips);
        if (DebugLog.enabled) {
            DebugLog.log(TAG, "start Smartbox30SystemUpdateActivity");
        }
        mContext.startActivity(intent);
    }

    @Override
    public boolean isForbidden() {
        // Always allowed to run.
        return false;
    }

    @Override
    public int getSortNo() {
        return 100;
    }

    @Override
    public void setNext(IDiagnoseEdgeLogic diagnoseEdgeLogic) {
        mDiagnoseEdgeLogic = diagnoseEdgeLogic;
    }

    @Override
    public IDiagnoseEdgeLogic next() {
        return mDiagnoseEdgeLogic;
    }

    /**
     * 标识是否需要在当前的诊断步骤中中断流程并显示自身弹出框
     */
    @Override
    public boolean isNeedBreak() {
        return mIsNeedBreak;
    }

    /**
     * Smartbox30SystemUpdateDiagnoseEdgeLogic对象.toString()方法
     */
    @Override
    public String toString() {
        // Reports only whether a next link exists, not which one.
        String isNext = "";

        if (next() == null) {
            isNext = "next() is null";
        } else {
            isNext = "next() is not null";
        }

        return TAG + " "
                + "isForbidden()=" + isForbidden() + " "
                + ",getSortNo()=" + getSortNo() + ", "
                + " " + isNext;
    }

    /**
     * Runs three steps in order: close the loading dialog, save the version "-1" for this serial
     * through saveVersion, then hand over to the next link.
     */
    static final class StoreNoVersionTask implements Runnable {
        final Smartbox30SystemUpdateDiagnoseEdgeLogic$1 callback;

        StoreNoVersionTask(Smartbox30SystemUpdateDiagnoseEdgeLogic$1 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            LoadingDialog.dismissLoading(this.callback.this$0.mContext);
            this.callback.this$0.mDPUDownloadbinVersionManager.saveVersion(this.callback.this$0.mDiagnoseEdgeParameters.getSerialNo(), "-1");
            this.callback.this$0.mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(this.callback.this$0, this.callback.this$0.next());
        }
    }

    static final class ShowUpgradePromptTask implements Runnable {
        final Smartbox30SystemUpdateDiagnoseEdgeLogic logic;
        final boolean isSmartbox30SupportUpdateFlag;
        final int smartbox30UpdateType;
        final String deviceVersion;
        final String finalDownloadSmartbox30Version;

        ShowUpgradePromptTask(Smartbox30SystemUpdateDiagnoseEdgeLogic logic, boolean isSmartbox30SupportUpdateFlag,
                int smartbox30UpdateType, String deviceVersion, String finalDownloadSmartbox30Version) {
            this.logic = logic;
            this.isSmartbox30SupportUpdateFlag = isSmartbox30SupportUpdateFlag;
            this.smartbox30UpdateType = smartbox30UpdateType;
            this.deviceVersion = deviceVersion;
            this.finalDownloadSmartbox30Version = finalDownloadSmartbox30Version;
        }

        @Override
        public void run() {
            // The loading dialog is closed only when the task was built with a true flag; the
            // cached-version path passes false.
            if (this.isSmartbox30SupportUpdateFlag) {
                LoadingDialog.dismissLoading(this.logic.mContext);
            }
            ConfirmDialog dialog = new ConfirmDialog(this.logic.mContext);
            dialog.setTitle(R.string.custom_diaglog_title);
            // The message depends on the type; any value other than 0 or 1 leaves the dialog
            // without a message.
            if (this.smartbox30UpdateType == 0) {
                dialog.setMessage(R.string.smartbox30_auto_update_system_new_version_checked_tips);
            } else if (this.smartbox30UpdateType == 1) {
                dialog.setMessage(R.string.smartbox30_auto_update_application_new_version_checked_tips);
            }
            // The dialog cannot be dismissed by back or outside touch, so the user must choose
            // confirm or cancel, which are handled by the two listener objects.
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.btn_confirm, true, new Smartbox30SystemUpdateDiagnoseEdgeLogic$2$1(this));
            dialog.setNegativeButton(R.string.cancel, true, new Smartbox30SystemUpdateDiagnoseEdgeLogic$2$2(this));
            dialog.show();
        }
    }

    static final class ContinueWithoutUpgradeTask implements Runnable {
        final Smartbox30SystemUpdateDiagnoseEdgeLogic logic;
        final boolean isSmartbox30SupportUpdateFlag;

        ContinueWithoutUpgradeTask(Smartbox30SystemUpdateDiagnoseEdgeLogic logic, boolean isSmartbox30SupportUpdateFlag) {
            this.logic = logic;
            this.isSmartbox30SupportUpdateFlag = isSmartbox30SupportUpdateFlag;
        }

        @Override
        public void run() {
            if (this.isSmartbox30SupportUpdateFlag) {
                LoadingDialog.dismissLoading(this.logic.mContext);
            }
            IDiagnoseEdgeLogicCallback callback = this.logic.mDiagnoseEdgeLogicCallback;
            // Hands over to the next link without prompting, after the closing step above when
            // that step applies.
            callback.diagnoseStartSuccessfully(this.logic, this.logic.next());
        }
    }
}
