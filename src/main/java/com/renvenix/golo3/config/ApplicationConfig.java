package com.renvenix.golo3.config;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/** Settings of the application that the pay requests carry. */
public final class ApplicationConfig {

	/** The cc of a pay request: the signed-in user's id. */
	public static String getPayParameter() {
		return PreferenceHelper.getInstance(GDApplication.getContext()).getString("user_id");
	}
}
