/*
 * Runs one HTTP request per start call on a new thread, using the url, method and timeout set
 * beforehand, and reads the whole answer into memory. The body goes through parse, which here
 * makes a UTF-8 string and which ImageLoader overrides to decode a bitmap. The result or an error
 * is then posted to the listener through a Handler on the main looper. Nothing is posted when no
 * listener is set.
 */
package com.zenmeno.adlibrary.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmeno.adlibrary.port.IHttpFinishedListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A request of the ad library on its own thread; the listener hears of it on the main thread. */
public class HttpUtils {
    protected final Context context;
    protected String url;
    private String method = "GET";
    /**
     * Milliseconds, applied to both connecting and reading.
     */
    private int timeout = 10000;
    protected IHttpFinishedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMothed(String method) {
        this.method = method;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setListener(IHttpFinishedListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    int status = conn.getResponseCode();
                    // Any status other than 200 is reported with that status, and no body is read.
                    if (status != HttpURLConnection.HTTP_OK) {
                        deliverError("HTTP " + status, status);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    // Reads in 8 KB chunks until the stream reports no more bytes.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    deliverSuccess(parse(out.toByteArray()));
                } catch (Exception e) {
                    // Exceptions, including those thrown by parse, are reported with status -1 and
                    // the message text, which reads null when there is none.
                    deliverError(String.valueOf(e.getMessage()), -1);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    protected Object parse(byte[] body) throws Exception {
        return new String(body, "UTF-8");
    }

    private void deliverSuccess(final Object result) {
        if (listener == null) {
            return;
        }
        // A null parse result, such as an image that cannot be decoded, becomes an error with
        // status -2.
        if (result == null) {
            deliverError("unreadable answer", -2);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void deliverError(final String msg, final int status) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(msg, status);
            }
        });
    }
}
