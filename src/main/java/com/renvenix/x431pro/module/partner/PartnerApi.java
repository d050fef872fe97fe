package com.renvenix.x431pro.module.partner;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The partner's fault code database, switched on by the server configuration. */
public final class PartnerApi {
	private PartnerApi() {
	}

	public static boolean isAvailable() {
		return Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.getAppContext(), "partner_database"));
	}
}
