/*
 * Answer to the pay.wechat_qrcode action, parsed by Gson in OrderClient.getWechatPayUrl. Its
 * resultdata holds the trade number, the code URL and the price.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The WeChat pay QR code of an order. */
public class PayUrlResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private ResultData resultdata;

    public ResultData getResultdata() {
        return resultdata;
    }

    public static class ResultData implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String outTradeNo;
        private String codeurl;
        private String price;

        /**
         * This value can be passed to OrderClient.queryOrderByOutTradeNo to look the order up.
         */
        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getCodeurl() {
            return codeurl;
        }

        public String getPrice() {
            return price;
        }
    }
}
