/*
 * Receives the outcome of the email-share POST on OkHttp's callback thread and hands it back
 * through the Handler as runnables. On a successful HTTP response it parses the body as JSON and
 * posts the "code" value in a Bundle to ResultRunnable. Transport errors go to IoFailureRunnable,
 * and non-2xx responses go to FailureRunnable, which reports -1.
 */
package com.renvenix.x431pro.module.report.share;

import android.os.Bundle;
import android.os.Handler;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.callback.ActionCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 邮件分享网络请求回调
 */
final class UploadCallback implements Callback {
    final ShareReportAction shareAction;
    final Handler handler;
    final ActionCallback callback;

    UploadCallback(ShareReportAction shareReportAction, Handler handler, ActionCallback callback) {
        shareAction = shareReportAction;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logger.log(shareAction.tag, "onFailure ----->" + e.getMessage());
        handler.post(new IoFailureRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers only HTTP 2xx statuses; any other status takes the else branch.
        if (response.isSuccessful()) {
            // code stays -1 when the body is not JSON or lacks an integer "code", so a parse
            // failure still reaches ResultRunnable as -1.
            int code = -1;
            // string() reads the whole body and closes it, so this branch needs no separate close.
            String messsage = response.body().string();
            Logger.log(shareAction.tag, "response ----->" + messsage);

            try {
                JSONObject object = new JSONObject(messsage);
                code = object.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            handler.post(new ResultRunnable(this, bundle));

        } else {
            Logger.log(shareAction.tag, "response ----->" + response);
            // The body is never read on this path, so the response is closed to release the
            // connection.
            response.close();
            handler.post(new FailureRunnable(this));
        }
    }

}
