package com.renvenix.x431pro.module.dfpv.model;

/** One update file offered for an ECU: where to fetch it and its checksum. */
public class EcuFileInfo {
    private String fileid;
    private String url;
    private String md5;
    private String vercode;

    public String getFileid() {
        return fileid;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getVercode() {
        return vercode;
    }
}
