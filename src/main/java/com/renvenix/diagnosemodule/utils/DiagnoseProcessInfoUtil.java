/*
 * Lazily created process-wide store of the session's gathered data: one EP_VehicleInfo, four EP
 * lists, a list of system statuses and an int type. The getters hand out the live lists, so
 * callers fill them directly, and the two clear methods empty the EP data and the system data
 * separately.
 */
package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;

import java.util.ArrayList;

/** Data gathered from the connector during the running diagnosis. */
public class DiagnoseProcessInfoUtil {
	/**
	 * The value that typeGrapDataStreamFor94 is compared against; the field itself defaults to 0.
	 */
	public static final int typeGrapDataStreamFor94_GrapGrid = 1;
	private static DiagnoseProcessInfoUtil instance;
	private int typeGrapDataStreamFor94;
	/**
	 * Null until set, and null again after clearEPData.
	 */
	private EP_VehicleInfo ep_VehicleInfo;
	/**
	 * Each list is created once with the instance and is only ever cleared, never replaced, so
	 * references that callers hold stay valid.
	 */
	private ArrayList<AbbreviationBean> arEP_ReadyData = new ArrayList<AbbreviationBean>();
	private ArrayList<AbbreviationBean> arEP_IUPR = new ArrayList<AbbreviationBean>();
	private ArrayList<BasicFaultCodeBean> arEP_DTC = new ArrayList<BasicFaultCodeBean>();
	private ArrayList<EP_FreezeBean> arEP_Freeze = new ArrayList<EP_FreezeBean>();
	private ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<BasicSystemStatusBean>();

	public static synchronized DiagnoseProcessInfoUtil getInstance() {
		if (instance == null) {
			instance = new DiagnoseProcessInfoUtil();
		}
		return instance;
	}

	public int getTypeGrapDataStreamFor94() {
		return typeGrapDataStreamFor94;
	}

	public void setTypeGrapDataStreamFor94(int type) {
		typeGrapDataStreamFor94 = type;
	}

	public EP_VehicleInfo getEp_VehicleInfo() {
		return ep_VehicleInfo;
	}

	public void setEp_VehicleInfo(EP_VehicleInfo info) {
		ep_VehicleInfo = info;
	}

	public ArrayList<AbbreviationBean> getArEP_ReadyData() {
		return arEP_ReadyData;
	}

	public ArrayList<AbbreviationBean> getArEP_IUPR() {
		return arEP_IUPR;
	}

	public ArrayList<BasicFaultCodeBean> getArEP_DTC() {
		return arEP_DTC;
	}

	public ArrayList<EP_FreezeBean> getArEP_Freeze() {
		return arEP_Freeze;
	}

	public ArrayList<BasicSystemStatusBean> getArSysData() {
		return arSysData;
	}

	/**
	 * Leaves arSysData and typeGrapDataStreamFor94 as they are; clearAllSystemData clears the
	 * system list.
	 */
	public void clearEPData() {
		ep_VehicleInfo = null;
		arEP_ReadyData.clear();
		arEP_IUPR.clear();
		arEP_DTC.clear();
		arEP_Freeze.clear();
	}

	public void clearAllSystemData() {
		arSysData.clear();
	}
}
