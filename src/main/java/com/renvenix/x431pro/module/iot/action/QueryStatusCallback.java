/*
 * Receives the OkHttp result of the device-status query and hands it to the Handler created by
 * ShareDeviceApi.getDeviceStatus, so the listener runs on that Handler's thread. A network failure
 * posts QueryStatusFailureTask; any HTTP response, successful or not, posts QueryStatusParseTask.
 */
package com.renvenix.x431pro.module.iot.action;

import android.os.Handler;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.callback.ActionCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class QueryStatusCallback implements Callback {
    final ActionCallback listener;
    final Handler handler;
    final ShareDeviceApi owner;

    QueryStatusCallback(ShareDeviceApi owner, ActionCallback listener, Handler handler) {
        this.owner = owner;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (this.listener != null) {
            this.handler.post(new QueryStatusFailureTask(this));
        }

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here because string() blocks and consumes it, so the task receives
        // finished text instead.
        String body = response.body().string();
        Logger.debug("shareAction", "queryDeviceStatus:" + body);
        this.handler.post(new QueryStatusParseTask(this, response, body));
    }
}
