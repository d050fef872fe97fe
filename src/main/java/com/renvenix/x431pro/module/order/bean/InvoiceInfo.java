/*
 * Holds one invoice record with its id, type, content, title and tax code. The Jackson
 * @JsonProperty names map camelCase JSON keys such as billId and invoiceTitle onto lower-case
 * field names, and Serializable lets the record go through Java serialization.
 */
package com.renvenix.x431pro.module.order.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发票信息
 */
public final class InvoiceInfo implements Serializable {
    /**
     * 发票描述
     **/
    @JsonProperty("billContent")
    private String billcontent;
    /**
     * 发票id
     **/
    @JsonProperty("billId")
    private int billid;
    /**
     * 发票类型
     **/
    @JsonProperty("billType")
    private int billtype;
    /**
     * 发票抬头
     **/
    @JsonProperty("invoiceTitle")
    private String invoicetitle;
    /**
     * 纳税人识别号
     **/
    @JsonProperty("taxCode")
    private String taxCode;

    public final String getBillcontent() {
        return billcontent;
    }

    /**
     * billid and billtype are ints, so a JSON record that lacks billId or billType reads as 0
     * rather than null.
     */
    public final int getBillid() {
        return billid;
    }

    public final int getBilltype() {
        return billtype;
    }

    public final String getInvoicetitle() {
        return invoicetitle;
    }

    public final String getTaxCode() {
        return taxCode;
    }

    public final void setBillcontent(String billcontent) {
        this.billcontent = billcontent;
    }

    public final void setBillid(int billid) {
        this.billid = billid;
    }

    public final void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public final void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public final void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }
}
