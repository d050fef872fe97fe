/*
 * Serializable bean carrying what one diagnosis report needs: vehicle details, versions, time,
 * file names and paths, free text and per-system status. Setters store values as given, with no
 * checks. The fixed serialVersionUID keeps written instances readable while the fields stay
 * compatible.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.io.Serializable;
import java.util.ArrayList;

/** The content of one diagnosis report, handed to the report service to be written as a file. */
public class DiagnoseRecord implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every String and reference field starts null and every number field starts at 0; no field
	 * gets a default.
	 */
	private String title;
	private String diagnoseReportPlatenumber;
	private String strCarYear;
	private String strcarType;
	private String strCarMode;
	private String strCarVin;
	private String strODO;
	private String strEngineSize;
	private String strTime;
	private String strSoftVer;
	private String strApkVer;
	private String strPath;
	/**
	 * Carries JSON text as a plain string; nothing here parses or checks it.
	 */
	private String history_detail_json;
	private String pdfFileName;
	private String pdfText;
	/**
	 * Only a getter exists for this field, so nothing in this class assigns it.
	 */
	private String strRemoteReportURL;
	/**
	 * Setter-only, like strRemark, reportNo, repairType, the two info objects and id: this class
	 * never reads them back.
	 */
	private String strTester;
	private String strRemark;
	private String reportNo;
	private int repairType;
	private int type;
	/**
	 * Typed as Serializable so any serializable object can be held while the whole record still
	 * serializes.
	 */
	private Serializable obdTestInfo;
	private Serializable adiliEmissionReportInfo;
	/**
	 * A long defaulting to 0; setId is the only place this class sets it.
	 */
	private long id;
	/**
	 * An ArrayList serializes only when its elements do, so BasicSystemStatusBean must be
	 * Serializable for the record to serialize.
	 */
	private ArrayList<BasicSystemStatusBean> systemStateBeanList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDiagnoseReportPlatenumber() {
		return diagnoseReportPlatenumber;
	}

	public void setDiagnoseReportPlatenumber(String diagnoseReportPlatenumber) {
		this.diagnoseReportPlatenumber = diagnoseReportPlatenumber;
	}

	public String getStrCarYear() {
		return strCarYear;
	}

	public void setStrCarYear(String strCarYear) {
		this.strCarYear = strCarYear;
	}

	public String getStrcarType() {
		return strcarType;
	}

	public void setStrcarType(String strcarType) {
		this.strcarType = strcarType;
	}

	public String getStrCarMode() {
		return strCarMode;
	}

	public void setStrCarMode(String strCarMode) {
		this.strCarMode = strCarMode;
	}

	public String getStrCarVin() {
		return strCarVin;
	}

	public void setStrCarVin(String strCarVin) {
		this.strCarVin = strCarVin;
	}

	public String getStrODO() {
		return strODO;
	}

	public void setStrODO(String strODO) {
		this.strODO = strODO;
	}

	public String getStrEngineSize() {
		return strEngineSize;
	}

	public void setStrEngineSize(String strEngineSize) {
		this.strEngineSize = strEngineSize;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public String getStrSoftVer() {
		return strSoftVer;
	}

	public void setStrSoftVer(String strSoftVer) {
		this.strSoftVer = strSoftVer;
	}

	public String getStrApkVer() {
		return strApkVer;
	}

	public void setStrApkVer(String strApkVer) {
		this.strApkVer = strApkVer;
	}

	public String getStrPath() {
		return strPath;
	}

	public void setStrPath(String strPath) {
		this.strPath = strPath;
	}

	public String getHistory_detail_json() {
		return history_detail_json;
	}

	public void setHistory_detail_json(String history_detail_json) {
		this.history_detail_json = history_detail_json;
	}

	public String getPdfFileName() {
		return pdfFileName;
	}

	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}

	public String getStrRemoteReportURL() {
		return strRemoteReportURL;
	}

	public String getPdfText() {
		return pdfText;
	}

	public void setPdfText(String pdfText) {
		this.pdfText = pdfText;
	}


	public void setStrTester(String strTester) {
		this.strTester = strTester;
	}


	public void setStrRemark(String strRemark) {
		this.strRemark = strRemark;
	}


	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}


	public void setRepairType(int repairType) {
		this.repairType = repairType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public void setObdTestInfo(Serializable obdTestInfo) {
		this.obdTestInfo = obdTestInfo;
	}


	public void setAdiliEmissionReportInfo(Serializable adiliEmissionReportInfo) {
		this.adiliEmissionReportInfo = adiliEmissionReportInfo;
	}

	/**
	 * Returns the held list, not a copy, so changes made through it show in the record.
	 */
	public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() {
		return systemStateBeanList;
	}

	/**
	 * Keeps the caller's list itself, so later changes by the caller show in the record.
	 */
	public void setSystemStateBeanList(ArrayList<BasicSystemStatusBean> systemStateBeanList) {
		this.systemStateBeanList = systemStateBeanList;
	}

	public void setId(long id) {
		this.id = id;
	}
}
