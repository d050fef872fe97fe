package com.renvenix.x431pro.module.base;

/** The answer of cancelling or deleting an order. */
public class CancelOrderResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;
}
