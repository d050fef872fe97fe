package com.renvenix.x431pro.activity.info.registration;

/** Registers through the maker's proxy service, which adds the distributor account itself. */
final class ProxyRegistration implements RegistrationStrategy {
	@Override
	public String getCompanyIdentification() {
		return "";
	}

	@Override
	public String getDistributorPassword() {
		return "";
	}
}
