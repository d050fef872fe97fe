package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** A service item of a work order. */
public class WorkOrderItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
