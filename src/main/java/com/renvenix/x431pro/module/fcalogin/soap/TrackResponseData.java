package com.renvenix.x431pro.module.fcalogin.soap;

public final class TrackResponseData {
    public static final class TrackResult {
        public boolean success;
        public String errorDescription;
    }
}
