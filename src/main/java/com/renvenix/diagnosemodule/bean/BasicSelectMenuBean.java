/*
 * Selectable menu entry holding an id, a title, an int num, a check flag and a diagSn string. It
 * has getters and setters only, with no checks between fields.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicSelectMenuBean extends BasicBean implements java.io.Serializable {
	private String id;
	private String title;
	private int num;
	/**
	 * False by default until setCheck(true).
	 */
	private boolean check;
	private String diagSn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getDiagSn() {
		return diagSn;
	}

	public void setDiagSn(String diagSn) {
		this.diagSn = diagSn;
	}

}
