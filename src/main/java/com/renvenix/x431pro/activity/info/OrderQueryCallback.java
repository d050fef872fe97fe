/*
 * Final step of the renew flow: takes the parsed order list and opens PlaceOrderActivity with the
 * account details and, when one is found, the launch order number of the first order whose state
 * is 0. It reuses the activity held by QueryRenewCallback and dismisses the loading dialog that
 * callback showed.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;
import com.renvenix.x431pro.module.order.bean.CyOrderInfo;
import com.renvenix.x431pro.module.order.bean.CyOrderListResult;
import com.renvenix.x431pro.module.order.bean.CyUserInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 创元信息的最后一步体现跳转出PlaceOrderActivity
 */
final class OrderQueryCallback implements CyAccountHelper.ResultCallback<CyOrderListResult> {
    final CyUserInfo user;
    final QueryRenewCallback callback;

    OrderQueryCallback(QueryRenewCallback callback, CyUserInfo user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final void onError(int code, String msg) {
        LoadingDialog.dismissLoading(callback.activity);
        CyAccountHelper.showErrorTips(callback.activity, code, msg);
    }

    @Override
    public final void onSuccess(CyOrderListResult data) {
        LoadingDialog.dismissLoading(callback.activity);
        String loaunchOrderNO;
        // Only an order type of exactly "1" marks an official user; null or any other value gives
        // false.
        final boolean isAppOfficialUser = "1".equals(user.getOrderType());
        // Built from the cached serial plus the password and the begin and end times in the user
        // record, and sent as the cyUserInfo extra.
        final CyAccountInfo cyUserInfo = new CyAccountInfo(CyAccountHelper.SerialNoCache.getSerialNo(callback.activity), user.getPassword(),
                user.getBeginTime(), user.getEndTime());
        // Only codes 0 and 405 lead to PlaceOrderActivity. Any other code returns after the
        // loading dialog is closed, with no message shown.
        switch (data.getCode()) {
            default:
                return;
            case 0:
                List<CyOrderInfo> orderList = data.getCyOrderInfoList();
                // get order no
                if (orderList != null) {
                    for (CyOrderInfo order : orderList) {
                        // Example: states [1, 0 with number X, 0 with number Y] open the screen
                        // with X and stop. A list with no state-0 order, or a null list, falls
                        // through and opens the screen without a number.
                        if (order.getOrderState() == 0) {
                            loaunchOrderNO = order.getLaunchOrderNo();
                            LogUtils.d("ABC", "enterQueryAndRenew..launchOrderNO.."
                                    + loaunchOrderNO + ",isAppOfficialUser.."
                                    + isAppOfficialUser);
                            final Intent intent = new Intent();
                            // An empty launch order number leaves the LaunchOrderNO extra out
                            // rather than sending an empty value.
                            if (!TextUtils.isEmpty(loaunchOrderNO)) {
                                intent.putExtra("LaunchOrderNO", loaunchOrderNO);
                            }
                            intent.putExtra("isAppOfficialUser", isAppOfficialUser);
                            intent.putExtra("cyUserInfo", cyUserInfo);
                            intent.setClass(callback.activity, PlaceOrderActivity.class);
                            callback.activity.startActivity(intent);
                            return;
                        }
                    }
                }
                loaunchOrderNO = null;
                break;
            // Code 405 opens the same screen with no order number.
            case 405:
                loaunchOrderNO = null;
                break;
        }

        LogUtils.d("ABC", "enterQueryAndRenew..launchOrderNO.."
                + loaunchOrderNO + ",isAppOfficialUser.."
                + isAppOfficialUser);

        // An exception thrown while starting the screen reaches CyOrderListCallback's catch and
        // comes back to onError as -10.
        final Intent intent = new Intent();
        if (!TextUtils.isEmpty(loaunchOrderNO)) {
            intent.putExtra("LaunchOrderNO", loaunchOrderNO);
        }
        intent.putExtra("isAppOfficialUser", isAppOfficialUser);
        intent.putExtra("cyUserInfo", cyUserInfo);
        intent.setClass(callback.activity, PlaceOrderActivity.class);
        callback.activity.startActivity(intent);
    }
}
