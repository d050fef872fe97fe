/*
 * Parses the order-list response text and passes its list result to the wrapped callback; any
 * parse or downstream failure becomes error -10.
 */
package com.renvenix.x431pro.activity.info;

import com.renvenix.x431pro.module.order.bean.CyOrderListResponse;
import com.google.gson.Gson;

/**
 * 解析创元订单列表结果的回调
 */
final class CyOrderListCallback implements CyAccountHelper.ResultCallback<String> {
    final CyAccountHelper.ResultCallback callback;

    CyOrderListCallback(CyAccountHelper.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    @Override
    public final void onSuccess(String result) {
        try {
            // If Gson yields null, the getter call throws and is reported as -10. An exception
            // thrown by the wrapped onSuccess, for example from OrderQueryCallback, is also caught
            // and sent to its onError.
            final CyOrderListResponse json = new Gson().fromJson(result, CyOrderListResponse.class);
            callback.onSuccess(json.getCyOrderInfoListResult());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }
}
