/*
 * Signature frames reuse the certificate entry's request and response byte fields.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class SignatureRequestData {
    public static final class SignatureEntry extends CertificateRequestData.CertificateEntry {
    }
}
