/*
 * Adds to CloudResponse the state of one software order: its order number, software id and an int
 * state code.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/**
 * Description 判断订单状态实体类
 */
public class OrderSoftState extends CloudResponse {
    private String orderSn;
    private int softId;
    private int softState;

    public String getOrderSn() {
        return orderSn;
    }

    public int getSoftId() {
        return softId;
    }

    /**
     * softState is a raw int whose values are not defined here; it reads 0 when never set.
     */
    public int getSoftState() {
        return softState;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftState(int softState) {
        this.softState = softState;
    }
}
