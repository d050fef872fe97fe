/*
 * Asks for an email address before a share. A valid address is saved under the "share_email"
 * preference and handed to ShareActivity.sendShareEmail along with the share URL.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

/**
 * 绑定邮箱
 */
final class EmailBindDialog extends InputDialog {
	final ShareActivity activity;
	final String shareUrl;

    EmailBindDialog(ShareActivity webShareActivity, Context context, String currentEmail, String optionName, String url) {
        super(context, currentEmail, optionName);
		activity = webShareActivity;
        shareUrl = url;
    }

	@Override
	public final void onInputConfirmed(String email) {
		// An empty or malformed address shows a toast and leaves the dialog open so it can be
		// corrected.
		if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
			ToastUtils.showToast(activity.context, activity.getString(R.string.mine_bind_email_error));
			return;
		}
		// The dialog is dismissed before the address is saved and the email is sent.
		dismiss();
		PreferenceHelper.getInstance(activity.context).put("share_email", email);
		activity.sendShareEmail(email, shareUrl);
	}

	@Override
	public final void onCancelled() {
		dismiss();
	}
}
