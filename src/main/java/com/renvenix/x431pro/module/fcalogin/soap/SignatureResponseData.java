/*
 * Parsed GetSignatureFor3rdParty result: success flag, decoded signature bytes and error text.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class SignatureResponseData {
    public static final class SignatureResult {
        public boolean success;
        public byte[] buffer;
        public String errorDescription;
    }
}
