/*
 * Receives an OkHttp download result and streams a 200 response body to disk, reporting progress,
 * success or failure to an optional listener. When the save path ends in a slash, the file name
 * comes from the filename parameter of the Content-disposition header. The body is written to the
 * target path plus "temp" and renamed to the target only after the stream ends, so the final name
 * never holds a partial file. The downloader's cancelled flag is checked between chunks so that a
 * download can stop early.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DownloadCallback implements Callback {
    final String url;
    final String savePath;
    final com.renvenix.x431pro.utils.FileDownloader.DownloadListener2 listener;
    final com.renvenix.x431pro.utils.FileDownloader downloader;

    DownloadCallback(com.renvenix.x431pro.utils.FileDownloader downloader, com.renvenix.x431pro.utils.FileDownloader.DownloadListener2 listener, String url, String savePath) {
        super();
        this.downloader = downloader;
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    /**
     * Strips directory parts, treating backslashes as separators, so "..\a/b.bin" becomes "b.bin";
     * empty, "." or ".." give null so the caller keeps the original path.
     */
    private static String baseFileName(String name) {
        String baseName = new File(name.replace('\\', '/')).getName();
        if (TextUtils.isEmpty(baseName) || ".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        if (listener != null)
            listener.onFailure();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            Logger.log("msp", "Code: " + response.code() + "  " +
                    Thread.currentThread().toString());
            if (response.code() == 200) {
                is = response.body().byteStream();
                long total = response.body().contentLength();
                long sum = 0;
                String fileNmae = response.header("Content-disposition", "");

                // A save path ending in "/" is a directory; the file name comes from the response header
                String filePath = savePath;
                if (!TextUtils.isEmpty(savePath) && savePath.endsWith("/") && fileNmae != null) {
                    String[] tempString = fileNmae.split(";");
                    for (int i = 0; i < tempString.length; i++) {
                        if (tempString[i].contains("filename")) {
                            // Takes the text between the first and last double quote, so
                            // filename="fw.zip" gives fw.zip, and a later filename part overrides
                            // an earlier one; without quotes, substring throws and the outer catch
                            // reports failure.
                            int startIndex = tempString[i].indexOf("\"");
                            int lastIndex = tempString[i].lastIndexOf("\"");
                            fileNmae = tempString[i].substring(startIndex + 1, lastIndex);
                            String baseName = baseFileName(fileNmae);
                            if (baseName != null) {
                                filePath = savePath + baseName;
                            }
                        }
                    }
                }
                // Download into a temporary file and rename it once complete
                fos = new FileOutputStream(filePath + "temp");
                while ((len = is.read(buf)) != -1){
                    // Returning here still runs the finally block that closes both streams, but
                    // the listener gets no callback.
                    if (downloader.cancelled){
                        return;
                    }
                    fos.write(buf, 0, len);
                    sum += len;
                    // For example, 512 of 2048 bytes gives 25; progress is reported only when the
                    // length is known, because contentLength is -1 when it is unknown.
                    int progress = (int) (sum * 1.0f / total * 100);
                    if (listener != null && total > 0)
                        listener.onProgress(progress);
                }
                fos.flush();
                File file = new File(filePath + "temp");
                File renames = new File(filePath);
                if (!file.renameTo(renames))
                    throw new IOException("Could not rename " + file + " to " + renames);
                if (listener != null)
                    listener.onSuccess(filePath);
            } else {
                // The body is closed here because it is never read on this path.
                response.body().close();
                if (listener != null)
                    listener.onFailure();
            }
        } catch (Exception e) {
            if (listener != null)
                listener.onFailure();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
