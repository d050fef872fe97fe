/*
 * Adds to CloudResponse the list of InvoiceInfo records that an invoice list request returns,
 * stored and returned without copying.
 */
package com.renvenix.x431pro.module.order.bean;

import java.util.List;

import com.renvenix.x431pro.module.base.CloudResponse;

public class InvoiceListResponse extends CloudResponse {
    /**
     * 发票列表信息**/
    private List<InvoiceInfo> list;

    public List<InvoiceInfo> getList() {
        return list;
    }

    public void setList(List<InvoiceInfo> list) {
        this.list = list;
    }
}
