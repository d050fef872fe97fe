/*
 * Handles the account result in the renew flow. It either requests the order list for the cached
 * serial and hands it to OrderQueryCallback, or shows a purchase dialog.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.pay.dialog.SingleBuyListener;
import com.renvenix.x431pro.module.order.bean.CyUserInfo;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 续费时创元账号信息的回调,满足条件时继续查询订单信息
 */
final class QueryRenewCallback implements CyAccountHelper.ResultCallback<CyUserInfo> {
    final Activity activity;
    final boolean isRenew;

    QueryRenewCallback(Activity activity, boolean isRenew) {
        this.activity = activity;
        this.isRenew = isRenew;
    }

    @Override
    public final void onError(int code, String msg) {
        LoadingDialog.dismissLoading(activity);
        CyAccountHelper.showErrorTips(activity, code, msg);
    }

    @Override
    public final void onSuccess(CyUserInfo user) {
        LoadingDialog.dismissLoading(activity);
        //不是续费或用户类型为3时查询订单信息
        if ((!isRenew || user.getUserType() == 3) ) {
            // Shown again after the dismissal above because a second request follows;
            // OrderQueryCallback dismisses it.
            LoadingDialog.showLoadingMessage(activity,
                    activity.getString(R.string.pull_to_refresh_refreshing_label));
            final String serialNo = CyAccountHelper.SerialNoCache.getSerialNo(activity);
            final String url = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.QUERY_CY_ORDER_LIST);
            //请求创元订单列表
            CyAccountHelper.postSerialNoRequest(activity, url, serialNo, new CyOrderListCallback(new OrderQueryCallback(this, user)));
        } else {
            // This dialog has only a buy button, wired to SingleBuyListener.
            final CyPurchaseDialog dialog = new CyPurchaseDialog(activity, activity.getString(R.string.dialog_title_default), activity, user.getToken(), CyAccountHelper.SerialNoCache.getSerialNo(activity));
            dialog.setPositiveButton(R.string.cy_buy, true, new SingleBuyListener(dialog));
            dialog.setMessage(activity.getString(R.string.cy_query_and_renew_tip_cant_enter));
            dialog.show();
        }
    }
}
