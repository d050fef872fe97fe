/*
 * Filled by Gson from a file request reply; fields the reply omits stay 0 or null, the body list
 * included.
 */
package com.renvenix.x431pro.module.dfpv.model;

import java.util.List;

/** The server's answer to a file request. */
public class FileResponse {
    private int code;
    private String message;
    private List<EcuFileInfo> body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<EcuFileInfo> getBody() {
        return body;
    }
}
