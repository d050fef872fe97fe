/*
 * Gson fills data from the answer's data member, and purse_addr keeps the JSON key's exact name,
 * so renaming the field breaks parsing. data is null when the answer carries none.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseModel;
import com.renvenix.x431pro.module.base.BaseResponse;

/** The answer to a wallet creation: the new wallet's address. */
public class WalletResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private Wallet data;

	public Wallet getData() {
		return data;
	}

	public static class Wallet extends BaseModel {
		private static final long serialVersionUID = 1L;

		private String purse_addr;

		public String getPurse_addr() {
			return purse_addr;
		}
	}
}
