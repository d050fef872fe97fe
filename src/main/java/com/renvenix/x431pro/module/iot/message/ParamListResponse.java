/*
 * Parses a hex body into a list of parameters. A one-byte count comes first, then each entry as a
 * four-digit id, a two-digit length and a value of that many bytes. resolve walks the string with
 * a single index and stops at the first entry that runs past the end, so listParams can hold fewer
 * entries than paramSize states. The partial entry is never added.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

public final class ParamListResponse extends IotBaseMessage
{
    private byte paramSize;
    
    private List<IotParam> listParams;
    
    public byte getParamSize()
    {
        return paramSize;
    }
    
    public void setParamSize(byte paramSize)
    {
        this.paramSize = paramSize;
    }
    
    public List<IotParam> getListParams()
    {
        return listParams;
    }
    
    public void setListParams(List<IotParam> listParams)
    {
        this.listParams = listParams;
    }
    @Override
    public void resolve(){
        String hexBody = getHexBody();
        if(TextUtils.isEmpty(hexBody)){
            return;
        }
        
        int index = 2; 
        if(hexBody.length() < index){
            return;
        }
        this.paramSize = ByteHexHelper.hexStringToByte(hexBody.substring(0, index));
        listParams = new ArrayList<IotParam>();
        // paramSize is a signed byte, so any count read as negative makes this loop run zero
        // times, and listParams stays empty.
        for(int i =0; i<paramSize; i++){
            IotParam p = new IotParam();
            int nextindex = index + 4; //id
            if(nextindex > hexBody.length()){
                break;
            }
            p.hexParamId = hexBody.substring(index, nextindex);
            index = nextindex;
            
            nextindex =index + 2; // length
            if(nextindex > hexBody.length()){
                break;
            }
            p.hexParamLength = hexBody.substring(index, nextindex);
            index = nextindex;
            
            // The length counts bytes, and each byte is two hex digits, so a length of "03" gives
            // a valueLength of 6. A length byte read as negative gives a negative valueLength,
            // which the check below rejects.
            int valueLength = 2* ByteHexHelper.hexStringToByte(p.hexParamLength);
            nextindex =index + valueLength; //value
            if(valueLength < 0 || nextindex > hexBody.length()){
                break;
            }
            p.hexParamValue = hexBody.substring(index, nextindex);
            index = nextindex;
            listParams.add(p);
        }
        
    }
}
