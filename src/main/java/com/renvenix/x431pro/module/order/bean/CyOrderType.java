package com.renvenix.x431pro.module.order.bean;

/** A product type that can be ordered for the repair information. */
public class CyOrderType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
