package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.socket.bean.CarInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Builds the cloud diagnose reports of a session and keeps the device position they carry. */
public final class CloudDiagnoseApi {
	private static CloudDiagnoseApi instance;
	private final Context context;
	private String[] gps = {"", "", "", "", ""};

	private CloudDiagnoseApi(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CloudDiagnoseApi getInstance(Context context) {
		if (instance == null) {
			instance = new CloudDiagnoseApi(context);
		}
		return instance;
	}

	/** Reads the last known position: latitude, longitude, provider, address and city (empty when unknown). */
	public void refreshGps() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					gps = new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), provider, "", ""};
					return;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission or no such provider: keep what was known
			}
		}
	}

	public String[] getGpsInfo() {
		return gps.clone();
	}

	public String[] getLocation() {
		return getGpsInfo();
	}

	/** The systems and their fault codes as a JSON array text. */
	public String toSystemJson(List<BasicSystemStatusBean> systems) {
		JSONArray array = new JSONArray();
		if (systems != null) {
			try {
				for (BasicSystemStatusBean system : systems) {
					JSONObject sys = new JSONObject();
					sys.put("system_id", system.getSystemID());
					sys.put("system_name", system.getSystemName());
					sys.put("system_type", system.getSystemType());
					JSONArray codes = new JSONArray();
					if (system.getSystemFaultCodeBean() != null) {
						for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
							JSONObject dtc = new JSONObject();
							dtc.put("code", code.getTitle());
							dtc.put("context", code.getContext());
							dtc.put("status", code.getStatus());
							codes.put(dtc);
						}
					}
					sys.put("fault_codes", codes);
					array.put(sys);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/** The report of a session: the vehicle, and the systems when given (else a quick report of the vehicle alone). */
	public ArrayList<CloudData> buildReports(CarInfo info, ArrayList<BasicSystemStatusBean> systems) {
		ArrayList<CloudData> reports = new ArrayList<CloudData>();
		CloudData data = new CloudData();
		data.serialNo = info.getSerialNo();
		data.type = info.getReport_type();
		JSONObject json = info.getJSONObject(info);
		if (systems != null) {
			try {
				json.put("diagnose_data", toSystemJson(systems));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		data.content = json.toString();
		data.reportType = systems == null ? 1 : 2;
		reports.add(data);
		return reports;
	}
}
