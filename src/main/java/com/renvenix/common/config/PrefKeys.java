/*
 * String keys under which server addresses are stored in the program's configuration; holds no
 * values itself.
 */
package com.renvenix.common.config;

/** Keys of server addresses in the program's configuration. */
public class PrefKeys {
	public static final String PRODUCT_SERVICE = "productService";
	public static final String PRODUCT_UPGRADE_SERVICE = "productUpgradeService";
	public static final String USER_ORDER_SERVICE_URL = "userOrderService";
	public static final String DOWNLOAD_URL_KEY = "download_url";
	public static final String FREE_DOWNLOAD_URL_KEY = "free_download_url";
}
