package com.renvenix.physics.device;

import com.renvenix.physics.impl.IPhysics;

/** A connector reached over a link, with its serial number. */
public class DeviceConnection {
	private final IPhysics link;
	private final String serialNo;

	public DeviceConnection(IPhysics link, String serialNo) {
		this.link = link;
		this.serialNo = serialNo;
	}

	public IPhysics getLink() {
		return link;
	}

	public String getSerialNo() {
		return serialNo;
	}
}
