package com.zenmeno.adlibrary.utils;

/** The ad library's settings: the app id and the address of the ad server. */
public final class LUAsdk {
    public static String sAppid;
    public static String ip = System.getProperty("server.base", "http://127.0.0.1:8765");

    public static void init(String appId, String serverBase) {
        sAppid = appId;
        if (!StringUtil.isEmpty(serverBase)) {
            ip = serverBase;
        }
    }
}
