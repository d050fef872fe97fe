/*
 * Lazily builds one DefaultHttpClient with 15-second connect and read timeouts and hands the same
 * instance to every caller.
 */
package com.renvenix.x431pro.module.oem.action;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/** One shared HTTP client for the OEM service requests. */
final class HttpClientFactory {
    private static DefaultHttpClient client;

    private HttpClientFactory() {
    }

    static synchronized void init() {
        if (client == null) {
            BasicHttpParams params = new BasicHttpParams();
            // Both values are milliseconds: one for opening the connection, one for waiting on
            // socket data.
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 15000);
            client = new DefaultHttpClient(params);
        }
    }

    static synchronized HttpClient getClient() {
        // Both methods lock the class, so two threads asking at once still get one single client.
        init();
        return client;
    }
}
