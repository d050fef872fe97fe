// Stand-in for the Aliyun OSS SDK: the client settings.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int connectionTimeout = 15000;
    int socketTimeout = 15000;
    int maxErrorRetry = 2;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    /**
     * Ignored in this stub; the OSS SDK stores this limit.
     */
    public void setMaxConcurrentRequest(int max) {
    }

    public void setMaxErrorRetry(int retries) {
        maxErrorRetry = retries;
    }
}
