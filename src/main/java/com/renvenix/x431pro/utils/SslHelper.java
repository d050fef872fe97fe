/*
 * Finishes an OkHttp builder with an SSL socket factory and an X509 trust manager taken from the
 * platform's default TrustManagerFactory, then builds the client.
 */
package com.renvenix.x431pro.utils;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SslHelper {
    // builds a client that checks certificates against the platform's default trust store
    public static okhttp3.OkHttpClient buildSslClient(okhttp3.OkHttpClient.Builder builder) {
        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagerArr = trustManagerFactory.getTrustManagers();
            SSLContext instance = SSLContext.getInstance("SSL");

            instance.init(null, trustManagerArr, new SecureRandom());
            SSLSocketFactory socketFactory = instance.getSocketFactory();

            if (socketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            // OkHttp needs an X509TrustManager alongside the factory, so the first trust manager
            // is cast to that type. The builder is changed in place.
            builder.sslSocketFactory(socketFactory, (javax.net.ssl.X509TrustManager) trustManagerArr[0]);
            return builder.build();
        } catch (Exception e) {
            // Every failure, checked or not, is rethrown unchecked, so callers get no declared
            // exception.
            throw new RuntimeException(e);
        }
    }

}
