/*
 * Serializable per-system entry holding an id, name and type, the system's fault codes as
 * BasicFaultCodeBean items, an isAdd flag and an int currentNum. DiagnoseProcessInfoUtil keeps a
 * list of these.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicSystemStatusBean extends BasicBean implements java.io.Serializable {
	private String systemID;
	private String systemName;
	private String systemType;
	/**
	 * Null until set. The getter hands back this same list, so changes a caller makes show up in
	 * the bean.
	 */
	private ArrayList<BasicFaultCodeBean> systemFaultCodeBean;
	private boolean isAdd;
	private int currentNum;

	public String getSystemID() {
		return systemID;
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
		return systemFaultCodeBean;
	}

	public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> systemFaultCodeBean) {
		this.systemFaultCodeBean = systemFaultCodeBean;
	}

	public boolean isAdd() {
		return isAdd;
	}

	/**
	 * The setter is named setIsAdd while the getter is isAdd.
	 */
	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

}
