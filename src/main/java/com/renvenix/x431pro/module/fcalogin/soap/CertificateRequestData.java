/*
 * Raw request and answer bytes of one frame, sent base64-encoded.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class CertificateRequestData {
    public static class CertificateEntry {
        public byte[] request;
        public byte[] response;
    }
}
