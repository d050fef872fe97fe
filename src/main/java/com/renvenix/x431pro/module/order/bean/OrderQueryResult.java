/*
 * Wraps the UserOrderDTO that getUserOrder answers, which gives the order's id, number and status.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The state of one order. */
public class OrderQueryResult extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private UserOrderDTO userOrderDTO;

    public UserOrderDTO getUserOrderDTO() {
        return userOrderDTO;
    }

    /**
     * The fields are named orderId and orderSn, while the getters read getOrderid and getOrdersn
     * as in OrderDetail; Gson fills the fields by their own names.
     */
    public static class UserOrderDTO implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private int orderId;
        private String orderSn;
        private int status;

        public int getOrderid() {
            return orderId;
        }

        public String getOrdersn() {
            return orderSn;
        }

        public int getStatus() {
            return status;
        }
    }
}
