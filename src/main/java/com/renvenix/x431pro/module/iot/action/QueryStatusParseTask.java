/*
 * Maps the device-status response onto the listener, on the Handler's thread. An HTTP success
 * whose JSON is marked success and has data puts the isBusy value into the Bundle as
 * "deviceStatus". A parsed reply with code 1003001 also goes to onSuccess, with that code as the
 * status. Anything else, including thrown exceptions, ends in onFailure(-1).
 */
package com.renvenix.x431pro.module.iot.action;

import android.os.Bundle;

import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.iot.model.DeviceStateResponse;

import okhttp3.Response;

final class QueryStatusParseTask implements Runnable {
    final String body;
    final Response response;
    final QueryStatusCallback owner;

    QueryStatusParseTask(QueryStatusCallback owner, Response response, String body) {
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            if (this.response.isSuccessful()) {
                Bundle bundle = new Bundle();
                JsonUtils2.init();
                DeviceStateResponse result = JsonUtils2.fromJson(this.body, DeviceStateResponse.class);
                if (result.isSuccess() && result.getData() != null) {
                    bundle.putInt("deviceStatus", result.getData().getIsBusy());
                    this.owner.listener.onSuccess(bundle);
                    return;
                }

                // Example: HTTP 200 with success false and code 1003001 gives onSuccess with
                // deviceStatus 1003001, so listeners must tell this value apart from an isBusy
                // value.
                if (result.getCode() == 1003001) {
                    bundle.putInt("deviceStatus", 1003001);
                    this.owner.listener.onSuccess(bundle);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("shareAction", e.getMessage());
        }

        this.owner.listener.onFailure(-1);
    }
}
