/*
 * Gson serializes this bean as the ecu object of a file request. Each field name is a JSON key, so
 * renaming one changes what the server receives. Only sysname can be read back in Java.
 */
package com.renvenix.x431pro.module.dfpv.model;

/** The ECU data sent to ask the programming server for an update file. */
public class FileRequestParam {
    /**
     * String fields left unset stay null, and a default Gson leaves null fields out of the JSON.
     */
    private String vin;
    /**
     * An int, so it is 0 unless set, and that 0 is still sent.
     */
    private int updateflag;
    private String partnum;
    private String sysname;
    private String softver_sys;
    private String hardver_sys;
    private String softver_oem;
    private String hardver_oem;
    private String vendorcode;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public void setPartnum(String partnum) {
        this.partnum = partnum;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setSoftver_sys(String softver_sys) {
        this.softver_sys = softver_sys;
    }

    public void setHardver_sys(String hardver_sys) {
        this.hardver_sys = hardver_sys;
    }

    public void setSoftver_oem(String softver_oem) {
        this.softver_oem = softver_oem;
    }

    public void setHardver_oem(String hardver_oem) {
        this.hardver_oem = hardver_oem;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }
}
