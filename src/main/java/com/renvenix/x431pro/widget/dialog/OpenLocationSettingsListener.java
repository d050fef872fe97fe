/*
 * Handles GpsSettingsDialog's confirm label, opening the system location settings or, failing
 * that, the general settings screen.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class OpenLocationSettingsListener implements View.OnClickListener {
    final GpsSettingsDialog owner;

    OpenLocationSettingsListener(GpsSettingsDialog gpsSettingsDialog) {
        owner = gpsSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not
        // an Activity; the fallback keeps the same flag.
        intent.setFlags(268435456);
        try {
            owner.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // fall back to the general settings screen
            intent.setAction("android.settings.SETTINGS");
            // A failure of the fallback is swallowed too, so the click can end with no screen
            // opened.
            try {
                owner.getContext().startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }
}
