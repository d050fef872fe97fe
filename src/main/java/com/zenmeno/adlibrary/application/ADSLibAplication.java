package com.zenmeno.adlibrary.application;

import java.io.InputStream;

/** Where the ad library finds the ad server's certificate: a raw resource, a stream, or else a file. */
public final class ADSLibAplication {
    private static int certificateResId;
    private static InputStream certificateStream;

    public static int getCertificateResId() {
        return certificateResId;
    }

    public static InputStream getCertificateStream() {
        return certificateStream;
    }
}
