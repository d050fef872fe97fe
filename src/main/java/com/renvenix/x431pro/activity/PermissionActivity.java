/*
 * Runtime-permission helper activity. checkAndRequestPermissions removes already granted entries,
 * then either reports onGranted at once or asks the system, remembering the request code and
 * callback. onRequestPermissionsResult sorts the answer into granted, all permanently denied, or
 * partly denied. showPermissionDialog explains what is needed with a settings button. When an
 * activity result with code 199 returns, the remembered denied list is checked again with the same
 * code and callback.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionActivity extends SwipeBackActivity {
    /**
     * Rebuilt on each matching non-empty permission result with every permission not granted. It
     * is the list rechecked on request code 199.
     */
    public List<String> deniedPermissions;
    private int requestCode;
    /**
     * Callback saved by the last real permission request. It is read by the result handler, the
     * code-199 recheck and PermissionSettingsClickListener.
     */
    PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onAllDenied();

        void onGranted();

        void onPartiallyDenied();

        void onSettingsRequested();
    }

    protected final void checkAndRequestPermissions(int requestCode, PermissionCallback callback, List<String> permissions) {
        // Below API 23 permissions are granted at install time, so the callback is told they are
        // granted straight away.
        if (Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (permissions == null || permissions.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            // Drop the permissions that are already granted
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                // 0 equals PackageManager.PERMISSION_GRANTED. Removal goes through the iterator,
                // so the caller's own list is shortened in place.
                if (ContextCompat.checkSelfPermission(this, iterator.next()) == 0) {
                    iterator.remove();
                }
            }
            if (permissions.isEmpty()) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            // The code and callback are kept so onRequestPermissionsResult can match the system's
            // answer and report it.
            this.requestCode = requestCode;
            this.permissionCallback = callback;
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!GDApplication.isStatusBarVisible()) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar when
            // the app is set to run without it.
            getWindow().setFlags(1024, 1024);
        }
        StatService.start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying any other request code go to the superclass untouched.
        if (requestCode == this.requestCode) {
            int i;
            int count = grantResults.length;
            // An empty grant array, which the system sends when the request is interrupted, leaves
            // deniedPermissions and the callback untouched.
            if (count == 0) {
                return;
            }
            this.deniedPermissions = new ArrayList();
            List<String> neverAskAgainPermissions = new ArrayList();
            for (i = 0; i < count; i++) {
                String permission = permissions[i];
                if (grantResults[i] != 0) {
                    this.deniedPermissions.add(permission);
                    // A denied permission for which no rationale should be shown is counted as one
                    // the system will no longer prompt for.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        neverAskAgainPermissions.add(permission);
                    }
                }
            }
            if (this.deniedPermissions.isEmpty()) {
                if (this.permissionCallback != null) {
                    this.permissionCallback.onGranted();
                    return;
                }
                return;
            } else if (neverAskAgainPermissions.size() == this.deniedPermissions.size()) {
                if (this.permissionCallback != null) {
                    this.permissionCallback.onAllDenied();
                    return;
                }
                return;
            } else if (this.permissionCallback != null) {
                this.permissionCallback.onPartiallyDenied();
                return;
            } else {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void showPermissionDialog(String... distributions) {
        StringBuffer distribution = new StringBuffer();
        int i = 0;
        // Exactly four strings are read and joined with newlines, with none after the last.
        // Callers must pass at least four, or indexing throws.
        while (i < 4) {
            distribution.append(i == 3 ? distributions[i] : distributions[i] + "\n");
            i++;
        }
        // The cancel button is wired to PermissionSettingsClickListener, which calls the
        // callback's onSettingsRequested.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).backgroundColor(getResources().getColor(17170443)).titleColor(getResources().getColor(17170444)).contentColor(getResources().getColor(17170444)).title(getResources().getString(R.string.permission_setting)).content(getResources().getString(R.string.permission_str1) + getResources().getString(com.renvenix.socket.R.string.app_name) + getResources().getString(R.string.permission_str2) + "\n" + distribution.toString()).negativeText(getResources().getString(R.string.cancel)).onNegative(new PermissionSettingsClickListener(this)).positiveText(getResources().getString(R.string.home_setting_text)).onPositive(new PermissionDialogPositiveListener(this)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On code 199 the permissions denied last time are checked and requested again if still
        // missing. If no result has filled deniedPermissions yet, it is null and the callback
        // receives onGranted.
        if (requestCode == 199) {
            checkAndRequestPermissions(this.requestCode, this.permissionCallback, this.deniedPermissions);
        }
    }
}
