/*
 * X509 trust manager that passes every client and server check to a platform default trust
 * manager, built anew for each call, and reports no accepted issuers.
 */
package com.renvenix.x431pro.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // An empty array is reported here, not the issuers of the platform store.
        return new X509Certificate[0];
    }

    // the checks go to the platform's default trust store, as SslHelper's client does
    private static X509TrustManager platformManager() throws CertificateException {
        // Algorithm or keystore errors become a CertificateException, so the check fails instead
        // of passing.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }
}
