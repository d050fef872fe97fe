/*
 * Response holding the signed Alipay trade of an order as one nested object, which carries a data
 * string and its signature.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The signed Alipay trade of an order. */
public class AlipayRSATradeResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;

	private AlipayRSATradeDTO alipayRSATradeDTO;

	public AlipayRSATradeDTO getAlipayRSATradeDTO() {
		return alipayRSATradeDTO;
	}

	/**
	 * Serializable on its own, so the pair can be passed on apart from the response.
	 */
	public static class AlipayRSATradeDTO implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String signData;
		private String sign;

		public String getSignData() {
			return signData;
		}

		public String getSign() {
			return sign;
		}
	}
}
