package com.renvenix.x431pro.module.user.dto;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending BaseItem, so its serialized form depends
 * only on these four fields.
 */
public final class SysAppMessageDto implements Serializable {

	private static final long serialVersionUID = -5394747854907447074L;

	private String appMsgId;
	private String messageTitle;
	private String msgCreator;
	/**
	 * createTime is a raw string and is not parsed or checked here.
	 */
	private String createTime;

	/**
	 * 返回 appMsgId
	 * 
	 * @return appMsgId
	 */
	public final String getAppMsgId() {
		return appMsgId;
	}

	/**
	 * 返回 createTime
	 * 
	 * @return createTime
	 */
	public final String getCreateTime() {
		return createTime;
	}

	/**
	 * 返回 messageTitle
	 * 
	 * @return messageTitle
	 */
	public final String getMessageTitle() {
		return messageTitle;
	}

	/**
	 * 返回 msgCreator
	 * 
	 * @return msgCreator
	 */
	public final String getMsgCreator() {
		return msgCreator;
	}

	/**
	 * 设置 appMsgId
	 * 
	 * @param appMsgId
	 *            appMsgId
	 */
	public final void setAppMsgId(String appMsgId) {
		this.appMsgId = appMsgId;
	}

	/**
	 * 设置 createTime
	 * 
	 * @param createTime
	 *            createTime
	 */
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 设置 messageTitle
	 * 
	 * @param messageTitle
	 *            messageTitle
	 */
	public final void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	/**
	 * 设置 msgCreator
	 * 
	 * @param msgCreator
	 *            msgCreator
	 */
	public final void setMsgCreator(String msgCreator) {
		this.msgCreator = msgCreator;
	}

	@Override
	public final String toString() {
		return "SysAppMessageDto{" +
				"appMsgId='" + appMsgId + '\'' +
				", messageTitle='" + messageTitle + '\'' +
				", msgCreator='" + msgCreator + '\'' +
				", createTime='" + createTime + '\'' +
				'}';
	}

}
