/*
 * A BaseModel holding user id, token, vehicle type and system name; it declares setters only, and
 * every field starts null.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class LogUploadParam extends BaseModel {
    private String userid;
    private String token;
    private String vehicletype;
    private String sysname;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }
}
