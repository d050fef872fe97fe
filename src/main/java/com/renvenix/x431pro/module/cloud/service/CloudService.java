package com.renvenix.x431pro.module.cloud.service;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.cloud.model.BindResult;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.VehicleResponse;
import com.renvenix.x431pro.module.user.dto.DeviceInfoListResponse;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The cloud vehicle look-ups: the VIN of a plate, and the vehicle (plate, model, year) of a VIN. */
public class CloudService {
	private final Context context;
	public final HttpManager httpClient = new HttpManager();

	public CloudService(Context context) {
		this.context = context;
	}

	/** The address stored under key in the server's URL table; empty when there is none. */
	public String getServiceUrl(String key) {
		return PreferenceHelper.getInstance(context).getString(key, "");
	}

	public static <T> T parseObject(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	/** The VIN registered for the plate, or null when the cloud knows none. */
	public String queryVinByPlate(String plate) throws RequestException {
		try {
			JSONObject answer = new JSONObject(get("cloud.vin_by_plate", "plate", plate));
			JSONObject data = answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null;
			return data == null ? null : data.optString("vin", null);
		} catch (org.json.JSONException e) {
			throw new RequestException(e);
		}
	}

	public VehicleResponse queryVehicleInfo(String vin) throws RequestException {
		return new Gson().fromJson(get("cloud.vehicle_info", "vin", vin), VehicleResponse.class);
	}

	/** The reports of a vehicle by VIN or plate, newest first, one page of them (page from 1); the three filters left empty match all. */
	public CloudReportResponse queryReportPage(String vin, String plate, String serialNo, String fromDate, String toDate,
			int pageIndex, int pageSize) throws RequestException {
		return new Gson().fromJson(get("cloud.report_list", "vin", vin, "plate", plate, "serial_no", serialNo,
				"from", fromDate, "to", toDate, "page", String.valueOf(pageIndex), "size", String.valueOf(pageSize)),
				CloudReportResponse.class);
	}

	public CloudReportResponse queryAllReports(String vin, String plate) throws RequestException {
		return queryReportPage(vin, plate, "", "", "", 1, 0);
	}

	/** The TPMS guns bound to the user. */
	public DeviceInfoListResponse queryTpmsGunList(String userId) throws RequestException {
		return new Gson().fromJson(get("tpms_gun.query_list", "user_id", userId), DeviceInfoListResponse.class);
	}

	public BindResult bindTpmsGun(String userId, String serialNo, String bindCode, String language) throws RequestException {
		return new Gson().fromJson(get("tpms_gun.bind", "user_id", userId, "serial_no", serialNo, "bind_code", bindCode,
				"lan", language), BindResult.class);
	}

	/** True when the server unbound the gun. */
	public Boolean unbindTpmsGun(String userId, String serialNo) throws RequestException {
		BindResult result = new Gson().fromJson(get("tpms_gun.unbind", "user_id", userId, "serial_no", serialNo), BindResult.class);
		return result != null && result.getCode() == 0;
	}

	private String get(String action, String... params) throws RequestException {
		String base = System.getProperty("server.base", NetworkUtils.ConfigStore.getBaseUrl());
		Uri.Builder builder = Uri.parse(base).buildUpon().appendQueryParameter("action", action);
		for (int i = 0; i + 1 < params.length; i += 2) {
			builder.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
		}
		String url = builder.build().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
				in.close();
			}
		} catch (IOException e) {
			throw new RequestException(e);
		}
	}
}
