/*
 * Uploads cloud diagnose reports on a background thread, one HTTP POST per report in list order,
 * and reports the outcome on the main thread through deliver. upload reads the user id once; post
 * sends each report as a form and parses the JSON reply. The first reply whose code is not 0 stops
 * the run. Any exception, from the network or from JSON parsing, ends as onFailure(-1).
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Sends cloud diagnose reports to the cloud report service one by one; the callback hears on the main thread. */
final class CloudReportUploadTask {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    CloudReportUploadTask(Context context) {
        this.context = context;
    }

    void upload(final List<CloudData> reports, final ActionCallback callback) {
        // Read on the calling thread before the worker starts; an unset id is sent as an empty
        // string.
        final String userId = PreferenceHelper.getInstance(context).getString("user_id", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                try {
                    for (CloudData report : reports) {
                        JSONObject answer = post(report, userId);
                        // A reply without a code counts as -1 and fails the run.
                        int code = answer.optInt("code", -1);
                        if (code != 0) {
                            deliver(callback, null, code);
                            return;
                        }
                        // Each report overwrites report_url, so after three reports only the third
                        // one's address remains.
                        result.putString("report_url", answer.getJSONObject("data").optString("report_url"));
                    }
                    result.putBoolean("isSuccess", true);
                    // An empty list skips the loop and then throws here, which the catch turns
                    // into onFailure(-1).
                    result.putInt("reportType", reports.get(0).reportType);
                    result.putString("user_id", userId);
                    deliver(callback, result, 0);
                } catch (Exception e) {
                    deliver(callback, null, -1);
                }
            }
        }).start();
    }

    private JSONObject post(CloudData report, String userId) throws Exception {
        // A server.base system property, when set, overrides the configured base address.
        String base = System.getProperty("server.base", NetworkUtils.ConfigStore.getBaseUrl());
        // Uri.Builder percent-encodes each field into an application/x-www-form-urlencoded body.
        String body = new Uri.Builder().appendQueryParameter("serial_no", report.serialNo)
                .appendQueryParameter("type", report.type).appendQueryParameter("content", report.content)
                .appendQueryParameter("diagnose_no", report.diagnoseNo).appendQueryParameter("bag_no", report.bagNo)
                .appendQueryParameter("user_id", userId).build().getEncodedQuery();
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/?action=cloud.report_upload").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // An error status of 400 or above makes getInputStream throw, which reaches the catch
            // in upload as -1.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                // Reads until read returns -1 at the end of the stream. The bytes are decoded only
                // after all have arrived, so multi-byte UTF-8 characters split across buffers stay
                // intact.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Posts to the main looper so callbacks can touch views; a null result selects onFailure with
     * the given code.
     */
    private void deliver(final ActionCallback callback, final Bundle result, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(code);
                }
            }
        });
    }
}
