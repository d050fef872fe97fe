/*
 * Response holding one GoloDetailInfo payload on top of the shared BaseResponse fields; the
 * payload is stored and returned as given, and toString prints it through its own toString.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GoloDetailInfoResponse extends BaseResponse
{
    private static final long serialVersionUID = 3459528254552525263L;
    private GoloDetailInfo data;
    
    public GoloDetailInfo getData()
    {
        return this.data;
    }
    
    public void setData( GoloDetailInfo data )
    {
        this.data = data;
    }
    
    @Override
    public String toString()
    {
        return "GoloDetailInfoResponse [data=" + this.data + "]";
    }
    
}
