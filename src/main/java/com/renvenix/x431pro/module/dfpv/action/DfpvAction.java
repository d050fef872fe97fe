/*
 * Talks to the programming server with blocking OkHttp calls. Each public method builds a JSON
 * body, and post sends it to the base address from preferences plus a fixed path. post adds the
 * session token when one is given and parses the reply with Gson into the answer type. login is
 * sent without a token; every other call passes one.
 */
package com.renvenix.x431pro.module.dfpv.action;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.dfpv.model.DfpvLoginResult;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateParam;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResult;
import com.renvenix.x431pro.module.dfpv.model.ReportData;
import com.renvenix.x431pro.module.dfpv.model.ReportResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The ECU programming server: login, file request, download state and report, as JSON over HTTP. */
public class DfpvAction {

    /** Preference holding the server's base address. */
    public static final String KEY_SERVICE_URL = "dfpv_service_url";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Each instance builds its own client. Connects give up after 15 seconds and reads after 30,
     * and either timeout surfaces as an IOException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public DfpvAction(Context context) {
        this.context = context;
    }

    private String baseUrl() {
        String url = PreferenceHelper.getInstance(context).getString(KEY_SERVICE_URL, "http://127.0.0.1:8090/dfpv/");
        // Guarantees a trailing slash so paths join correctly: a stored base ending in /dfpv
        // becomes /dfpv/, and login then goes to /dfpv/login rather than /dfpvlogin.
        return url.endsWith("/") ? url : url + "/";
    }

    private <T> T post(String path, String token, Object body, Class<T> type) throws IOException {
        Request.Builder builder = new Request.Builder().url(baseUrl() + path)
                .post(RequestBody.create(JSON, gson.toJson(body)));
        // login passes null here, so its request carries no token header.
        if (token != null) {
            builder.header("token", token);
        }
        // execute runs the call on the calling thread and blocks until a reply or a timeout, so
        // callers must stay off the Android main thread.
        Response response = client.newCall(builder.build()).execute();
        try {
            // A non-2xx status or a missing body becomes an IOException naming the code, so
            // callers see one failure type for transport and server errors.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return gson.fromJson(response.body().string(), type);
        } finally {
            // Closing in finally frees the connection on every path, including the thrown
            // IOException and a parse failure.
            response.close();
        }
    }

    public DfpvLoginResult login(String userId, String password, String deviceId, String serialNo) throws IOException {
        Map<String, String> body = new HashMap<String, String>();
        body.put("userid", userId);
        body.put("password", password);
        body.put("deviceid", deviceId);
        body.put("serialno", serialNo);
        return post("login", null, body, DfpvLoginResult.class);
    }

    public FileResponse requestFile(String userId, String token, FileRequestParam param, String softVersion,
                                    String flashVersion, String apkVersion) throws IOException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userid", userId);
        // The ECU parameters are nested as the ecu object of the JSON body, with the three version
        // strings beside it.
        body.put("ecu", param);
        body.put("softversion", softVersion);
        body.put("flashversion", flashVersion);
        body.put("apkversion", apkVersion);
        return post("file", token, body, FileResponse.class);
    }

    public NotifyStateResult notifyState(String userId, String token, NotifyStateParam param) throws IOException {
        return post("state", token, param, NotifyStateResult.class);
    }

    public ReportResult uploadReport(String userId, String token, ReportData report) throws IOException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userid", userId);
        body.put("report", report);
        return post("report", token, body, ReportResult.class);
    }
}
