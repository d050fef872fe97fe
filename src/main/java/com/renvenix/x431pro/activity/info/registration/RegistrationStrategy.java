package com.renvenix.x431pro.activity.info.registration;

/** Where the distributor credentials of a visit registration come from. */
interface RegistrationStrategy {
	String getCompanyIdentification();

	String getDistributorPassword();
}
