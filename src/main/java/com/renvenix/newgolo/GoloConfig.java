package com.renvenix.newgolo;

/** Fixed settings of the IM part. */
public class GoloConfig {
	/** Key of the stored login record. */
	public static final String KEY = "golo_pro_login";
	public static final String APP_ID = "x431pro";
	public static final String APP_VERSION = "1.0";
	/** The IM HTTP server; the system property server.base points it elsewhere. */
	public static final String IM_SERVER_URL = System.getProperty("server.base", "http://127.0.0.1:8080");
	/** The host that hands out the URL table. */
	public static final String CONFIG_URLS = IM_SERVER_URL;
}
