/*
 * Chooses what to show after the account query, based on the user type: a dialog offering a trial
 * or a purchase, the account screen through CyActivity.start, or a purchase-only dialog. On error
 * it closes the loading dialog and calls showErrorTips.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.dialog.BuyListener;
import com.renvenix.x431pro.activity.pay.dialog.SingleBuyListener;
import com.renvenix.x431pro.activity.pay.dialog.TrialListener;
import com.renvenix.x431pro.module.order.bean.CyUserInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 获取创元用户信息结果的回调,进行结果的分发[挂转]
 */
final class TrialStatusCallback implements CyAccountHelper.ResultCallback<CyUserInfo> {
    final Activity activity;

    TrialStatusCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        LoadingDialog.dismissLoading(activity);
        CyAccountHelper.showErrorTips(activity, code, msg);
    }

    @Override
    public final void onSuccess(CyUserInfo user) {
        // The loading dialog is closed before the switch, so a user type outside 0 to 4 ends with
        // nothing shown.
        LoadingDialog.dismissLoading(activity);

        switch (user.getUserType()) {
            case 0:
                // Type 0 gets two buttons, with title style 2: buy on the negative side with
                // BuyListener, and trial on the positive side with TrialListener.
                final CyPurchaseDialog dialog2= new CyPurchaseDialog(activity, activity.getString(R.string.cy_trial_new), activity, user.getToken(), CyAccountHelper.SerialNoCache.getSerialNo(activity));
                dialog2.setNegativeButton(R.string.cy_buy, true, new BuyListener(dialog2));
                dialog2.setPositiveButton(R.string.cy_trial, true, new TrialListener(dialog2));
                dialog2.setTitleStyle(2);
                dialog2.setMessage(activity.getString(R.string.cy_trial_tips));
                dialog2.show();
                break;
            case 1:
                // Types 1 and 3 both open CyActivity with the cached serial and the user's token;
                // the first and last arguments are empty strings.
                CyActivity.start(activity, "", CyAccountHelper.SerialNoCache.getSerialNo(activity), user.getToken(), "");
                break;
            case 2:
                // Types 2 and 4 build the same buy-only dialog and differ only in the message:
                // cy_trial_end_tips for 2, cy_usetime_end_tips for 4.
                final CyPurchaseDialog dialog3= new CyPurchaseDialog(activity, activity.getString(R.string.cy_usetime_end), activity, user.getToken(), CyAccountHelper.SerialNoCache.getSerialNo(activity));
                dialog3.setPositiveButton(R.string.cy_buy, true, new SingleBuyListener(dialog3));
                dialog3.setMessage(activity.getString(R.string.cy_trial_end_tips));
                dialog3.show();
                break;
            case 3:
                CyActivity.start(activity, "", CyAccountHelper.SerialNoCache.getSerialNo(activity), user.getToken(), "");
                break;
            case 4:
                final CyPurchaseDialog dialog4= new CyPurchaseDialog(activity, activity.getString(R.string.cy_usetime_end), activity, user.getToken(), CyAccountHelper.SerialNoCache.getSerialNo(activity));
                dialog4.setPositiveButton(R.string.cy_buy, true, new SingleBuyListener(dialog4));
                dialog4.setMessage(activity.getString(R.string.cy_usetime_end_tips));
                dialog4.show();
                break;
        }
    }
}
