package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * 产品序列号，状态，注册时间信息
 */
public final class ProductRegDate extends BaseItem {

	/**
	 * Keep this value fixed so that instances serialized earlier can still be read back.
	 */
	private static final long serialVersionUID = 3915347426207964865L;
	
	/**
	 * All three values are raw strings; regDate is never parsed as a date here.
	 */
	private String serialNo; // 产品序列号
	private String snState;	 // 产品状态
	private String regDate;	 // 用户注册时间

	/**
	 * 返回 regDate
	 * 
	 * @return regDate
	 */
	public final String getRegDate() {
		return regDate;
	}

	/**
	 * 返回 serialNo
	 * 
	 * @return serialNo
	 */
	public final String getSerialNo() {
		return serialNo;
	}

	/**
	 * 返回 snState
	 * 
	 * @return snState
	 */
	public final String getSnState() {
		return snState;
	}

	/**
	 * 设置 regDate
	 * 
	 * @param regDate regDate
	 */
	public final void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/**
	 * 设置 serialNo
	 * 
	 * @param serialNo serialNo
	 */
	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * 设置 snState
	 * 
	 * @param snState snState
	 */
	public final void setSnState(String snState) {
		this.snState = snState;
	}

	@Override
	public final String toString() {
		return "ProductsRegDateDTO [serialNo=" + serialNo
		       + ", snState=" + snState
		       + ", regDate=" + regDate + "]";
	}
	
	

}
