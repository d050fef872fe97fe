/*
 * Builds a registration message whose head is made from "0100" and the serial number.
 * getRegistSendBean splits the serial into type and serial parts and reads the SIM's ICCID. It
 * then hex-encodes each field as ASCII into its slot and zero-fills any field that is missing.
 * Finally it escapes the body, stores it as bytes and calls initHead. The other members only hold
 * the field values that the builder reads back through its getters.
 */
package com.renvenix.x431pro.module.iot.message;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.utils.AppUtils;

public final class RegistSendBean extends IotBaseMessage
{
    /**
     * The defaults are already hex digits and are appended as they are, ahead of the ASCII-encoded
     * fields, before the whole body is escaped.
     */
    private String hexMake = "595A";
    
    private String hexAuthenticationLevel = "0001";
    
    private String deviceType;
    
    private String deviceSerial;
    
    private String iccId;
    
    /**
     * Plate colour and vehicle info each add one byte ("00" by default) at the end of the body.
     */
    private String hexPlateColor = "00";
    
    private String vehicleInfo = "00";
    
    public static RegistSendBean getRegistSendBean(Context context, String serialno)
    {
        RegistSendBean bean = new RegistSendBean();
        bean.setIotHead(new IotHead("0100", serialno));
        String deviceType = "";
        String deviceSerial = "";
        if (!TextUtils.isEmpty(serialno))
        {
            // The first five characters are the device type and the rest is the device serial. A
            // non-empty serial shorter than five characters throws StringIndexOutOfBoundsException
            // here.
            deviceType = serialno.substring(0, 5);
            deviceSerial = serialno.substring(5);
            bean.setDeviceType(deviceType);
            bean.setDeviceSerial(deviceSerial);
        }
        String simnumber = AppUtils.getSimSerialNumber(context);
        if(!TextUtils.isEmpty(simnumber)){
            bean.setIccId(simnumber);
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getHexMake()).append(bean.getHexAuthenticationLevel());
        
        if(!TextUtils.isEmpty(bean.getDeviceType())){
            sb.append(ByteHexHelper.parseAscii(bean.getDeviceType()));
        }else{
            // A missing device type is filled with five zero bytes, the same width as a
            // five-character type.
            for (int i = 0; i < 5; i++)
            {
                sb.append("00");
            }
        }
        if(!TextUtils.isEmpty(bean.getIccId())){
            sb.append(ByteHexHelper.parseAscii(bean.getIccId()));
            // The ICCID is padded with zero bytes up to 20. For example, a 19-character ICCID gets
            // one "00". A longer ICCID is not cut, so every later field shifts along.
            for (int i = 0; i < 20 - bean.getIccId().length(); i++)
            {
                sb.append("00");
            }
        }else{
            for(int i =0; i< 20;i++){
                sb.append("00");
            }
        }
        
        if(!TextUtils.isEmpty(bean.getDeviceSerial())){
            sb.append(ByteHexHelper.parseAscii(bean.getDeviceSerial()));
        }else{
            // A missing serial becomes seven zero bytes. A present serial is written at its own
            // length, without padding.
            for (int i = 0; i < 7; i++)
            {
                sb.append("00");
            }
        }
        sb.append(bean.getHexPlateColor());
        sb.append(bean.getVehicleInfo());
        
        String hexBody = sb.toString();
        // Each 7d is rewritten to 7d01 before 7e is rewritten to 7d02. Doing it the other way
        // round would rewrite the 7d that the second step inserts. Only lowercase digits are
        // matched.
        hexBody = hexBody.replace("7d", "7d01");
        hexBody = hexBody.replace("7e", "7d02");
        Logger.log("msp", "body: "+hexBody);
        bean.setmBodyBytes(ByteHexHelper.hexStringToBytes(hexBody));
        bean.initHead();
        return bean;
    }
    
    public String getHexMake()
    {
        return hexMake;
    }
    
    public void setHexMake(String hexMake)
    {
        this.hexMake = hexMake;
    }
    
    public String getHexAuthenticationLevel()
    {
        return hexAuthenticationLevel;
    }
    
    public void setHexAuthenticationLevel(String hexAuthenticationLevel)
    {
        this.hexAuthenticationLevel = hexAuthenticationLevel;
    }
    
    public String getDeviceType()
    {
        return deviceType;
    }
    
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
    
    public String getDeviceSerial()
    {
        return deviceSerial;
    }
    
    public void setDeviceSerial(String deviceSerial)
    {
        this.deviceSerial = deviceSerial;
    }
    
    public String getIccId()
    {
        return iccId;
    }
    
    public void setIccId(String iccId)
    {
        this.iccId = iccId;
    }
    
    public String getHexPlateColor()
    {
        return hexPlateColor;
    }
    
    public void setHexPlateColor(String hexPlateColor)
    {
        this.hexPlateColor = hexPlateColor;
    }
    
    public String getVehicleInfo()
    {
        return vehicleInfo;
    }
    
    public void setVehicleInfo(String vehicleInfo)
    {
        this.vehicleInfo = vehicleInfo;
    }
    
}
