package com.renvenix.x431pro.module.fca;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The America (AutoAuth) gateway service. Each call sends session as JSON with a token; the
 * answer, the session with the service's fields filled in, replaces it and goes to callback.
 */
public final class FcaServiceClient {
    public LoginResult session;
    public final FcaCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;

    public FcaServiceClient(Context context, LoginResult session, FcaCallback callback) {
        this.session = session;
        this.callback = callback;
        this.url = NetworkUtils.getConfigValue(context, "FCA_AUTOAUTH_SERVICE_URL", "");
    }

    public interface FcaCallback {
        void onError(int code);

        void onSuccess(LoginResult result);
    }

    /** A new id token for the refresh token. */
    public void load(String refreshToken) {
        Task task = new Task("refresh", refreshToken);
        task.start(new LoadLoader(task));
    }

    /** The OEM buffer for the gateway named in session. */
    public void read(String idToken) {
        Task task = new Task("oem", idToken);
        task.start(new ReadLoader(task));
    }

    /** The response to the gateway's challenge in session. */
    public void send(String idToken) {
        Task task = new Task("sgw", idToken);
        task.start(new SendLoader(task));
    }

    /** Reads the answer into session; a refused call keeps the service's code in its result id. */
    final void apply(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        session = new Gson().fromJson(response.body().string(), LoginResult.class);
    }

    final void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (session.getResultID() == 0) {
                    callback.onSuccess(session);
                } else {
                    callback.onError(session.getResultID());
                }
            }
        });
    }

    final class Task {
        final FcaServiceClient owner = FcaServiceClient.this;
        private final Request request;

        Task(String path, String token) {
            request = new Request.Builder().url(url + path).header("Authorization", "Bearer " + token)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(session))).build();
        }

        void start(Callback loader) {
            new OkHttpClient().newCall(request).enqueue(loader);
        }
    }
}
