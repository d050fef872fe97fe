/*
 * Receives the OkHttp result of a download started by FileDownloader, streams the body to disk and
 * reports failure, progress or success to the DownloadListener. A 200 response is written to a
 * side file named by the target path plus "temp", and that file is renamed to the target only
 * after the whole body is read. The loop checks the downloader's shared cancelled flag between
 * chunks. A non-200 code, an exception or a failed rename ends in listener.onFailure.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class FileDownloadCallback implements okhttp3.Callback {
    final FileDownloader downloader;
    final FileDownloader.DownloadListener listener;
    final String url;
    final String savePath;

    FileDownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener, String url, String savePath) {
        this.downloader = downloader;
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        byte[] buffer = new byte[2048];
        InputStream byteStream = null;
        FileOutputStream outputStream = null;
        try {
            LogUtils.log("msp", "Code: " + response.code() + "  " + Thread.currentThread().toString());
            // Only 200 counts as success, and the body is closed here because this path returns
            // before the stream is opened.
            if (response.code() != 200) {
                if (this.listener != null) {
                    this.listener.onFailure();
                }
                response.body().close();
                return;
            }
            byteStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            String disposition = response.header("Content-disposition", "");
            String filePath = this.savePath;
            // A directory target takes the file name from the Content-disposition header
            if (!TextUtils.isEmpty(this.savePath) && this.savePath.endsWith("/") && disposition != null) {
                // The last part that mentions filename wins, and the text between its first and
                // last quote is used. For savePath "/dl/" and filename="a/b.zip", getName() strips
                // the folders and gives "/dl/b.zip". A part without quotes makes substring(0, -1)
                // throw, and the catch reports that as a failure.
                String[] parts = disposition.split(";");
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].contains("filename")) {
                        int start = parts[i].indexOf("\"");
                        int end = parts[i].lastIndexOf("\"");
                        filePath = this.savePath + new File(parts[i].substring(start + 1, end)).getName();
                    }
                }
            }
            // Writing to a side file means a partial download never sits at the final path.
            outputStream = new FileOutputStream(filePath + "temp");
            long total = 0;
            while (true) {
                int read = byteStream.read(buffer);
                if (read == -1) {
                    outputStream.flush();
                    // renameTo reports failure only by returning false, so the failure is turned
                    // into an exception that the catch below reports as onFailure. onSuccess fires
                    // before the finally block closes the streams.
                    if (!new File(filePath + "temp").renameTo(new File(filePath))) {
                        throw new IOException("Could not rename " + filePath + "temp to " + filePath);
                    }
                    if (this.listener != null) {
                        this.listener.onSuccess(filePath);
                    }
                    break;
                }
                // Cancellation ends the loop without any listener call, and the side file keeps
                // whatever was written so far.
                if (this.downloader.cancelled) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                total += (long) read;
                // Progress is the percentage read so far: 1024 of 4096 bytes gives 25. When the
                // length is unknown (-1) or zero, no progress is reported.
                int progress = (int) (((((float) total) * 1.0f) / ((float) contentLength)) * 100.0f);
                if (this.listener != null && contentLength > 0) {
                    this.listener.onProgress(progress);
                }
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onFailure();
            }
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
