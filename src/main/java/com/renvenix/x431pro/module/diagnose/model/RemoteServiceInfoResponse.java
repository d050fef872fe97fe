/*
 * Response wrapper that adds a RemoteServiceInfoData payload to BaseResponse; RemoteDiagAction
 * parses the remote-service address reply into it.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RemoteServiceInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 823295161729937751L;

	private RemoteServiceInfoData data;

	public RemoteServiceInfoData getData() {
		return data;
	}

	public void setData(RemoteServiceInfoData data) {
		this.data = data;
	}
}
