/*
 * Serializable, read-only record of a VAT invoice kept by the server, keyed by an integer id. It
 * holds the invoice title, tax code, registered address and telephone, bank name and account
 * number, and content. There are no setters or constructor arguments, so the values are always
 * filled in from outside the class.
 */
package com.renvenix.x431pro.module.order.bean;

import java.io.Serializable;

/** A VAT invoice as saved on the server. */
public class ValueAddedBill implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int field cannot be null, so an invoice whose id was never set reads as 0.
     */
    private int billid;
    private String invoicetitle;
    private String taxcode;
    private String regaddress;
    private String regtelephone;
    private String bankname;
    private String bankaccountnum;
    private String billcontent;

    public int getBillid() {
        return billid;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public String getRegaddress() {
        return regaddress;
    }

    public String getRegtelephone() {
        return regtelephone;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankaccountnum() {
        return bankaccountnum;
    }

    public String getBillcontent() {
        return billcontent;
    }

}
