package com.renvenix.x431pro.module.diagnose;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * All getters return compile-time constants, so these defaults cannot change at runtime.
 */
public class MConfiguration {
	
	private static final int defaultMeasure = 0;
	private static final boolean isSortList = true;
	
	private static final int DefaultDiagnoseType = 3;

	public static int getDefaultMeasure() {
		return defaultMeasure;
	}

	/**
	 * The get Data Default List is Sort list
	 */
	public static boolean isSortlist() {
		return isSortList;
	}
	/**
	 * Let DiagnoseConstants's setDatastream_refresh_control to set
	 * DatastreamRefreshControl
	 */
	public static void setDatastreamRefreshControl(boolean enable, int maxCount) {
		// Only forwards the call; the refresh state lives in DiagnoseConstants, not here.
		DiagnoseConstants.setDatastream_refresh_control(enable, maxCount);
	}

	/**
	 * The default diagnose type
	 */
	public static int getDefaultDiagnoseType() {
		return DefaultDiagnoseType;

	}

}
