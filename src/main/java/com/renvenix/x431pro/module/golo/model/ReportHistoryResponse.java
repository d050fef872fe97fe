/*
 * Response whose payload is a list of ReportHistoryInfo entries; the getter hands back the stored
 * list itself, and the data stays null if never set.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class ReportHistoryResponse extends BaseResponse
{
    private static final long serialVersionUID = -3210714728335937016L;
    
    private List<ReportHistoryInfo> data;
    
    public List<ReportHistoryInfo> getData()
    {
        return this.data;
    }

    public void setData( List<ReportHistoryInfo> data )
    {
        this.data = data;
    }
}
