/*
 * Toggles the automatic download preference on each click and mirrors the new value onto the
 * activity's software update switch.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;

final class RedAutoDownloadClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedAutoDownloadClickListener(OtherActivityForRed otheractivityforred) {
        activity = otheractivityforred;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = false;
        // A stored 0, or no stored value (read as 0), counts as on. The click then writes 1 and
        // turns the switch off. Any other value writes 0 and turns the switch on, so a stray value
        // such as 2 resets to on.
        if (PreferenceHelper.getInstance(activity.context).getInt(
                "auto_download_select", 0) == 0)
            flag = true;
        if (flag) {
            activity.softwareUpdateItem.setSwitchState(false);
            PreferenceHelper.getInstance(
                    activity.context)
                    .putInt("auto_download_select", 1);
        } else {
            activity.softwareUpdateItem.setSwitchState(true);
            PreferenceHelper.getInstance(
                    activity.context)
                    .putInt("auto_download_select", 0);
        }
    }
}
