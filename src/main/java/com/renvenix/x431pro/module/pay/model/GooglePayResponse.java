package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The server's check of a Google Play purchase. */
public class GooglePayResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;
}
