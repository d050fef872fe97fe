/*
 * Checked exception carrying a numeric code alongside its message text.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
