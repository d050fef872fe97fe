/*
 * Holds one page of work order records together with a total count, both plain accessor pairs. The
 * total is kept as text, and either field is null until it is set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.list;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

/**
 * 工单记录响应数据实体
 */
public final class OrderInfoList extends BaseEntity {
    /**
     * 工单记录列表
     */
    private List<WorkOrderInfo> order_info_list;
    /**
     * 工单总数
     */
    private String total;

    public List<WorkOrderInfo> getOrder_info_list() {
        return order_info_list;
    }

    public void setOrder_info_list(List<WorkOrderInfo> workOrderInfoList) {
        this.order_info_list = workOrderInfoList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String orderCount) {
        this.total = orderCount;
    }
}
