package com.renvenix.x431pro.module.dfpv.model;

/** The server's answer to an uploaded programming report. */
public class ReportResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
