package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;
import java.util.ArrayList;
import java.util.List;

/** The orders of a user and serial number; a SOAP answer leaves an empty list out. */
public class OrderListResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private List<OrderDetail> orderList;

    public List<OrderDetail> getOrderList() {
        return orderList == null ? new ArrayList<OrderDetail>() : orderList;
    }

}
