package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The UnionPay payment data of an order. */
public class PayDataResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }

}
