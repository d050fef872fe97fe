/*
 * Builds TLS socket factories and a hostname verifier for HTTPS requests. getSSLSocketFactory
 * trusts exactly one X.509 certificate. It is read from a raw resource when ADSLibAplication gives
 * a nonzero id, otherwise from ADSLibAplication's stream, and otherwise from FileUtils.
 * DO_NOT_VERIFY delegates to the platform's default hostname verifier. trustAllHosts installs a
 * TLS factory with the default trust managers as the process-wide default for HttpsURLConnection.
 */
package com.zenmeno.adlibrary.net;

import android.content.Context;

import com.zenmeno.adlibrary.application.ADSLibAplication;
import com.zenmeno.adlibrary.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.cert.CertificateException;

public class ADSSSLSocketFactory {
  /**
   * Captured once at class load, so DO_NOT_VERIFY keeps using the original default even if it is
   * later installed as the default itself, which would otherwise make it call itself.
   */
  private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  /**
   * 使用系统默认规则验证主机名的HostnameVerifier
   */
  public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
    public final boolean verify(String hostname, SSLSession sslSession) {
      return SYSTEM_VERIFIER.verify(hostname, sslSession);
    }
  };

  /**
   * 获取证书生成的SSLSocketFactory
   */
  public static SSLSocketFactory getSSLSocketFactory(Context context)
    throws CertificateException, IOException, KeyStoreException,
    NoSuchAlgorithmException, KeyManagementException, java.security.cert.CertificateException {
    // Load CAs from an InputStream
    // (could be from a resource or ByteArrayInputStream or ...)
    CertificateFactory cf = CertificateFactory.getInstance("X.509");

    InputStream caInput = null;
    // A resource id of 0 means no raw resource is configured, which selects the stream fallbacks.
    int certificate = ADSLibAplication.getCertificateResId();
    if (certificate == 0) {
      caInput = ADSLibAplication.getCertificateStream();
      if (caInput == null) {
        caInput = FileUtils.readCertificate();
      }

    } else {
      caInput = context.getResources().openRawResource(certificate);

    }
    Certificate ca;
    try {
      // The finally block closes the stream whether parsing succeeds or throws.
      ca = cf.generateCertificate(caInput);
    } finally {
      if (caInput != null) {
        caInput.close();
      }
    }

    // Create a KeyStore containing our trusted CAs
    String keyStoreType = KeyStore.getDefaultType();
    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
    // Loading with nulls creates an empty keystore; without it, setCertificateEntry would throw
    // KeyStoreException.
    keyStore.load(null, null);
    // The keystore holds only this single entry, so only chains ending in this certificate pass
    // validation.
    keyStore.setCertificateEntry("ca", ca);

    // Create a TrustManager that trusts the CAs in our KeyStore
    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
    tmf.init(keyStore);

    // Create an SSLContext that uses our TrustManager
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // Null key managers mean no client certificate is offered, and a null SecureRandom selects the
    // default source.
    sslContext.init(null, tmf.getTrustManagers(), null);

    return sslContext.getSocketFactory();
  }

  /**
   * 设置使用系统默认证书校验的默认SSLSocketFactory
   */
  public static void trustAllHosts() {
    // Install the system default trust managers
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      // Null trust managers make the context use the installed default trust managers. Any
      // exception is printed and swallowed, which leaves the previous default factory in place.
      sc.init(null, null, new SecureRandom());
      HttpsURLConnection
        .setDefaultSSLSocketFactory(sc.getSocketFactory());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
