/*
 * Static, mutable values that the socket listener encodes when the server queries device
 * parameters; text among them is encoded with charset.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

public final class ShareConfig {
    public static String charset = "";
    public static String fallbackText = "";
    public static int bufferSize = 1024;
    public static String payload = "";
    public static int maxBufferSize = 1024;
    public static int timeoutSeconds = 30;
    public static int retryLimit = 10;
    public static int pingTimeout = 30;
    public static int sessionLimit = 3;
}
