/*
 * Sends diagnose command "82" with a fixed four-byte payload through the upgrade panel's activity.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

final class RestartDiagnoseClickListener implements View.OnClickListener {
    final UpgradeListPanel owner;

    RestartDiagnoseClickListener(UpgradeListPanel upgradeListPanel) {
        owner = upgradeListPanel;
    }

    /**
     * owner.activity must be a DiagnoseActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((DiagnoseActivity) owner.activity).sendDiagnoseCommand("82", new byte[]{0, 0, 1, 1});
    }
}
