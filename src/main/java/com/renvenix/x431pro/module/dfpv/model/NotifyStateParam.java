/*
 * Sent whole as the JSON body of a state report, so field names are the wire keys. The two flags
 * and the time are 0 when left unset.
 */
package com.renvenix.x431pro.module.dfpv.model;

/** The download state reported back to the programming server. */
public class NotifyStateParam {
    private String userid;
    private String fileid;
    private int downflag;
    private int md5checkflag;
    /**
     * A long, so values past 2147483647 still fit.
     */
    private long monitortime;
    private String deviceid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setDownflag(int downflag) {
        this.downflag = downflag;
    }

    public void setMd5checkflag(int md5checkflag) {
        this.md5checkflag = md5checkflag;
    }

    public void setMonitortime(long monitortime) {
        this.monitortime = monitortime;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
