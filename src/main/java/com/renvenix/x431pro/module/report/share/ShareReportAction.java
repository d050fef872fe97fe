/*
 * Starts a two-step report share: it uploads a local report file as a multipart form, then lets
 * ShareEmailCallback email the resulting URL. share is the only public entry point, and it wraps
 * the caller's callback so that the upload result drives the email step. The callbacks read the
 * package fields tag and testMode, using them for logging and for choosing staging addresses in
 * both steps. Both requests run asynchronously, so share returns before any result arrives.
 */
package com.renvenix.x431pro.module.report.share;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.base.BaseAction;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 分享报告的网络请求任务
 */
public final class ShareReportAction extends BaseAction {
    /**
     * Log tag used here and by the email and upload callbacks.
     */
    String tag = "ShareReportAction";
    /**
     * When true, both the upload and the email step replace their addresses with staging ones.
     */
    boolean testMode = false;

    public ShareReportAction(Context context) {
        super(context);
    }

    /**
     * 上传文件
     *
     * @param filePath 待上传文件的绝对路径
     * @param callback 回调函数
     */
    private void uploadFile(String filePath, ActionCallback callback) {
        String RequestUrl = "";
        try {
            // A lookup error is only printed, and an empty URL is then replaced by the fixed
            // default.
            RequestUrl = getUrlByKey("sharefile_service.upload_file");
        } catch (RequestException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(RequestUrl)) {
            RequestUrl = "https://upload.example?action=sharefile_service.upload_file";
        }

        // testMode wins over both the configured address and the default address.
        if (testMode) {
            RequestUrl = "http://staging-upload.example:8008/file/?action=sharefile_service.upload_file";
        }

        Logger.log(tag, "ResuestUrl ----->" + RequestUrl);

        File file = new File(filePath);
        MediaType mediaType = MediaType.parse("application/octet-stream");
        String fileName = "report_file";

        try {
            // The name is URL-encoded as UTF-8, so "my report.pdf" is sent as "my+report.pdf". If
            // encoding throws, the name stays "report_file".
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建RequestBody
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(MultipartBody.Part.createFormData("file", fileName, RequestBody.create(mediaType, file)))
                .addPart(MultipartBody.Part.createFormData("type", "0")).build();

        // 当添加 参数的时候 就是添加part
        List<MultipartBody.Part> parts = body.parts();
        // Logs each part's body object, for the file part and the type part alike.
        for (int i = 0; i < parts.size(); i++) {
            Logger.log(tag, parts.get(i).body().toString());// 打印参数
        }

        Request request = new Request.Builder().url(RequestUrl).method("POST", body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(50, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        // The Handler is bound to the calling thread's Looper, so share must be called from a
        // thread that has one. The Handler is then passed with the callback to FileUploadCallback.
        final Handler handler = new Handler();
        call.enqueue(new FileUploadCallback(ShareReportAction.this, handler, callback));
    }


    /**
     * 分享报告
     *
     * @param emails   待发送报告的邮箱
     * @param filePath 待发送报告的本地文件的绝对路径
     * @param theme    邮件主题
     * @param content  邮件内容
     * @param sn       sn码
     * @param callback 回调函数
     */
    public final void share(final String emails, final String filePath, final String theme, final String content, final String sn, final ActionCallback callback) {
        //1.先上传文件
        uploadFile(filePath, new ShareEmailCallback(ShareReportAction.this, emails, theme, content, sn, callback));
    }

}
