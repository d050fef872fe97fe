/*
 * Parses the account-query response text into a CyUserInfo for the wrapped callback, mapping a
 * server result code of -1 to error -1 and any exception to error -10.
 */
package com.renvenix.x431pro.activity.info;

import com.renvenix.x431pro.module.order.bean.CyBaseResult;
import com.renvenix.x431pro.module.order.bean.CyUserInfoResponse;
import com.google.gson.Gson;

/**
 * CyUser的回调结果
 */
final class CyUserResultCallback implements CyAccountHelper.ResultCallback<String> {
    final CyAccountHelper.ResultCallback callback;

    CyUserResultCallback(CyAccountHelper.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    @Override
    public final void onSuccess(String result) {
        try {
            final CyUserInfoResponse response = new Gson().fromJson(result, CyUserInfoResponse.class);
            final CyBaseResult cyResult = response.getCyResult();
            // A missing cyResult is not an error. The user result is passed on even if it is null,
            // and UserInfoCallback then reports it as -10.
            if(cyResult != null && cyResult.getCode() == -1) {
                callback.onError(-1, cyResult.getMessage());
            } else {
                callback.onSuccess(response.getGetCyUserResult());
            }
        } catch (Exception e) {
            // Exceptions from the wrapped onSuccess chain, down to TrialStatusCallback or
            // QueryRenewCallback, are caught here too and reported through onError.
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }
}
