package com.renvenix.x431pro.module.remote.model;

/** A remote-diagnosis session with another user. */
public class RemoteSession {
	private String otherUseID;

	public RemoteSession(String otherUseID) {
		this.otherUseID = otherUseID;
	}

	public String getOtherUseID() {
		return otherUseID;
	}
}
