/*
 * Response carrying a single TargetDetailInfo payload over the shared BaseResponse fields; unlike
 * several sibling responses it defines no toString of its own.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class TargetDetailResponse extends BaseResponse
{
    private static final long serialVersionUID = -2920558225706438004L;
    
    private TargetDetailInfo data;
    
    public TargetDetailInfo getData()
    {
        return this.data;
    }
    
    public void setData( TargetDetailInfo data )
    {
        this.data = data;
    }
}
