/*
 * Asks for an email address for the Adili emission report; a valid one is saved as the share_email
 * preference and the report's PDF path is sent to it through the fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

final class ShareEmailDialog extends InputDialog {

    final EmissionReportFragmentForAdili fragment;

    ShareEmailDialog(EmissionReportFragmentForAdili owner, Context context, String defaultValue, String hint) {
        super(context, defaultValue, hint);
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onCancelled() {
        dismiss();
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onInputConfirmed(String email) {
        // An empty or malformed address shows the bind-email error and returns without dismissing.
        if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
            ToastUtils.showLong(fragment.mContext, fragment.getString(R.string.mine_bind_email_error));
            return;
        }
        // Dismissed before saving and sending, so the send starts with the dialog closed.
        dismiss();
        PreferenceHelper.getInstance(fragment.mContext).putString("share_email", email);
        fragment.sendReportToEmail(email, fragment.pdfFilePath);
    }
}
