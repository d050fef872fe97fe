package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

/** A system of a cloud report, handed to diagnosis to open it directly. */
public class CloudSystemInfo implements CloudSystem, Serializable {
	private static final long serialVersionUID = 1L;

	public String nameId;
	public String systemUid;
	public String system;

	@Override
	public String getName_id() {
		return nameId;
	}

	@Override
	public String getSystem_uid() {
		return systemUid;
	}

	@Override
	public String getSystem() {
		return system;
	}
}
