package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The server's check of a PayPal or card payment. */
public class PaypalResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;
}
