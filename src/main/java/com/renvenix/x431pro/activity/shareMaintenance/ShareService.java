/*
 * Runs a long-lived foreground service that holds a partial wake lock, sets the WiFi sleep policy
 * to never, and starts the SocketManager singleton. onCreate registers ShareServiceReceiver for
 * connectivity, screen and two custom actions, creates the low-importance "share_service" channel
 * on Android O and later, posts the foreground notification, and schedules ShareServiceTimerTask
 * every 15 seconds to post it again. onDestroy unregisters the receiver, releases the wake lock,
 * cancels the timer and leaves the foreground, in that order. The receiver and timer task reach
 * into the package-private shareManager, wakeLockHelper and buildNotification.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.shareMaintenance.connection.SocketManager;
import com.renvenix.x431pro.utils.WakeLockHelper;

import java.util.Timer;

/**
 * 产品后台service
 */
public class ShareService extends Service {

    /**
     * Package-private so ShareServiceTimerTask can read the lock state.
     */
    WakeLockHelper wakeLockHelper;
    /**
     * 当前app的进程id
     */
    static final int processId = android.os.Process.myPid();
    /**
     * 定时刷新前台通知的timer
     */
    private Timer timer;
    private Context context;
    SocketManager shareManager;
    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new ShareServiceReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a plain Binder that exposes no methods.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        Logger.log("share", "ShareService onCreate()");

        wakeLockHelper = new WakeLockHelper();
        // If the new helper has no lock, a partial wake lock tagged "WakeLockHelper" is created;
        // it is acquired without a timeout and stays held until onDestroy.
        if (wakeLockHelper.wakeLock == null) {
            wakeLockHelper.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockHelper");
        }
        if (wakeLockHelper.wakeLock != null) {
            wakeLockHelper.wakeLock.acquire();
        }

        changeSdk2mlPolicyNever(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("action_notification_stop");
        intentFilter.addAction("action_reconnect_and_pulse");
        registerReceiver(receiver, intentFilter);
        // The channel has to exist before startForeground, because on O and later
        // buildNotification points the notification at the "share_service" id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 创建channel
            NotificationChannel channel = new NotificationChannel("share_service", "Share Service", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
        }
        // The service enters the foreground before SocketManager is initialised.
        startForeground(processId, buildNotification());
        shareManager = SocketManager.getInstance();
        // The singleton's context is filled in only when unset, so a context stored earlier is
        // kept.
        if (shareManager.context == null) {
            shareManager.context = this;
        }
        shareManager.init();
        timer = new Timer();
        // The first run comes 15000 ms after creation and then every 15000 ms at a fixed rate, on
        // the Timer's own thread.
        timer.scheduleAtFixedRate(new ShareServiceTimerTask(this),
                15000L,
                15000L);
    }

    /**
     * 通知栏通知
     */
    final Notification buildNotification() {
        // Tapping the notification starts this service with action_notification_stop through
        // PendingIntent.getService, which reaches onStartCommand.
        Intent mIntent = new Intent("action_notification_stop");
        mIntent.setClass(context, ShareService.class);
        // FLAG_UPDATE_CURRENT with request code 0 means each rebuild updates the same pending
        // intent instead of creating another.
        PendingIntent ptIntent = PendingIntent.getService(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("share_service");
        }
        builder.setContentTitle(getString(com.renvenix.socket.R.string.app_name)).setContentText("ShareModel").setTicker("")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.notic_icon).setSound(null);
        builder.setContentIntent(ptIntent);
        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder had set with FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    /**
     * 将WiFi休眠策略设为永不休眠
     */
    private void changeSdk2mlPolicyNever(Context context) {
        int value = Settings.System.getInt(context.getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        // The setting is written only when the current value, or the default when none is stored,
        // is not already NEVER.
        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != value) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("share", "ShareService onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not read here.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All teardown steps share one try block, so an exception in an earlier step, such as
        // unregisterReceiver, skips the wake-lock release, timer cancel and stopForeground after
        // it.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            if (wakeLockHelper.wakeLock != null && wakeLockHelper.wakeLock.isHeld()) {
                wakeLockHelper.wakeLock.release();
                wakeLockHelper.wakeLock = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("share", e.getMessage());
        }
        Logger.log("share", "Share Service destory");
    }

}
