package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** A type of work order, standard or custom of the shop. */
public class WorkOrderType implements Serializable {
    private static final long serialVersionUID = 1L;
}
