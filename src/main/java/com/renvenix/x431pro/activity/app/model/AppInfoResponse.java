package com.renvenix.x431pro.activity.app.model;

import com.renvenix.x431pro.module.base.CloudResponse;

/** The latest package of an app: where to download it. */
public class AppInfoResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;

	private AppInfo data;

	public AppInfo getData() {
		return data;
	}

	public static class AppInfo implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
