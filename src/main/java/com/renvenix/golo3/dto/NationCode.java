/*
 * Holds an IM server answer that lists countries: the answer's code and msg and its list of
 * NationCodeInfo entries, each set through plain setters.
 */
package com.renvenix.golo3.dto;

import java.util.List;

/** The country codes the IM server lists. */
public class NationCode {
	private String code;
	private String msg;
	private List<NationCodeInfo> list;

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

	public List<NationCodeInfo> getList() {
		return list;
	}

	public void setList(List<NationCodeInfo> list) {
		this.list = list;
	}
}
