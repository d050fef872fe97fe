package com.renvenix.x431pro.utils.db;

/**
 * 工具序列号面表
 *
 */
public class SerialNumber {
    /**
     * All fields are boxed types, so each may hold null. Check getIsMine() and getIsDefault()
     * before unboxing them to boolean.
     */
    public Long id;
    /**
     * Whether or not the flag corresponding to the current account number is the serial number information.
     * true Serial number for the current account
     * false Not the serial number of the current account
     */
    public Boolean isMine;
    public Boolean isDefault;
    public String serialNo;
    /**
     * Country code
     */
    public String cc;

    public SerialNumber() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public SerialNumber(Long id) {
        this.id = id;
    }

    public SerialNumber(Long id, Boolean isMine, Boolean isDefault, String serialNo, String cc) {
        this.id = id;
        this.isMine = isMine;
        this.isDefault = isDefault;
        this.serialNo = serialNo;
        this.cc = cc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(Boolean isMine) {
        this.isMine = isMine;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }
}
