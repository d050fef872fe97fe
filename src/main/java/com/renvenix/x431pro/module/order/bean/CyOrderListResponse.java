package com.renvenix.x431pro.module.order.bean;

/** The answer to the repair-information order list. */
public class CyOrderListResponse extends CyBaseResponse {
    private static final long serialVersionUID = 1L;

    private CyOrderListResult cyOrderInfoListResult;

    public CyOrderListResult getCyOrderInfoListResult() {
        return cyOrderInfoListResult;
    }
}
