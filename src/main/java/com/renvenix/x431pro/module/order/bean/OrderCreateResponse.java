/*
 * Read-only answer to createRenewOrder with order number, numeric order id and creation time, next
 * to the fields of CloudResponse.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The order that the server created: number, id and time. */
public class OrderCreateResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private String ordersn;
    /**
     * Stays 0 when the answer carries no id.
     */
    private int orderid;
    private String ordercreatetime;

    public String getOrdersn() {
        return ordersn;
    }

    public int getOrderid() {
        return orderid;
    }

    public String getOrdercreatetime() {
        return ordercreatetime;
    }

}
