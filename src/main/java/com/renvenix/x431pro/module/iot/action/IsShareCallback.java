/*
 * Receives the OkHttp result of the share-device check and moves its handling onto the Handler
 * that ShareDeviceApi.isShareDevice created. A network failure posts IsShareFailureTask; any HTTP
 * response, successful or not, posts IsShareParseTask, which decides the outcome.
 */
package com.renvenix.x431pro.module.iot.action;

import android.os.Handler;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.callback.ActionCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class IsShareCallback implements Callback {
    final ActionCallback listener;
    final Handler handler;
    final ShareDeviceApi owner;

    IsShareCallback(ShareDeviceApi owner, ActionCallback listener, Handler handler) {
        this.owner = owner;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (this.listener != null) {
            this.handler.post(new IsShareFailureTask(this));
        }

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() blocks and consumes the body, which can be read only once, so it is read here
        // on the OkHttp thread before posting.
        String body = response.body().string();
        Logger.debug("shareAction", "isShareDevice:" + body);
        this.handler.post(new IsShareParseTask(this, response, body));
    }
}
