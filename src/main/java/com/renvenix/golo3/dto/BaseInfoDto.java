package com.renvenix.golo3.dto;

import org.json.JSONObject;

/** An answer of the IM server: code, msg and the data object. */
public class BaseInfoDto {
	private String code;
	private String msg;
	private JSONObject jsonObject;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
