/*
 * Dialog button callback that tells the activity's current PermissionCallback, if one is set, via
 * onSettingsRequested. It is attached as the cancel button in showPermissionDialog.
 */
package com.renvenix.x431pro.activity;

final class PermissionSettingsClickListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final PermissionActivity activity;

    PermissionSettingsClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if (this.activity.permissionCallback != null) {
            this.activity.permissionCallback.onSettingsRequested();
        }
    }
}
