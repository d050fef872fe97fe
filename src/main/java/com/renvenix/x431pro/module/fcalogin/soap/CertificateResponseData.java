/*
 * Parsed GetCertificateFor3rdParty result: success flag, decoded certificate bytes, session id and
 * error text.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class CertificateResponseData {
    public static final class CertificateResult {
        public boolean success;
        public byte[] userCertificate;
        public String sessionId;
        public String errorDescription;
    }
}
