/*
 * Checks the parsed account record. When the server names a valid serial that differs from the
 * cached one, it stores that serial in SerialNoCache and runs queryCyUser again for the same
 * caller.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.x431pro.module.order.bean.CyUserInfo;

/**
 * 创元用户信息的回调，有效序列号变化时重新查询
 */
final class UserInfoCallback implements CyAccountHelper.ResultCallback<CyUserInfo> {
    final Activity activity;
    final CyAccountHelper.ResultCallback callback;

    UserInfoCallback(Activity activity,
                     CyAccountHelper.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    @Override
    public final void onSuccess(CyUserInfo result) {
        // A null record or a nonzero code is reported as -10 with an empty message.
        if (result == null || result.getCode() != 0) {
            callback.onError(-10, "");
        } else {
            String oldSerialNo = CyAccountHelper.SerialNoCache.getSerialNo(activity);

            final String serialNo = result.getValidSerialNo();
            // Example: the cache yields A and the server says B, so A is mapped to B and the query
            // repeats with B. When the reply says B again, or names no serial, the record goes to
            // the caller.
            if (!TextUtils.isEmpty(serialNo) && !serialNo.equals(oldSerialNo)) {
                CyAccountHelper.SerialNoCache.putSerialNo(oldSerialNo, serialNo);
                CyAccountHelper.queryCyUser(activity, callback);
            } else {
                callback.onSuccess(result);
            }
        }
    }
}
