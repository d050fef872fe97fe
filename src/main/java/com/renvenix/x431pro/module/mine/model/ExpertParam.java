package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** One vehicle make a technician works on, sent as JSON with the expert info. */
public class ExpertParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String auto_area;
	private String auto_code;
	private String auto_name;
	private String ele_skill;

	public void setAuto_area(String auto_area) {
		this.auto_area = auto_area;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public void setAuto_name(String auto_name) {
		this.auto_name = auto_name;
	}

	public void setEle_skill(String ele_skill) {
		this.ele_skill = ele_skill;
	}
}
