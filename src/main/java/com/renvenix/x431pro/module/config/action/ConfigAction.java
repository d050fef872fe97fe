/*
 * Queries the configuration service through the inherited httpManager and converts each JSON
 * answer with jsonToBean, returning null when the body is empty. getIp supplies the device's own
 * IPv4 address, which a caller can pass to getIpArea.
 */
package com.renvenix.x431pro.module.config.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
import com.renvenix.x431pro.module.config.model.GetIpAreaResponse;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The configuration service: the URL table of an area, and the area of an IP address. */
public class ConfigAction extends BaseAction {
	private static final String IP_AREA_URL = "http://base.api.config-host.example/?action=config_service.get_ip_area";

	public ConfigAction(Context context) {
		super(context);
	}

	/** The IPv4 address of this device, or null. */
	public String getIp() {
		try {
			// Interfaces and their addresses are walked in the order the platform lists them, and
			// the first non-loopback IPv4 address wins; IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any exception while listing interfaces ends the search, and the method falls through
			// to return null.
			e.printStackTrace();
		}
		return null;
	}

	public GetIpAreaResponse getIpArea(String ip) throws HttpException {
		RequestParams requestParams = new RequestParams();
		requestParams.put("ip", ip);
		// The scheme and host are replaced by the server.base system property. When it is unset,
		// the replacement $0 restores the matched text, so the address stays unchanged. A set
		// value is read as replacement syntax, so $ and \ in it are special.
		String json = httpManager.get(IP_AREA_URL.replaceFirst("^https?://[^/]+", System.getProperty("server.base", "$0")), requestParams);
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, GetIpAreaResponse.class);
	}

	/** The URL table at url, or no data when config_no is already the newest. */
	public ConfigRespose getConfigService(String url, String config_no, String area) throws HttpException {
		RequestParams requestParams = new RequestParams();
		requestParams.put("config_no", config_no);
		requestParams.put("area", area);
		String json = httpManager.get(url, requestParams);
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, ConfigRespose.class);
	}
}
