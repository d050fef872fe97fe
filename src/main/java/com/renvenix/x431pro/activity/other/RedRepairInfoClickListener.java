/*
 * Starts the repair information screen with an explicit intent built from the held activity's
 * context each time its view is clicked.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.info.RepairInfoActivity;

final class RedRepairInfoClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedRepairInfoClickListener(OtherActivityForRed otheractivityforred) {
        activity = otheractivityforred;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context,RepairInfoActivity.class);
        activity.startActivity(intent);
    }
}
