package com.renvenix.x431pro.module.cloud.model;

/** The answer of the cloud auto-code services: code, message and the vehicle found for the VIN. */
public class CloudResponse extends com.renvenix.x431pro.module.base.CloudResponse {
	private static final long serialVersionUID = 1L;

	private AutoCodeResult ctAutoCodeResult;

	public AutoCodeResult getCtAutoCodeResult() {
		return ctAutoCodeResult;
	}
}
