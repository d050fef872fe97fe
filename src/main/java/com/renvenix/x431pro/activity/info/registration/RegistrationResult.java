package com.renvenix.x431pro.activity.info.registration;

/** The outcome of a visit registration: 0 and the page address on success, else -1 and the service's answer. */
public class RegistrationResult {
	private int code;
	private String message;
	private String url;

	public boolean isSuccess() {
		return code == 0;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
