package com.renvenix.x431pro.activity;

/**
 * This dialog button only tells the stored callback through onSettingsRequested and opens nothing
 * itself.
 */
final class PermissionSettingsClickListener implements com.afollestad.materialdialogs.h_2.i_2 {
    final PermissionActivity activity;

    PermissionSettingsClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h_2 dialog) {
        if (this.activity.permissionCallback != null) {
            this.activity.permissionCallback.onSettingsRequested();
        }
    }
}
