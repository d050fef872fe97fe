/*
 * Callbacks that deliver diagnostic data to a screen: data stream values, version text, fault
 * codes, active test items with their system buttons, and special functions with their buttons.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;

import java.util.ArrayList;

public interface OnDiagnoseDataUpdateListenter {
	void updateDataStreamListener(ArrayList<BasicDataStreamBean> dataStreamList);

	void updateArgingWindowListener(String versionInfo);

	void updateFaultCodesListener(ArrayList<BasicFaultCodeBean> dtcs);

	void updateActiveTestListener(ArrayList<BasicDataStreamBean> actionList, ArrayList<BasicButtonBean> sysBtnList);

	/**
	 * Special functions arrive as a group list and a separate list of lists for child entries,
	 * passed together with the system buttons.
	 */
	void updateSpeciaFuntionListener(
			ArrayList<BasicSpeciaFunctionBean> groupFunctions,
			ArrayList<ArrayList<BasicSpeciaFunctionBean>> childFunctions,
			ArrayList<BasicButtonBean> sysBtnList);
}
