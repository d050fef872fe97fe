/*
 * Answer to the pay.alipay_qrcode action, parsed by Gson in OrderClient.getAliPayOrder. Its
 * resultdata object holds the order number, the QR code and the total price.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The Alipay QR code of an order. */
public class OrderResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    /**
     * The name must stay resultdata, because Gson matches the JSON key to the field name; it is
     * null when the answer lacks it.
     */
    private ResultData resultdata;

    public ResultData getResultdata() {
        return resultdata;
    }

    public static class ResultData implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String ordersn;
        private String qrcode;
        private String totalprice;

        public String getOrdersn() {
            return ordersn;
        }

        /**
         * ordersn is the only field of ResultData with a setter.
         */
        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getTotalprice() {
            return totalprice;
        }
    }
}
