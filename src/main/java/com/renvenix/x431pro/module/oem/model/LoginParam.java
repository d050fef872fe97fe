/*
 * A BaseModel holding user id, password, Android id and device id; it declares setters only, and
 * every field starts null.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class LoginParam extends BaseModel {
    private String userid;
    private String password;
    private String androidid;
    private String deviceid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
