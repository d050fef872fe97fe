package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** The detail of a work order. */
public class WorkOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
