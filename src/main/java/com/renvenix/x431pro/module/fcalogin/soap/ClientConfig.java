package com.renvenix.x431pro.module.fcalogin.soap;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** The TLS setup and time limits of the SOAP calls. */
public final class ClientConfig {
    public static final long timeoutMillis = 60000;

    public static SSLSocketFactory createDefaultSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    /** Trusts the certificates of the trust store that the setting IS_USE_TRUST_STORE_FILE_NAME names among the assets. */
    public static SSLSocketFactory createSocketFactory(Context context) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = context.getAssets().open(com.renvenix.x431pro.utils.NetworkUtils.getConfigValue(context, "IS_USE_TRUST_STORE_FILE_NAME", ""));
        try {
            store.load(in, null);
        } finally {
            in.close();
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        return ssl.getSocketFactory();
    }
}
