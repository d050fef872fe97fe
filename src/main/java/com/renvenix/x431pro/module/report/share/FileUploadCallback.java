/*
 * OkHttp callback that turns the answer of a file upload into exactly one ActionCallback call, run
 * on the given Handler's thread. A transport error, a status outside 2xx, or a body that cannot be
 * parsed as JSON with an int "code" ends in onFailure with -1. A code of 0 gives onSuccess with a
 * Bundle whose reportUrl may be null.
 */
package com.renvenix.x431pro.module.report.share;

import android.os.Bundle;
import android.os.Handler;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.callback.ActionCallback;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Answer of the file upload: code 0 hands the file's "reportUrl" on; anything else is a failure. */
final class FileUploadCallback implements Callback {
    /**
     * The upload action is used here only for its log tag.
     */
    final ShareReportAction shareAction;
    final Handler handler;
    final ActionCallback callback;

    FileUploadCallback(ShareReportAction shareAction, Handler handler, ActionCallback callback) {
        this.shareAction = shareAction;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Logger.log(shareAction.tag, "upload onFailure ----->" + e.getMessage());
        post(-1, null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is never read on this path, so it is closed here to release the connection
        // before failure -1 is reported.
        if (!response.isSuccessful()) {
            response.close();
            post(-1, null);
            return;
        }
        // string() reads the whole body and closes it, so it can be read only once.
        String message = response.body().string();
        Logger.log(shareAction.tag, "upload response ----->" + message);
        // Stays -1 if parsing fails before getInt returns, so a malformed body counts as a
        // failure.
        int code = -1;
        String reportUrl = null;
        try {
            JSONObject object = new JSONObject(message);
            code = object.getInt("code");
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                // A missing data object or missing key leaves reportUrl null instead of "", so a
                // success can carry a null URL.
                reportUrl = data.optString("reportUrl", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(code, reportUrl);
    }

    private void post(final int code, final String reportUrl) {
        // Moves the result off OkHttp's worker thread onto the handler's looper, for example the
        // main thread when the Handler was built on the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportUrl", reportUrl);
                    callback.onSuccess(bundle);
                } else {
                    callback.onFailure(code);
                }
            }
        });
    }
}
