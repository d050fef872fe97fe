package com.zenmeno.adlibrary.utils;

/** The error passed when there is no ad to show. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError() {
        this(5004, "no ad");
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
