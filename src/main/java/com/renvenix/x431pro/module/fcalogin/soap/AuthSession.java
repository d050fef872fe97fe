/*
 * Holds a login response's bytes, the SAML token parsed from it and an endpoint URL.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class AuthSession {
    private byte[] responseBytes;
    String endpointUrl;
    public SamlToken token = null;

    public AuthSession(String response) throws Exception {
        this.responseBytes = response.getBytes();
        this.token = new SamlToken(response);
    }
}
