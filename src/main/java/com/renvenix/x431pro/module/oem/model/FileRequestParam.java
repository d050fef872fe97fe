/*
 * Carries a user id, a VIN and three version strings (software, flash and app) as a BaseModel;
 * every field starts null until its setter runs.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

/**
 * Only the VIN can be read back; the other four fields have setters only.
 */
public class FileRequestParam extends BaseModel {
    private String userid;
    private String vin;
    private String softversion;
    private String flashversion;
    private String apkversion;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setFlashversion(String flashversion) {
        this.flashversion = flashversion;
    }

    public void setApkversion(String apkversion) {
        this.apkversion = apkversion;
    }

    @Override
    public String toString() {
        // Lists all five fields; unset ones print as null.
        return "FileRequestParam{userid=" + userid + ", vin=" + vin + ", softversion=" + softversion
                + ", flashversion=" + flashversion + ", apkversion=" + apkversion + "}";
    }
}
