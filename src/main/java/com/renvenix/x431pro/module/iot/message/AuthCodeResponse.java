/*
 * Decodes an authentication reply from its hex body. The first four hex digits become the server
 * number, the next two the result byte, and the rest is turned into bytes and read as text in the
 * inherited charset. A body that is empty or shorter than six digits leaves every field unchanged.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.UnsupportedEncodingException;

public final class AuthCodeResponse extends IotBaseMessage
{
    private String authenticationCode;
    
    private byte result;
    
    public String getAuthenticationCode()
    {
        return authenticationCode;
    }
    
    public void setAuthenticationCode(String authenticationCode)
    {
        this.authenticationCode = authenticationCode;
    }
    
    public byte getResult()
    {
        return result;
    }
    
    public void setResult(byte result)
    {
        this.result = result;
    }
    
    @Override
    public void resolve(){
        if(TextUtils.isEmpty(getHexBody()))
            return;
        
        if(getHexBody().length() < 6)
            return;
        
        setServerNo((short) Integer.parseInt(getHexBody().substring(0,4),16));
        setResult(ByteHexHelper.hexStringToByte(getHexBody().substring(4,6)));
        try{
            // If the runtime does not support the charset, the authentication code is left as it
            // was, but the server number and result have already been set.
            setAuthenticationCode(new String(ByteHexHelper.hexStringToBytes(getHexBody().substring(6)), charset));
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        
    }
}
