package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** An alert of a work order. */
public class WorkOrderAlert implements Serializable {
    private static final long serialVersionUID = 1L;
}
