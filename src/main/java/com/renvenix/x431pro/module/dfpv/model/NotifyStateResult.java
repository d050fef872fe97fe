package com.renvenix.x431pro.module.dfpv.model;

/** The server's answer to a state report. */
public class NotifyStateResult {
    private int code;
    private String message;
    private String body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
