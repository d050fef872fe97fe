package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** The status of a work order. */
public class WorkOrderStatus implements Serializable {
    private static final long serialVersionUID = 1L;
}
