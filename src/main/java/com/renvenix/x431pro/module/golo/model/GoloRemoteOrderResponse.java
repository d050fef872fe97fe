/*
 * Response whose payload is a list of GoloRemoteOrderInfo; the getter returns the stored list
 * itself, so changes made by callers show up in this response.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class GoloRemoteOrderResponse extends BaseResponse
{
    private static final long serialVersionUID = 2864289568863676056L;
    
    private List<GoloRemoteOrderInfo> data;
    
    public List<GoloRemoteOrderInfo> getData()
    {
        return this.data;
    }

    public void setData( List<GoloRemoteOrderInfo> data )
    {
        this.data = data;
    }

}
