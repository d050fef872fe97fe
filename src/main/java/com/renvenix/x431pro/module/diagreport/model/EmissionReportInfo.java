/*
 * Serializable form state for the emission report. Three String values are read back only through
 * getters, and the make name is set only through its setter. The six int results all start at -1,
 * so an untouched form reads as not answered. toString prints the make and the six ints, but not
 * the three strings.
 */
package com.renvenix.x431pro.module.diagreport.model;

import java.io.Serializable;

/** The answers of the emission report form: each result is 1 passed, 0 failed (2 unrated for the report), -1 not answered. */
public class EmissionReportInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These three have getters only; nothing in this class assigns them, so they stay null here.
	 */
	private String imSupported;
	private String imReadied;
	private String imResult;
	private String inputMake;
	private int imExecutedResult = -1;
	private int allLightResult = -1;
	private int visualCheck = -1;
	private int operationResult = -1;
	private int faultCodeResult = -1;
	/**
	 * Setters take any int; the range in the class comment is not checked.
	 */
	private int reportResult = -1;

	public String getImSupported() {
		return imSupported;
	}

	public String getImReadied() {
		return imReadied;
	}

	public String getImResult() {
		return imResult;
	}

	public void setInputMake(String inputMake) {
		this.inputMake = inputMake;
	}

	public int getImExecutedResult() {
		return imExecutedResult;
	}

	public void setImExecutedResult(int imExecutedResult) {
		this.imExecutedResult = imExecutedResult;
	}

	public int getAllLightResult() {
		return allLightResult;
	}

	public void setAllLightResult(int allLightResult) {
		this.allLightResult = allLightResult;
	}

	public int getVisualCheck() {
		return visualCheck;
	}

	public void setVisualCheck(int visualCheck) {
		this.visualCheck = visualCheck;
	}

	public int getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(int operationResult) {
		this.operationResult = operationResult;
	}

	public int getFaultCodeResult() {
		return faultCodeResult;
	}

	public void setFaultCodeResult(int faultCodeResult) {
		this.faultCodeResult = faultCodeResult;
	}

	public int getReportResult() {
		return reportResult;
	}

	public void setReportResult(int reportResult) {
		this.reportResult = reportResult;
	}

	@Override
	public String toString() {
		// A new instance after setInputMake("X") prints EmissionReportInfo{make=X, im=-1,
		// light=-1, visual=-1, operation=-1, faultCode=-1, result=-1}.
		return "EmissionReportInfo{make=" + inputMake + ", im=" + imExecutedResult + ", light=" + allLightResult + ", visual=" + visualCheck
				+ ", operation=" + operationResult + ", faultCode=" + faultCodeResult + ", result=" + reportResult + "}";
	}
}
