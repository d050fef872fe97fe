package com.renvenix.x431pro.module.user.dto;

import java.io.Serializable;

/** One use of a PIN card on a serial number. */
public class CardConsumeRecord implements Serializable {
	private static final long serialVersionUID = 7391526688202356148L;

	private String cardNo;
	private String serialNo;
	private String updateDate;

	public String getCardNo() {
		return cardNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
