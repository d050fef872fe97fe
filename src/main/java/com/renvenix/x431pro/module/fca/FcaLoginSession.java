/*
 * Holds the AutoAuth account, both regions' links from app config and the login callback, while
 * request is the OkHttp Callback of the login call. The answer is parsed with Gson on the OkHttp
 * thread, and the outcome is posted to the main thread, where callback gets success or an error
 * code. callback is read only at that moment, so it must be set before the answer arrives.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The America (AutoAuth) sign-in: the links of both regions, the account, and the JSON login whose answer goes to callback. */
public final class FcaLoginSession {
    /**
     * Display country of the default locale, taken once at construction.
     */
    public String regionName = Locale.getDefault().getDisplayCountry();
    public String username;
    public String password;
    public FcaCallback callback;
    public final JsonLoginRequest request;
    /** Register and password links of each region, as FcaLoginDialog.setUrls takes them. */
    public final String[] americaUrls;
    public final String[] europeUrls;

    public FcaLoginSession(Context context) {
        request = new JsonLoginRequest(NetworkUtils.getConfigValue(context, "FCA_AUTOAUTH_LOGIN_URL", ""));
        // Index 0 is the register link and index 1 the password link.
        americaUrls = new String[]{NetworkUtils.getConfigValue(context, "FCA_AUTOAUTH_REGISTER_URL", ""), NetworkUtils.getConfigValue(context, "FCA_AUTOAUTH_PASSWORD_URL", "")};
        europeUrls = new String[]{NetworkUtils.getConfigValue(context, "FCA_EUROPE_REGISTER_URL", ""), NetworkUtils.getConfigValue(context, "FCA_EUROPE_PASSWORD_URL", "")};
    }

    public interface FcaCallback {
        void onLoginSuccess(LoginResult result);

        void onLoginFailure(int error);
    }

    /** The answer holds the tokens, or resultID with the server's error code; -1 when the server is not reached. */
    public final class JsonLoginRequest implements Callback {
        public final String url;
        /**
         * Bound to the main looper, so callback runs on the UI thread rather than on OkHttp's
         * threads.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        JsonLoginRequest(String url) {
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            deliver(null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // An unparsable or empty body leaves result null and is reported as -1, while an
            // IOException from reading the body leaves the method.
            LoginResult result = null;
            try {
                result = new Gson().fromJson(response.body().string(), LoginResult.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            deliver(result);
        }

        private void deliver(final LoginResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // resultID 0 without an idToken still fails, as onLoginFailure(0).
                    if (result != null && result.getResultID() == 0 && !TextUtils.isEmpty(result.getIdToken())) {
                        callback.onLoginSuccess(result);
                    } else {
                        callback.onLoginFailure(result == null ? -1 : result.getResultID());
                    }
                }
            });
        }
    }
}
