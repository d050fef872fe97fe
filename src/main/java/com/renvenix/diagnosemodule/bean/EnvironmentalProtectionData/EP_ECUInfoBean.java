/*
 * Serializable entry holding a name and two string lists, arrCalID and arrCVN. EP_VehicleInfo
 * holds a list of these.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_ECUInfoBean extends BasicBean implements java.io.Serializable {
	private String name;
	/**
	 * Null until set, and nothing keeps this list's length in step with arrCVN.
	 */
	private ArrayList<String> arrCalID;
	private ArrayList<String> arrCVN;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getArrCalID() {
		return arrCalID;
	}

	public void setArrCalID(ArrayList<String> arrCalID) {
		this.arrCalID = arrCalID;
	}

	public ArrayList<String> getArrCVN() {
		return arrCVN;
	}

	public void setArrCVN(ArrayList<String> arrCVN) {
		this.arrCVN = arrCVN;
	}

}
