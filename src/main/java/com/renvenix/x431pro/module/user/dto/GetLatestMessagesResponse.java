/*
 * Carries a single SysAppMessageDto as the payload of a CloudResponse, null until setSysAppMessage
 * stores it.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

public class GetLatestMessagesResponse extends CloudResponse {

	private static final long serialVersionUID = -5394747854907447074L;

	private SysAppMessageDto sysAppMessage;

	public SysAppMessageDto getSysAppMessage() {
		return sysAppMessage;
	}

	public void setSysAppMessage(SysAppMessageDto sysAppMessage) {
		this.sysAppMessage = sysAppMessage;
	}

	@Override
	public String toString() {
		// A null message prints as sysAppMessage=null, and otherwise SysAppMessageDto's toString
		// supplies the quoted fields.
		return "GetlatestMessagesResponse{" +
				"sysAppMessage=" + sysAppMessage +
				'}';
	}

}
