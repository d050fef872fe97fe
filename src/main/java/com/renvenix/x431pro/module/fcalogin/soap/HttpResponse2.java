/*
 * An HTTP status code together with the raw response body bytes.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class HttpResponse2 {
    public int httpCode;
    public byte[] responseContent;
}
