/*
 * Opens FeedbackActivity in the main tab of OtherActivityForRed, with extra steps for logged-in
 * users. They must also pass checkLogin(…, 1) or get a warning toast. Then, unless
 * is_show_diaglog_tip has been stored as false, a RedFeedbackTipDialog comes first, and its
 * confirm button, RedFeedbackConfirmListener, opens the screen.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class RedFeedbackClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedFeedbackClickListener(OtherActivityForRed otherActivityForRed) {
        this.activity = otherActivityForRed;
    }

    @Override
    public final void onClick(View view) {
        // Logged-out users skip the permission check and the tip entirely.
        if (LoginChecker.isLoggedIn(this.activity.activityContext)) {
            if (!PermissionChecker.checkLogin(this.activity.activityContext, 1)) {
                ToastUtils.showWarningToast(this.activity.activityContext, R.string.login_tip);
                return;
            }
            // Defaults to true, so the tip keeps appearing until a tip dialog stores false.
            boolean showTip = PreferenceHelper.getInstance(this.activity.activityContext).getBoolean("is_show_diaglog_tip", true);
            if (showTip) {
                TipDialog tipDialog = new RedFeedbackTipDialog(this, this.activity.activityContext);
                // On this path the screen opens only from the confirm button, not when the dialog
                // is shown.
                tipDialog.setPositiveButton(R.string.btn_confirm, true, new RedFeedbackConfirmListener(this));
                tipDialog.show();
            } else {
                this.activity.showInMainTab(FeedbackActivity.class);
            }
        } else {
            this.activity.showInMainTab(FeedbackActivity.class);
        }
        // Reached on every path except the failed-permission return, which reports nothing.
        StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getSerialNumber(this.activity.activityContext), "诊断反馈");
    }
}
