/*
 * Handles a custom "home" broadcast by choosing which screen to bring forward. If a stored
 * preference says the home page is in the foreground, nothing happens. Otherwise the receiver
 * scans running tasks for one whose root is MainActivity. When such a task exists, it either
 * reopens MainActivity, after telling in-process listeners through a local broadcast, or shows a
 * tip because an update or Bluetooth screen is running. When no such task exists, it starts the
 * launcher activity of the diagnostic package.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.HomeKeyUtil;

import java.util.List;

public class MasterAppHomeReceiver extends BroadcastReceiver {

    /**
     * These static flags are overwritten on each handled broadcast that finds a MainActivity task,
     * before they are read. They only carry the result of the latest check.
     */
    private static boolean downloadBinInstalled;//master apk 升级
    private static boolean bluetoothInstalled; //蓝牙连接界面
    private static boolean homeLaunchedMain;//设置启动主页为MainActivity

    /**
     * Full class names passed to AppUtils.isActivityRunning, so they must match the activities'
     * real class names.
     */
    private final String downloadBinActivityName = "com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity";
    private final String bluetoothActivityName = "com.renvenix.x431pro.activity.bluetooth.BluetoothActivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; any other action leaves the receiver without effect.
        if (intent.getAction().equals("com.renvenix.intent.action.master_app_home")) {

            //MainActivity在前台则不执行
            if (PreferenceHelper.getInstance(context).getBoolean("isHomePageActivityForeground", false)) {
                return;
            }

            //判断MainActivity是在前台还是后台
            Intent mainActIntent = new Intent(context, MainActivity.class);
            // If MainActivity cannot be resolved, the task scan is skipped and the welcome screen
            // branch below runs.
            ComponentName cn = mainActIntent.resolveActivity(context.getPackageManager());
            boolean isBackground = false;
            if (cn != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // At most ten tasks are inspected, so a MainActivity task outside those ten is not
                // found.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                if (taskList != null && !taskList.isEmpty()) {
                    for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                        // The task's root activity is compared, not its top activity. The first
                        // match ends the scan.
                        if (taskInfo.baseActivity.equals(cn)) {
                            isBackground = true;
                            break;
                        }
                    }
                }
            }

            // isBackground is true exactly when a task rooted at MainActivity was found above.
            if (isBackground) {

                // if Home button has been disabled, return
                if (!HomeKeyUtil.isHomeKeyEnabled(context)) {
                    Log.d("wzx" , "Home键禁用");
                    ToastUtils.showToast(context, R.string.app_home_disabled);
                    return;
                }

                downloadBinInstalled = AppUtils.isActivityRunning(context, downloadBinActivityName);
                bluetoothInstalled = AppUtils.isActivityRunning(context, bluetoothActivityName);

                //条件 升级apk时或蓝牙连接中不调起主页
                if (!downloadBinInstalled && !bluetoothInstalled) {
                    homeLaunchedMain = true;
                } else {
                    homeLaunchedMain = false;
                }

                if (homeLaunchedMain) {
                    Log.d("wzx" , "调起MainActivity");
                    //需要调起主页界面
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent intentBroadCast = new Intent();
                    intentBroadCast.setAction("com.renvenix.intent.action.master_app_localBroadCastReceiver");
                    intentBroadCast.putExtra("masterApp", "masterAppHome");
                    localBroadcastManager.sendBroadcast(intentBroadCast);
                    Intent i = new Intent();
                    i.setClass(context, MainActivity.class);
                    // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                    // drops activities stacked above an existing MainActivity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else {
                    // The update check comes first, so when both screens are running only the
                    // update tip is shown.
                    if (downloadBinInstalled) {
                        ToastUtils.showLongToast(context, R.string.downlaodbin_update_tips);
                    } else if (bluetoothInstalled) {
                        ToastUtils.showLongToast(context, R.string.bluetooth_tips);
                    }
                }
            } else {
                //拉起launchAppMain界面
                Log.d("wzx" , "启动welcomActivity");
                Intent launchAppMainIntent = new Intent(Intent.ACTION_MAIN);
                launchAppMainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // An explicit component in another package is started as the launcher entry.
                // RESET_TASK_IF_NEEDED brings an existing task back the way a launcher tap would.
                ComponentName componentName = new ComponentName("com.renvenix.x431.diag", "com.renvenix.x431.diag.WelcomeActivity");
                launchAppMainIntent.setComponent(componentName);
                launchAppMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchAppMainIntent);
            }
        }
    }
}
