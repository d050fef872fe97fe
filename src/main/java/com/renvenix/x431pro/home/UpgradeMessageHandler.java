/*
 * Handles message 1001 for UpgradeController. It runs prepareUpgrade and refreshUpgradeState, then
 * tries an automatic download only on an available network of type 1, with auto-upgrade enabled
 * and no diagnosis running. If UpgradeActivity is alive in the local activity manager, it marks
 * newer downloaded packages and starts the download in UpgradeFragmentForPro, or reopens
 * UpgradeActivity when an idle DownloadFragment exists. If UpgradeActivity is not alive, it adds
 * it and then re-shows the activity that was current.
 */
package com.renvenix.x431pro.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

final class UpgradeMessageHandler extends Handler {
    final UpgradeController owner;

    UpgradeMessageHandler(UpgradeController upgradeController) {
        super();
        owner = upgradeController;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other message code is ignored.
        if (message.what == 1001) {
            owner.prepareUpgrade();
            owner.refreshUpgradeState();
            Log.e("startUpgrade-------------------", "startUpgrade");
            // The prepare and refresh calls above run on every 1001 message. Only the automatic
            // download depends on these four conditions.
            if (!NetworkUtils.isNetworkAvailable(owner.activity) || NetworkUtils.getNetworkType(owner.activity) != 1 || !NetworkUtils.isAutoUpgradeEnabled((Context) owner.activity) || MainActivity.isDiagnosing()) {
                return;
            }
            Activity activity = owner.activity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
            if (activity != null) {
                UpgradeFragmentForPro upgradeFragmentForPro = (UpgradeFragmentForPro) activity.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
                // With no UpgradeFragmentForPro, or no downloaded list yet, there is nothing to
                // select, so nothing happens.
                if (upgradeFragmentForPro == null || upgradeFragmentForPro.listDownloaded == null) {
                    return;
                }
                Log.e("startUpgrade-------------------", "getListDownloaded != null");
                DownloadFragment downloadFragment = (DownloadFragment) activity.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                if (downloadFragment == null) {
                    Log.e("startUpgrade-------------------", "downloadFragment == null");
                    if (upgradeFragmentForPro.listDownloaded != null) {
                        for (PadSoftInfo padSoftInfo : upgradeFragmentForPro.listDownloaded) {
                            // A package is checked only when its versionNo is newer than its
                            // maxOldVersion. Packages that fail the test keep their current
                            // checked state.
                            if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(), padSoftInfo.getMaxOldVersion())) {
                                padSoftInfo.setChecked(true);
                            }
                        }
                    }
                    upgradeFragmentForPro.startDownload(true);
                } else if (!downloadFragment.isDownloading()) {
                    Activity currentActivity = owner.activity.getLocalActivityManager().getCurrentActivity();
                    owner.activity.openActivity(UpgradeActivity.class);
                    owner.activity.addActivity(UpgradeActivity.class, null);
                    // When the user was already on UpgradeActivity, it is shown again after being
                    // re-added.
                    if (currentActivity instanceof UpgradeActivity) {
                        owner.activity.showActivity(UpgradeActivity.class, null);
                    }
                    Log.e("startUpgrade-------------------", "onBackPressed");
                }
            } else {
                Activity currentActivity2 = owner.activity.getLocalActivityManager().getCurrentActivity();
                // Adding UpgradeActivity changes what is displayed, so the previously current
                // activity is shown again right after.
                owner.activity.addActivity(UpgradeActivity.class, null);
                // In standalone mode, a current home activity is restored by class name; every
                // other case is restored by class.
                if (AppUtils.isStandaloneMode() && currentActivity2.getClass().getName().equals(GDApplication.getHomeActivityName())) {
                    owner.activity.showActivityByName(currentActivity2.getClass().getName());
                } else {
                    owner.activity.showActivity(currentActivity2.getClass(), null);
                }
            }
        }
    }
}
