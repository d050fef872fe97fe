/*
 * Serializable fault code entry holding an id, title, context text, status, help text, a second
 * status string for comparing, and a freeze flag. It is also the element type of
 * BasicSystemStatusBean's fault list and of DiagnoseProcessInfoUtil's EP fault list.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicFaultCodeBean extends BasicBean implements java.io.Serializable {
	private String id;
	private String title;
	private String context;
	private String status;
	private String help;
	private String staus_forCompare;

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

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getStaus_forCompare() {
		return staus_forCompare;
	}

	public void setStaus_forCompare(String staus_forCompare) {
		this.staus_forCompare = staus_forCompare;
	}

	/**
	 * Returns the same field as getStaus_forCompare, under a name that starts in lower case.
	 */
	public String getstaus_forCompare() {
		return staus_forCompare;
	}

	public boolean hasFreeze() {
		return freeze;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	/**
	 * Declared after its accessors. It is false until setFreeze(true) and is read through
	 * hasFreeze.
	 */
	private boolean freeze;
}
