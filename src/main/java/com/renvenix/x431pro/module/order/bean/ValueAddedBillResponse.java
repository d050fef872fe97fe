/*
 * Response wrapper for the list of VAT invoices of an order; getList hands back the field as is,
 * with no null guard.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;
import java.util.List;

/** The VAT invoices of an order. */
public class ValueAddedBillResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private List<ValueAddedBill> list;

    public List<ValueAddedBill> getList() {
        return list;
    }

}
