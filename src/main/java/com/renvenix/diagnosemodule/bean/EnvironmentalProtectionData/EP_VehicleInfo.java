/*
 * Serializable holder of an EP_ECUInfoBean list and five strings: clearDTCODO,
 * faultCodeLampStatus, ignition_Type, ODO and obd_req. DiagnoseProcessInfoUtil keeps one instance,
 * and its clearEPData sets that instance back to null.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_VehicleInfo extends BasicBean implements java.io.Serializable {
	/**
	 * Null until set, and the getter returns this same list.
	 */
	private ArrayList<EP_ECUInfoBean> arrECU;
	private String clearDTCODO;
	private String faultCodeLampStatus;
	private String ignition_Type;
	private String ODO;
	private String obd_req;

	public ArrayList<EP_ECUInfoBean> getArrECU() {
		return arrECU;
	}

	public void setArrECU(ArrayList<EP_ECUInfoBean> arrECU) {
		this.arrECU = arrECU;
	}

	public String getClearDTCODO() {
		return clearDTCODO;
	}

	public void setClearDTCODO(String clearDTCODO) {
		this.clearDTCODO = clearDTCODO;
	}

	public String getFaultCodeLampStatus() {
		return faultCodeLampStatus;
	}

	public void setFaultCodeLampStatus(String faultCodeLampStatus) {
		this.faultCodeLampStatus = faultCodeLampStatus;
	}

	public String getIgnition_Type() {
		return ignition_Type;
	}

	public void setIgnition_Type(String ignition_Type) {
		this.ignition_Type = ignition_Type;
	}

	public String getODO() {
		return ODO;
	}

	public void setODO(String ODO) {
		this.ODO = ODO;
	}

	public String getObd_req() {
		return obd_req;
	}

	public void setObd_req(String obd_req) {
		this.obd_req = obd_req;
	}

}
