/*
 * Serializable wrapper holding one list of EP_DataStreamBean rows. DiagnoseProcessInfoUtil keeps a
 * list of these wrappers.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_FreezeBean extends BasicBean implements java.io.Serializable {
	private ArrayList<EP_DataStreamBean> arrFreeze;

	public ArrayList<EP_DataStreamBean> getArrFreeze() {
		return arrFreeze;
	}

	public void setArrFreeze(ArrayList<EP_DataStreamBean> arrFreeze) {
		this.arrFreeze = arrFreeze;
	}

}
