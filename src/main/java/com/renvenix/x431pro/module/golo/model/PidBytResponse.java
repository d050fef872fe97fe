/*
 * Response wrapping one PidBytData payload over the shared BaseResponse fields; toString prints
 * the payload through its own toString, so an unset payload shows as "null".
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class PidBytResponse extends BaseResponse
{
    private static final long serialVersionUID = -5009241405679350180L;
    private PidBytData data;
    
    public PidBytData getData()
    {
        return this.data;
    }
    
    public void setData( PidBytData data )
    {
        this.data = data;
    }
    
    @Override
    public String toString()
    {
        return "PidBytResponse [data=" + this.data + "]";
    }
    
}
