/*
 * Extends the code-and-message result with an account: user type, token, password, validity begin
 * and end, the serial number it is valid for, and its order type. All of them are read-only here.
 */
package com.renvenix.x431pro.module.order.bean;

/** The repair-information account of a serial number. */
public class CyUserInfo extends CyBaseResult {
    private static final long serialVersionUID = 1L;

    private int userType;
    private String token;
    private String password;
    /**
     * Begin and end times stay strings exactly as received; no date parsing happens in this class.
     */
    private String beginTime;
    private String endTime;
    private String validSerialNo;
    private String orderType;

    public int getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getValidSerialNo() {
        return validSerialNo;
    }

    public String getOrderType() {
        return orderType;
    }
}
