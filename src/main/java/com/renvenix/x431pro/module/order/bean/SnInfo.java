package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The software product of a serial number with its price and currency. */
public class SnInfo extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private String softConfName;
    private String currencyName;
    private String price;

    public String getSoftConfName() {
        return softConfName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getPrice() {
        return price;
    }
}
