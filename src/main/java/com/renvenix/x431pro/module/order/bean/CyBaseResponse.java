package com.renvenix.x431pro.module.order.bean;

/** A repair-information (Cy) server answer with its result part. */
public class CyBaseResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private CyBaseResult cyResult;

    public CyBaseResult getCyResult() {
        return cyResult;
    }
}
