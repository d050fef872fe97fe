package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** Opens the app's system settings page; coming back (request 199) asks again for what is still denied. */
final class PermissionDialogPositiveListener implements MaterialDialog.SingleButtonCallback {
    final PermissionActivity activity;

    PermissionDialogPositiveListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), 199);
    }
}
