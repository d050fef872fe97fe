/*
 * Holds the message list that MessageAction.getMessageList parses from the message centre answer,
 * next to the common fields of CloudResponse.
 */
package com.renvenix.x431pro.module.message.model;

import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.user.dto.SysAppMessageDto;

import java.util.List;

/** The messages of the message centre for one serial number and device. */
public class SysAppMessageResponse extends CloudResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this as is, so it is null when never set, not an empty list.
	 */
	private List<SysAppMessageDto> sysAppMessageDtoList;

	public List<SysAppMessageDto> getSysAppMessageDtoList() {
		return sysAppMessageDtoList;
	}

	public void setSysAppMessageDtoList(List<SysAppMessageDto> sysAppMessageDtoList) {
		this.sysAppMessageDtoList = sysAppMessageDtoList;
	}

	@Override
	public String toString() {
		// Prints the list through its own toString.
		return "SysAppMessageResponse{sysAppMessageDtoList=" + sysAppMessageDtoList + '}';
	}
}
