package com.renvenix.x431pro.module.order.bean;

/** The result part of a repair-information (Cy) server answer: code and message. */
public class CyBaseResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
