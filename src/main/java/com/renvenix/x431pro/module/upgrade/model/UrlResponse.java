/*
 * Holds a code, a message and a URL on top of CommonModel, each stored and returned unchanged;
 * code reads 0 and the strings read null until set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.common.CommonModel;

public final class UrlResponse extends CommonModel {
	private int code;
	private String message;
	private String url;
	public final int getCode() { return code; }
	public final String getMessage() { return message; }
	public final String getUrl() { return url; }
	public final void setCode(int code) { this.code = code; }
	public final void setMessage(String message) { this.message = message; }
	public final void setUrl(String url) { this.url = url; }
}
