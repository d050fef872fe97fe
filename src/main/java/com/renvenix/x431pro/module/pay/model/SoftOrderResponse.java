package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The answer to a software order. */
public class SoftOrderResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;
}
