package com.renvenix.framework.common;

import com.renvenix.common.config.ServerConfig;

/** The upgrade server's address and the free-software menu it serves. */
public class ServerConstants {
	public static final String serverUrl = ServerConfig.serverUrl;
	public static final String freeSoftMethod = "getFreeSoftMenu";
	public static final String menuFileName = "freesoftmenu.dat";
}
