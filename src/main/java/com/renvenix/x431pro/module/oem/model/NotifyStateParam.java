/*
 * Holds a user id, which has only a setter, and a file id, which has only a getter in this class.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class NotifyStateParam extends BaseModel {
    private String userid;
    private String fileid;

    public String getFileid() {
        return fileid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
