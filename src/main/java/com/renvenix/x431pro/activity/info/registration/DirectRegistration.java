/*
 * Reads both distributor credentials from the shop settings store every time they are asked for,
 * so later edits to the shop details apply without building a new object.
 */
package com.renvenix.x431pro.activity.info.registration;

import com.renvenix.x431pro.utils.ShopInfoStore;

/** Registers with the distributor account entered for this shop. */
final class DirectRegistration implements RegistrationStrategy {
	@Override
	public String getCompanyIdentification() {
		return ShopInfoStore.getInstance().getValue("haynes_company_id");
	}

	@Override
	public String getDistributorPassword() {
		return ShopInfoStore.getInstance().getValue("haynes_distributor_password");
	}
}
