/*
 * Uploads a report file as a synchronous multipart request, using the user id and token from
 * BaseAction and the serial number kept in preferences. The static methods work through the most
 * recently constructed instance, so a ReportService must be created first. The network call blocks
 * the calling thread, so it has to run off Android's main thread.
 */
package com.renvenix.x431pro.module.report.share;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseAction;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a saved diagnosis report ("report.upload": file, user_id, token, serial_no, type: 1 from a
 * remote diagnosis, else 0) and
 * answers the HTTP status as text; "201" means the server took the file.
 */
public final class ReportService extends BaseAction {
    /**
     * Every constructor call replaces this, so the newest instance and its context are the ones
     * the static methods use.
     */
    private static ReportService instance;

    public ReportService(Context context) {
        super(context);
        instance = this;
    }

    public static String uploadReport(String filePath) throws RequestException, IOException {
        // With no instance there is no context, address table or credentials to build the request
        // from.
        if (instance == null) {
            throw new RequestException("ReportService is not set up");
        }
        String url = instance.getUrlByKey("report.upload");
        // A null address and an empty one are both rejected before the file is touched.
        if (url == null || url.length() == 0) {
            throw new RequestException("no address for report.upload");
        }
        File file = new File(filePath);
        // The file is attached as a stream and read only when the request body is written during
        // execute.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("user_id", instance.getUserId())
                .addFormDataPart("token", instance.getToken())
                .addFormDataPart("serial_no", PreferenceHelper.getInstance(instance.context).getString("serialNo", ""))
                .addFormDataPart("type", com.renvenix.x431pro.activity.MainActivity.isInRemoteDiagnose() ? "1" : "0")
                .build();
        // A new client is built for each call, with 50 s connect and write timeouts and a 100 s
        // read timeout; a timeout surfaces as an IOException from execute.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).build();
        // Runs synchronously on the calling thread and returns once the server's status line and
        // headers have arrived.
        Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
        try {
            // Only the status code is kept; finally closes the response so its unread body does
            // not hold the connection open.
            return String.valueOf(response.code());
        } finally {
            response.close();
        }
    }

    public static void upload(String filePath) throws RequestException, IOException {
        String status = uploadReport(filePath);
        // Only the exact text "201" passes, so even a 200 answer throws.
        if (!"201".equals(status)) {
            throw new RequestException("report.upload answered " + status);
        }
    }
}
