package com.renvenix.golo3.manager;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/** The services shared by the whole process, made once. */
public final class ServiceLocator {
	private static ServiceLocator instance;

	public final HttpUtils httpUtils = new HttpUtils();

	private ServiceLocator() {
	}

	public static synchronized ServiceLocator getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}
}
