/*
 * Carries the list of SysAppMessageDto entries as the payload of a CloudResponse, stored and
 * returned by reference with no copying or null checks.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class GetAllPublishMessagesResponse extends CloudResponse {

	/**
	 * Same value as in GetLatestMessagesResponse and SysAppMessageDto.
	 */
	private static final long serialVersionUID = -5394747854907447074L;

	private List<SysAppMessageDto> sysAppMessageDtoList;

	public List<SysAppMessageDto> getSysAppMessageDtoList() {
		return sysAppMessageDtoList;
	}

	public void setSysAppMessageDtoList(List<SysAppMessageDto> sysAppMessageDtoList) {
		this.sysAppMessageDtoList = sysAppMessageDtoList;
	}

	@Override
	public String toString() {
		// Each element prints its appMsgId, title, creator and create time through
		// SysAppMessageDto's toString.
		return "GetAllPublishMessagesResponse{" +
				"sysAppMessageDtoList=" + sysAppMessageDtoList +
				'}';
	}
	
}
