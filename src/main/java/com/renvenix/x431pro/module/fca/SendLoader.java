/*
 * Handles the OkHttp answer of the gateway challenge call: apply stores it in the client's
 * session, and deliver reports it. IOExceptions, including non-success HTTP codes, post
 * SendIoErrorRunnable, while runtime errors such as bad JSON post SendErrorRunnable, both on the
 * main-thread handler.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer with the gateway challenge response. */
final class SendLoader implements Callback {
    final FcaServiceClient.Task task;

    SendLoader(FcaServiceClient.Task task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.owner.handler.post(new SendIoErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            task.owner.apply(response);
            task.owner.deliver();
        } catch (IOException e) {
            onFailure(call, e);
        } catch (RuntimeException e) {
            task.owner.handler.post(new SendErrorRunnable(this, e));
        }
    }
}
