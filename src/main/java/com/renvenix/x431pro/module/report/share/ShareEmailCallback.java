/*
 * Runs the second stage of sharing a report: it takes the upload result and, when that result
 * carries a report URL, posts an email-share form to the share service. Upload failures and a
 * missing URL go straight to the caller's callback, and no request is sent. The share request runs
 * asynchronously through OkHttp, and UploadCallback delivers its outcome through a Handler created
 * here. For that reason onSuccess must run on a thread that has a Looper.
 */
package com.renvenix.x431pro.module.report.share;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.gmap.map.util.LanguageUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.callback.ActionCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

final class ShareEmailCallback implements ActionCallback {
    final ShareReportAction action;
    final String emails;
    final String theme;
    final String content;
    final String sn;
    final ActionCallback callback;

    ShareEmailCallback(ShareReportAction shareReportAction, String emails, String theme, String content, String sn, ActionCallback callback) {
        this.action = shareReportAction;
        this.emails = emails;
        this.theme = theme;
        this.content = content;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code) {
        this.callback.onFailure(code);
    }

    @Override
    public final void onSuccess(Bundle data) {
        //2.再通过返回的文件URL分享
        if (data == null || TextUtils.isEmpty(data.getString("reportUrl"))) {
            this.callback.onFailure(-1);
        } else {
            String reportUrl = data.getString("reportUrl");

            //分享
            String RequestUurl = "";
            // A lookup error is only printed, and an empty result falls through to the fixed
            // default below.
            try {
                RequestUurl = this.action.getUrlByKey("shareByEmail");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(RequestUurl)) {
                RequestUurl = "http://share.example/Home/Index/shareByEmail?";
            }

            // testMode overrides both the looked-up address and the default address.
            if (action.testMode) {
                RequestUurl = "http://share-staging.example/Home/Index/shareByEmail?";
            }

            Logger.log(action.tag, "ResuestUurl ----->" + RequestUurl);

            // project_type is "7" for the alternate project and "2" otherwise.
            String project_type = GDApplication.isAlternateProject() ? "7" : "2";

            // The Handler binds to the current thread's Looper, so the results posted by
            // UploadCallback come back to the thread that ran onSuccess.
            final Handler handler = new Handler();

            OkHttpClient okHttpClient = new OkHttpClient();
            // type is fixed at "1", and operator falls back to "user" when no login name is
            // stored.
            FormBody body = new FormBody.Builder()
                    .add("emails", this.emails)
                    .add("file_url", reportUrl)
                    .add("type", "1")
                    .add("theme", this.theme)
                    .add("content", this.content)
                    .add("operator", PreferenceHelper.getInstance(action.context).getString("login_username", "user"))
                    .add("sn", this.sn)
                    .add("language", LanguageUtils.getLanguage())
                    .add("project_type",project_type)
                    .build();

            // Logs every form field name and value before the request is sent.
            for (int i = 0; i < body.size(); i++) {
                String name = body.name(i);
                String value = body.value(i);
                Logger.log(action.tag, name + ":" + value);
            }

            Request request = new Request.Builder().url(RequestUurl).method("POST", body).build();

            // Derives a client with longer timeouts (50 s connect and write, 100 s read) and
            // enqueues the call without blocking; the outcome reaches the caller only through
            // UploadCallback.
            okHttpClient
                            .newBuilder()
                            .writeTimeout(50, TimeUnit.SECONDS)
                            .readTimeout(100, TimeUnit.SECONDS)
                            .connectTimeout(50, TimeUnit.SECONDS)
                            .build()
                    .newCall(request).enqueue(new UploadCallback(this.action, handler, this.callback));
        }
    }
}
