package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The purchase state of the diagnostic software of a serial number. */
public class DiagSoftStateResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;
}
