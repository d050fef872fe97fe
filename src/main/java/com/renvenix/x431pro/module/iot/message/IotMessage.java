/*
 * Splits a message hex string at fixed character offsets: 2 chars of type, 12 chars of time, then
 * 2 chars each for data type, device type, sub type and control type, with everything from char 22
 * onward as control time.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

//消息数据解析
public final class IotMessage {
    private String hexType;
    private String hexBcdTime;
    private String hexDataType;
    private String hexDeviceType;
    private String hexSubType;
    //控制命令类型
    public String hexContralType;
    private String hexContralTime;

    /**
     * Strings shorter than 22 characters leave every field null; exactly 22 characters gives an
     * empty hexContralTime.
     */
    public IotMessage(String hex) {
        if (!TextUtils.isEmpty(hex) && hex.length() >= 22) {
            this.hexType = hex.substring(0, 2);
            this.hexBcdTime = hex.substring(2, 14);
            this.hexDataType = hex.substring(14, 16);
            this.hexDeviceType = hex.substring(16, 18);
            this.hexSubType = hex.substring(18, 20);
            this.hexContralType = hex.substring(20, 22);
            this.hexContralTime = hex.substring(22);
        }

    }

    @Override
    public final String toString() {
        return "IotMessage{hexType='" + this.hexType + '\'' + ", hexBcdTime='" + this.hexBcdTime + '\'' + ", hexDataType='" + this.hexDataType + '\'' + ", hexDeviceType='" + this.hexDeviceType + '\'' + ", hexSubType='" + this.hexSubType + '\'' + ", hexContralType='" + this.hexContralType + '\'' + ", hexContralTime='" + this.hexContralTime + '\'' + '}';
    }
}
