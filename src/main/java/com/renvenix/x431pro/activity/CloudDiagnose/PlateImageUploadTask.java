/*
 * Sends a plate photo and its text to the server without blocking the caller. The file is checked
 * and the serial number read on the calling thread, then a new thread posts a multipart form and
 * ignores the reply. No result reaches the caller, and errors only reach the log.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.util.Log;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads the photo of a licence plate with the plate text read from it, in the background. */
public final class PlateImageUploadTask {
    private final Context context;

    public PlateImageUploadTask(Context context) {
        this.context = context;
    }

    public void upload(final String imagePath, final String plate) {
        final File image = new File(imagePath);
        // A missing path or a directory returns at once, and no thread starts.
        if (!image.isFile()) {
            return;
        }
        // Read on the caller's thread. It defaults to empty when unset.
        final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The system property server.base, when set, replaces the configured base URL. It
                // is read again on each upload.
                String base = System.getProperty("server.base", NetworkUtils.ConfigStore.getBaseUrl());
                // A null plate is sent as empty text, and the file is always labelled image/jpeg.
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("serial_no", serialNo).addFormDataPart("plate", plate == null ? "" : plate)
                        .addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("image/jpeg"), image)).build();
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder()
                            .url(base + "/?action=cloud.plate_image").post(body).build()).execute();
                    response.close();
                } catch (Exception e) {
                    Log.e("PlateImageUploadTask", "upload failed", e);
                }
            }
        }).start();
    }
}
