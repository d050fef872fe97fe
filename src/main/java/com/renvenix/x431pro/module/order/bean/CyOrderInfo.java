package com.renvenix.x431pro.module.order.bean;

/** An order of the repair information; state 0 is unpaid. */
public class CyOrderInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int orderState;
    private String launchOrderNo;

    public int getOrderState() {
        return orderState;
    }

    public String getLaunchOrderNo() {
        return launchOrderNo;
    }
}
