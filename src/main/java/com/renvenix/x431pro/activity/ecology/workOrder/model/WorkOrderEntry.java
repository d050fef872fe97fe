package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** An entry (line) of a work order. */
public class WorkOrderEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
