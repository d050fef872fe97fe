// Stand-in for the Aliyun OSS SDK: puts the file over HTTP to <endpoint>/<bucket>/<key> with the federation token.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSFederationCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentials = credentials;
        this.conf = conf;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OSSFederationToken token = credentials.getFederationToken();
                    if (token == null) {
                        throw new ClientException("no federation token");
                    }
                    File file = new File(request.getUploadFilePath());
                    // Only the security token header is sent here. The OSS SDK also signs each
                    // request with the temporary key pair in an Authorization header.
                    HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(conf.connectionTimeout);
                    conn.setReadTimeout(conf.socketTimeout);
                    conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
                    conn.setFixedLengthStreamingMode(file.length());
                    long sent = 0;
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            sent += n;
                            if (request.getProgressCallback() != null) {
                                request.getProgressCallback().onProgress(request, sent, file.length());
                            }
                        }
                    }
                    // A failed request is reported at once here. The OSS SDK retries failed
                    // requests up to maxErrorRetry times before it calls onFailure.
                    int status = conn.getResponseCode();
                    conn.disconnect();
                    if (status / 100 != 2) {
                        callback.onFailure(request, null, new ServiceException(status, "HTTP " + status));
                        return;
                    }
                    callback.onSuccess(request, new PutObjectResult(status));
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                } catch (Exception e) {
                    callback.onFailure(request, new ClientException(e), null);
                }
            }
        }).start();
    }
}
