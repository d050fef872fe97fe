package com.renvenix.x431pro.module.dfpv.model;

/** The programming server's login answer; the body is the session token. */
public class DfpvLoginResult {
    private int code;
    private String body;

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
