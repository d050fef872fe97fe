/*
 * Collects a diagnosis session's fault codes, data stream values and UI messages into JSON arrays
 * grouped by system name, dropping beans already seen, and turns them into an UpLoadReportInfo.
 * Callers get the shared instance through getInstall, feed it with the add methods, then call
 * createReport or createRemoteReport; saveReport then stores the result in preferences. Raw bean
 * lists and JSON arrays are shared state filled across many add calls. clearReportProduceTool
 * discards all of it, so later work must fetch a fresh instance from getInstall.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.diagnose.model.LocationInfo;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.utils.conversion.ObjectConversion;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProduceTool {
	/**
	 * Created lazily by getInstall and set back to null by clearReportProduceTool.
	 */
	private static ReportProduceTool install = null;
	/**
	 * Every distinct fault bean added so far; isSameInfo checks against it and getFaultCodeString
	 * reads it.
	 */
	private ArrayList<BasicFaultCodeBean> faultcodeList = null;
	private ArrayList<BasicDataStreamBean> dataStreamList = null;
	/**
	 * One object per system, holding "sys" and a "faults" array; the data stream array uses
	 * "dataflows" in the same way.
	 */
	private JSONArray jsonFaultCodeList = null;
	private JSONArray jsonDataStreamList = null;
	private JSONArray jsonMessageList = null;
	private String reportTheme = ""; // 報告主題
	private String conclusion="";
	private String cars="";

	public ReportProduceTool() {
		faultcodeList = new ArrayList<BasicFaultCodeBean>();
		jsonFaultCodeList = new JSONArray();
		jsonDataStreamList = new JSONArray();
		dataStreamList = new ArrayList<BasicDataStreamBean>();
		jsonMessageList = new JSONArray();
	}

	/**
	 * A new instance starts with empty lists and with theme, conclusion and cars all set to "".
	 */
	public static ReportProduceTool getInstall() {
		if (install == null) {
			install = new ReportProduceTool();
		}
		return install;
	}

	/**
	 * Theme, conclusion and cars are not reset here, but the instance getInstall builds next
	 * starts them empty.
	 */
	public void clearReportProduceTool() {
		faultcodeList = null;
		dataStreamList = null;
		jsonFaultCodeList = null;
		jsonDataStreamList = null;
		jsonMessageList = null;
		install = null;
	}

	/**
	 * Wraps the per-system groups under "syss"; a null list yields {"syss":""}.
	 */
	private String getJsonDataStream() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("syss", jsonDataStreamList == null ? "" : jsonDataStreamList);
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private String getJsonFaultCode() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("syss", jsonFaultCodeList == null ? "" : jsonFaultCodeList);
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both tests and records the bean: an unseen bean is added, so a second call with an equal
	 * bean returns true.
	 */
	private boolean isSameInfo(BasicFaultCodeBean info) {
		for (BasicFaultCodeBean temp : faultcodeList) {
			if (info.equals(temp)) {
				return true;
			}
		}
		faultcodeList.add(info);
		return false;
	}

	/**
	 * 防止数据重复
	 * 
	 * @param info
	 * @return
	 */
	private boolean isSameInfo(BasicDataStreamBean info) {
		for (BasicDataStreamBean temp : dataStreamList) {
			if (info.equals(temp)) {
				return true;
			}
		}
		dataStreamList.add(info);
		return false;
	}

	/**
	 * 故障代碼列表
	 */
	public void addFaultCodeList(ArrayList<BasicFaultCodeBean> faultcodeList, String name) {
		// A null or empty list adds nothing.
		if ((null == faultcodeList) || (0 == faultcodeList.size())) {
			return;
		}
		// Counts the beans that are new; for example, 3 beans with 2 already seen leaves 1, and
		// the system gets a group with one fault.
		int listsize = faultcodeList.size();
		try {

			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < faultcodeList.size(); i++) {
				if (isSameInfo(faultcodeList.get(i))) {
					listsize--;
					continue;
				}
				JSONObject json = new JSONObject();
				json.put("id", faultcodeList.get(i).getId());
				// Title, status and context are trimmed, so each must be non-null.
				json.put("code", faultcodeList.get(i).getTitle().trim());
				json.put("clean_status", "");
				json.put("status", faultcodeList.get(i).getStatus().trim());
				json.put("fault_description", faultcodeList.get(i).getContext().trim());
				jsonArray.put(json);
			}
			// When every bean was a duplicate, no empty group is added for this system.
			if (listsize > 0) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sys", name);
				jsonObject.put("faults", jsonArray);
				jsonFaultCodeList.put(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 数据流列表
	 */
	public void addDataStreamList(ArrayList<BasicDataStreamBean> datastreamList, String name) {
		// Same flow as addFaultCodeList, with name, value and unit taken from each bean.
		if ((null == datastreamList) || (0 == datastreamList.size())) {
			return;
		}
		int listsize = datastreamList.size();
		try {

			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < datastreamList.size(); i++) {
				if (isSameInfo(datastreamList.get(i))) {
					listsize--;
					continue;
				}
				JSONObject json = new JSONObject();
				json.put("id", datastreamList.get(i).getId());
				json.put("name", datastreamList.get(i).getTitle().trim());
				json.put("value", datastreamList.get(i).getValue().trim());
				json.put("unit", datastreamList.get(i).getUnit().trim());
				jsonArray.put(json);
			}
			if (listsize > 0) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sys", name);
				jsonObject.put("dataflows", jsonArray);
				jsonDataStreamList.put(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 消息列表
	 */
	public void addMessageList(String uiJson) {
		try {
			// Only type "100" messages whose "data" has ui_type "110" and non-empty content are
			// kept, each stored as {"item": content}.
			if (!TextUtils.isEmpty(uiJson)) {
				JSONObject json = new JSONObject(uiJson);
				String type = json.getString("type");
				if (type.equals("100")) {
					// The "data" field holds JSON as a string, so it is parsed a second time.
					JSONObject dataJson = new JSONObject(json.getString("data"));
					String ui_type = dataJson.getString("ui_type");
					if (ui_type.equals("110")) {
						String message = dataJson.getString("content");
						if(!TextUtils.isEmpty(message)){
							NLog.e("Verin", "message" + message);
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("item", message);
							jsonMessageList.put(jsonObject);
						}
					}
				}

			}
		} catch (JSONException e) {
			NLog.e("Verin", "JSONException error！！");
			e.printStackTrace();
		}

	}

	public String getReportTheme() {
		return reportTheme;
	}

	public void setReportTheme(String reportTheme) {
		this.reportTheme = reportTheme;
	}

	/**
	 * Returns null when no faults, data streams or messages were collected; otherwise builds a
	 * type "2" report from everything gathered.
	 */
	public UpLoadReportInfo createReport(Context mContext, String serial_no, LocationInfo location) {
		UpLoadReportInfo reportInfo = null;
		if (jsonDataStreamList.length() > 0 || jsonFaultCodeList.length() > 0 || jsonMessageList.length() > 0) {
			reportInfo = new UpLoadReportInfo();
			reportInfo.setTheme(reportTheme + mContext.getString(R.string.report_theme_tail));
			reportInfo.setCars(cars);
			reportInfo.setFault_codes(getJsonFaultCode());
			reportInfo.setData_flow(getJsonDataStream());
			String lan = LangManager.getCountry();
			// Country "zh" or "cn", in any letter case, maps to "zh", and any other country to
			// "en"; for example, "CN" gives "zh" and "TW" gives "en".
			reportInfo.setLanguage(lan.equalsIgnoreCase("zh") || lan.equalsIgnoreCase("cn") ? "zh" : "en");
			reportInfo.setDiagnosis_time(DateUtils.getCurrentTime(DateStyle.YYYYMMDDHHMMSS));
			reportInfo.setType("2");
			reportInfo.setMessagelist(getMessageListString());
			reportInfo.setPro_serial_no(serial_no);
			// The VIN comes from a static shared field and is set only when non-null.
			if(DiagnoseConstants.VIN_CODE!=null){
				reportInfo.setVin(DiagnoseConstants.VIN_CODE);
			}
			if (location != null) {
				// Coordinates are turned into strings by concatenating with "".
				reportInfo.setTechnician_lat(location.getLat() + "");
				reportInfo.setTechnician_lon(location.getLon() + "");
			}
			reportInfo.setConclusion(conclusion);
		}
		return reportInfo;

	}

	/**
	 * Unlike createReport, this always builds a report, even with no data, and marks it type "1".
	 * It sets both serial numbers and the car's position, but not cars, the message list or the
	 * VIN.
	 */
	public UpLoadReportInfo createRemoteReport(Context mContext, String proserial_no, String goloserial_no, LocationInfo location, String goloLon, String goloLat) {
		UpLoadReportInfo reportInfo = new UpLoadReportInfo();
		reportInfo.setTheme(reportTheme + mContext.getString(R.string.report_theme_tail));
		reportInfo.setFault_codes(getJsonFaultCode());
		reportInfo.setData_flow(getJsonDataStream());
		String lan = LangManager.getCountry();
		reportInfo.setLanguage(lan.equalsIgnoreCase("zh") || lan.equalsIgnoreCase("cn") ? "zh" : "en");
		reportInfo.setDiagnosis_time(DateUtils.getCurrentTime(DateStyle.YYYYMMDDHHMMSS));
		reportInfo.setType("1");
		reportInfo.setSerial_no(goloserial_no);
		reportInfo.setPro_serial_no(proserial_no);
		
		if (location != null) {
			reportInfo.setTechnician_lat(location.getLat() + "");
			reportInfo.setTechnician_lon(location.getLon() + "");
		}
		reportInfo.setCar_lat(goloLat);
		reportInfo.setCar_lon(goloLon);
		reportInfo.setConclusion(conclusion);
		return reportInfo;
	}

	/**
	 * Loads the map saved under "report_save", appends the report to the list for its pro serial
	 * number, and writes the map back; two saves with the same serial number give a list of two.
	 */
	public static void saveReport(Context mContext, UpLoadReportInfo reportInfo) {
		if (null == reportInfo) {
			return;
		}
		String key = reportInfo.getPro_serial_no();
		String mapStr = PreferencesManager.getInstance(mContext).get("report_save");
		HashMap<String, ArrayList<UpLoadReportInfo>> map = null;
		if (TextUtils.isEmpty(mapStr)) {
			map = new HashMap<String, ArrayList<UpLoadReportInfo>>();
		} else {
			// The stored string is the serialized map turned back into bytes with the platform
			// default charset.
			map = (HashMap<String, ArrayList<UpLoadReportInfo>>) ObjectConversion.readBytesToObject(mapStr.getBytes());
		}
		if (map.get(key) == null) {
			ArrayList<UpLoadReportInfo> list = new ArrayList<UpLoadReportInfo>();
			list.add(reportInfo);
			map.put(key, list);
		} else {

			ArrayList<UpLoadReportInfo> list = map.get(key);
			list.add(reportInfo);
			map.put(key, list);
		}

		// The whole map is serialized again, so every earlier report is rewritten on each save.
		byte[] b = ObjectConversion.writeObjectToBytes(map);
		mapStr = new String(b);
		PreferencesManager.getInstance(mContext).put("report_save", mapStr);
	}

	/**
	 * Builds one "title-context-status" line per distinct fault; returns null when there are none
	 * or after clearing.
	 */
	public String getFaultCodeString() {
		if (faultcodeList != null && faultcodeList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (BasicFaultCodeBean temp : faultcodeList) {
				sb.append(temp.getTitle());
				sb.append("-");
				sb.append(temp.getContext());
				sb.append("-");
				sb.append(temp.getStatus());
				sb.append("\n");
			}
			return sb.toString();
		}

		return null;

	}

	/**
	 * Returns the array text, such as [{"item":"..."}], or null after clearing.
	 */
	public String getMessageListString() {
		return jsonMessageList == null ? null : jsonMessageList.toString();

	}
	
	public void setConclusion(String conclusion){
		this.conclusion=conclusion;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}
}
