package com.renvenix.golo3.dto;

import org.json.JSONArray;

/** An answer of the IM server whose data is a list. */
public class NationInfoDto {
	private String code;
	private String msg;
	private JSONArray jsonArray;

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

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}
}
