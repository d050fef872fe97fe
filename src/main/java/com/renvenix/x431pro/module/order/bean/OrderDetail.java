/*
 * One entry of OrderListResponse's list: id, number, order time, total price, status and pay time,
 * all read-only.
 */
package com.renvenix.x431pro.module.order.bean;

import java.io.Serializable;

/** One order of the order history; status 0 is unpaid, 1 paid. */
public class OrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int orderid;
    private String ordersn;
    private String ordertime;
    /**
     * The price is kept as text, not parsed into a number.
     */
    private String totalprice;
    private int status;
    /**
     * Kept as a string, like ordertime.
     */
    private String paytime;

    public int getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public int getStatus() {
        return status;
    }

    public String getPaytime() {
        return paytime;
    }

}
