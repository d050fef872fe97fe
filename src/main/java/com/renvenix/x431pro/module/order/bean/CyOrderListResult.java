/*
 * Extends the code-and-message result with the list of orders. The getter returns that list as is,
 * so it is null when the answer has none.
 */
package com.renvenix.x431pro.module.order.bean;

import java.util.List;

/** The orders of a repair-information account. */
public class CyOrderListResult extends CyBaseResult {
    private static final long serialVersionUID = 1L;

    private List<CyOrderInfo> cyOrderInfoList;

    public List<CyOrderInfo> getCyOrderInfoList() {
        return cyOrderInfoList;
    }
}
