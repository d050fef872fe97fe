/*
 * Serializable holder of one vehicle's EOBD readings. Its strings start empty and its lists start
 * as new empty ArrayLists, so getters return non-null values unless a setter is handed null. The
 * lists are returned by reference, so callers add entries straight into them.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;

import java.io.Serializable;
import java.util.ArrayList;

/** The EOBD values of the vehicle: basic values, readiness monitors and fault codes. */
public class DiagnoseInfo2 implements Serializable {
	private String vin = "";
	private String protocalType = "";
	private String speed = "";
	private String milLampStatus = "";
	/**
	 * AbbreviationBean and BasicFaultCodeBean must be Serializable for an instance that holds
	 * entries to serialize.
	 */
	private ArrayList<AbbreviationBean> abbreviationList = new ArrayList<AbbreviationBean>();
	private ArrayList<BasicFaultCodeBean> faultCodeInfoList = new ArrayList<BasicFaultCodeBean>();

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getProtocalType() {
		return protocalType;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getMilLampStatus() {
		return milLampStatus;
	}

	public ArrayList<AbbreviationBean> getAbbreviationList() {
		return abbreviationList;
	}

	public ArrayList<BasicFaultCodeBean> getFaultCodeInfoList() {
		return faultCodeInfoList;
	}
}
