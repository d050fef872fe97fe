/*
 * Installs the APK bundled in the assets as tool.apk. installApk registers InstallResultReceiver
 * once for install-result broadcasts. It then copies the asset to temp.apk under the storage root.
 * Where silent install is supported, InstallCallback runs on the "tah" thread pool; otherwise an
 * install-request broadcast carries the file URI. The static assetFound flag, set by every copy
 * attempt, gates sendClearBroadcast.
 */
package com.renvenix.x431pro.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.renvenix.golo3.utils.BaseManager;
import com.renvenix.golo3.utils.ThreadPoolManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.helper.InstallHelper;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ToolInstaller extends BaseManager {
    /**
     * Starts true, so the clear broadcast goes out before any copy attempt has run.
     */
    public static boolean assetFound = true;
    public String protectAction = "com.renvenix.tool.protect";
    public BroadcastReceiver installResultReceiver = new InstallResultReceiver(this);
    public IntentFilter installFilter;

    public static void sendClearBroadcast(Context context) {
        if (assetFound) {
            Intent intent = new Intent("com.renvenix.clear");
            // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which lets apps in the stopped state
            // receive the broadcast.
            intent.addFlags(32);
            context.sendBroadcast(intent);
        }
    }

    public final void installApk(Context context) {
        // The null check ensures the receiver is registered only once per ToolInstaller instance.
        if (this.installFilter == null) {
            this.installFilter = new IntentFilter("mia_control_installApp_result");
            // On devices matched by GDApplication's device check, two vendor install-result
            // actions are added.
            if (GDApplication.isLenovoDevice()) {
                this.installFilter.addAction("com.lenovo.action.INSTALLAPP_SUCCESS");
                this.installFilter.addAction("com.lenovo.action.INSTALLAPP_FAILED");
            }
            context.registerReceiver(this.installResultReceiver, this.installFilter);
        }
        // With a root dir of "/data/x", the target path is "/data/x/temp.apk".
        String format = String.format("%s/temp.apk", new Object[]{StoragePaths.getRootDir(context)});
        copyAssetToFile(context, "tool.apk", format);
        if (InstallHelper.isSilentInstallSupported()) {
            ThreadPoolManager.getInstance("tah").execute(new InstallCallback(this, context, format));
            return;
        }
        Intent intent = new Intent("mia_control_installApp");
        intent.putExtra("apkName", Uri.fromFile(new File(format)));
        context.sendBroadcast(intent);
    }

    /**
     * Returns true only when the asset is listed and fully copied. A missing asset clears
     * assetFound and returns false, and an IOException is printed and returns false. assetFound is
     * set true before opening, so a later read failure leaves it true.
     */
    private static boolean copyAssetToFile(Context context, String fileName, String path) {
        try {
            if (!Arrays.asList(context.getResources().getAssets().list("")).contains(fileName)) {
                assetFound = false;
            } else {
                assetFound = true;
                InputStream open = context.getAssets().open(fileName);
                if (open != null) {
                    File file = new File(path);
                    // createNewFile does nothing when the file exists, and the FileOutputStream
                    // then truncates it, so an old temp.apk is overwritten.
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = open.read(bArr);
                        // Copies in 1024-byte chunks until read reports no more data (-1 at end of
                        // stream).
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.close();
                    open.close();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
