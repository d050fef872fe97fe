package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renvenix.framework.utils.Logger;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.upgrade.TpmsgunReadThread;
import com.renvenix.x431pro.utils.StoragePaths;

/**
 * Process-wide singleton shared by the TPMS handler, dialog and listeners.
 */
public class TpmsManager {
    Context context;
    Activity activity;
    public ConnectRequest device;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that first calls getInstance.
     */
    Handler handler = new TpmsHandler(this);
    TpmsgunReadThread transferThread;
    DiagnoseActivity diagnoseActivity;

    public static boolean hasShownTip = false;

    public static boolean skipGunCheck = false;

    private boolean busy;

    private static TpmsManager instance;

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static TpmsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TpmsManager.class) {
                if (instance == null) {
                    instance = new TpmsManager(context);
                }
            }
        }
        return instance;
    }

    private TpmsManager(Context context) {
        // Keeps the application context so the singleton does not hold the caller's activity.
        this.context = context.getApplicationContext();
        device = null;
        busy = false;
    }

    /**
     * Replies of the gun go to this diagnosis screen (message 0), which also opens the TPMS
     * diagnosis (message 11); null drops them.
     */
    public final void attach(DiagnoseActivity diagnoseActivity) {
        this.diagnoseActivity = diagnoseActivity;
        activity = diagnoseActivity;
    }

    /**
     * Sends an order of the diagnosis to the gun over the current device link: message 1 sets the
     * reader on it first, then the order is written.
     */
    public final void sendOrder(final byte[] order) {
        handler.obtainMessage(1, order).sendToTarget();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    device.getOutputStream().write(order);
                } catch (Exception e) {
                    Logger.logWarn("ykw", "sendOrder " + e);
                    stopReading();
                }
            }
        });
    }

    /** Stops the reader of the gun's replies, whose order is answered or whose session ended. */
    public final void stopReading() {
        if (transferThread != null) {
            transferThread.stopReading();
            transferThread = null;
        }
    }

    /**
     * For example, serial root "/x/123/" gives
     * "/x/123/Diagnostic/Configure/Download/DOWNLOAD.ini".
     */
    public final String getDownloadBinPath(String currentSerialNo) {
        String path = StoragePaths.getSerialRootDir(context, currentSerialNo)
                + "Diagnostic/Configure/Download/DOWNLOAD.ini";
        Logger.logInfo("ykw", "getDownloadBinPath  currentSerialNo =" + currentSerialNo + " DownloadBinPath= "
                + path);
        return path;
    }
}
