package com.renvenix.x431pro.module.order.bean;

import com.google.gson.Gson;

/** A VAT invoice to register; it goes on the wire as its JSON text. */
public class VatBillInfo {
    public String companyName;
    public int billType;
    public String billContent;
    public String taxNumber;
    public String registAddress;
    public String registTelephone;
    public String bankName;
    public String bankAccount;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
