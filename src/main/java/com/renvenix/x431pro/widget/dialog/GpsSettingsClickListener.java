/*
 * Opens the location-source settings screen when the dialog's view is clicked. If no activity
 * handles that action, it opens the general settings screen instead.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class GpsSettingsClickListener implements View.OnClickListener {
    final GpsSettingsDialog owner;

    GpsSettingsClickListener(GpsSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The dialog's context need not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            owner.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                owner.getContext().startActivity(intent);
            } catch (Exception ess) {
            }
        }
    }
}
