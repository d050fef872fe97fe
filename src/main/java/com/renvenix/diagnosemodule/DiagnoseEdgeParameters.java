package com.renvenix.diagnosemodule;

/** What the steps before a diagnosis need to know. */
public class DiagnoseEdgeParameters {
	private String serialNo;

	public DiagnoseEdgeParameters(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}
}
