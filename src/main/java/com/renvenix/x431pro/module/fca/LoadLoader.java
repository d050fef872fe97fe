/*
 * Handles the OkHttp answer of a token refresh: apply stores it in the owning client's session,
 * then LoadSuccessRunnable is posted to the main thread. Transport errors, non-success HTTP codes
 * and parse errors (the latter wrapped as IOException) all post LoadIoErrorRunnable instead.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer of the token refresh; a refused refresh comes as an HTTP error. */
final class LoadLoader implements Callback {
    final FcaServiceClient.Task task;

    LoadLoader(FcaServiceClient.Task task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.owner.handler.post(new LoadIoErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            task.owner.apply(response);
            task.owner.handler.post(new LoadSuccessRunnable(this));
        } catch (IOException e) {
            onFailure(call, e);
        } catch (RuntimeException e) {
            onFailure(call, new IOException(e));
        }
    }
}
