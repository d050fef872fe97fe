/*
 * Groups work order types into two separate lists, custom and standard, on top of BaseEntity
 * rather than CloudResponse. The lists are independent and nothing here merges or deduplicates
 * them.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderType;
import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

public final class WorkOrderTypesResponse extends BaseEntity {

    /**
     * 自定义工单
     */
    private List<WorkOrderType> custom;

    /**
     * 标准工单
     */
    private List<WorkOrderType> standard;

    /**
     * Returns null, not an empty list, when no custom types were set.
     */
    public List<WorkOrderType> getCustom() {
        return custom;
    }

    public void setCustom(List<WorkOrderType> custom) {
        this.custom = custom;
    }

    public List<WorkOrderType> getStandard() {
        return standard;
    }

    public void setStandard(List<WorkOrderType> standard) {
        this.standard = standard;
    }

}
