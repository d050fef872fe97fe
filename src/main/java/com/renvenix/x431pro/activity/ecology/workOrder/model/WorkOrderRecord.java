package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** A record of the history of a work order. */
public class WorkOrderRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
