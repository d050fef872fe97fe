package com.renvenix.x431pro.module.golo.model;

/** A folding title row of the order list: the kind of orders under it and whether they show. */
public class GoloRemoteRepairTitle {
	private int type;
	private boolean status;

	public int getType() {
		return type;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
