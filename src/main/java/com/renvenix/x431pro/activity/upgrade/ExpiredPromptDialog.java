/*
 * A TipDialog whose finish callback, on code 1, stores the received boolean under the
 * "expired_remind" preference through the fragment context held by the handler; any other code
 * changes nothing.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class ExpiredPromptDialog extends TipDialog {
    final UpgradeMessageHandler handler;

    ExpiredPromptDialog(UpgradeMessageHandler upgradeMessageHandler, Context context, String str, String str2) {
        super(context, str, str2);
        this.handler = upgradeMessageHandler;
    }

    @Override
    public final void doingFinish(int i, boolean z) {
        if (i == 1) {
            PreferenceManager.getInstance(this.handler.fragment.mContext).put("expired_remind", z);
        }
    }
}
