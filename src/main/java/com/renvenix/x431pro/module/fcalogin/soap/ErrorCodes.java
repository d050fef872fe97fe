/*
 * Message text and numeric code for an invalid SAML token.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class ErrorCodes {
    public static final String samlNotValid = "SAML token is not valid.";
    public static final int samlErrorCode = 2;
}
