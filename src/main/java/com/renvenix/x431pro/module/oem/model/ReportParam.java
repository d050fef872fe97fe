/*
 * Pairs a user id with a ReportData payload; both are set through setters and start null.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class ReportParam extends BaseModel {
    private String userid;
    private ReportData data;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setData(ReportData data) {
        this.data = data;
    }
}
