/*
 * Network task run by request id through BaseTask. Request 1 splits the adapter serial, signs
 * three device fields with the stored token, posts them and parses a BurnLicenseInfo. Requests 2
 * and 3 call bindSubSn, using mode 1 with deviceBean and mode 2 with DeviceInfoHolder. onSuccess
 * reports request 1 to the ResultCallback and dispatches a "sub_sn" response with code 800 for
 * requests 2 and 3.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDeviceBindBean;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.golo3.event.GoloResponse;
import com.renvenix.golo3.event.NetworkManager;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.message.ProductManager;
import com.renvenix.x431pro.module.user.dto.BurnLicenseInfo;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.HashMap;

public final class SubSnTask extends BaseTask {
	private ProductManager dataManager;
	private PreferenceHelper sessionManager;
	/**
	 * Must be set before request 1 or 2 runs. Request 1 rewrites its adapter serial to the first
	 * 12 characters, so running it again on the same bean yields an empty chip id.
	 */
	BasicDeviceBindBean deviceBean;
	/**
	 * Must be non-null before request 1 finishes, because onSuccess and onFailure call it without
	 * a check.
	 */
	ResultCallback callback;
	Context context;

	public SubSnTask(Context context) {
		super(context);
		this.context = context;
		dataManager = new ProductManager(context);
		sessionManager = PreferenceHelper.getInstance(context);
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		switch (id) {
		case 1:
			String random = deviceBean.getAdpterSN();
			// Example: the 20-character value "ABCDEFGHIJKL12345678" gives head "ABCDEFGHIJKL" and
			// chip id "12345678". A value shorter than 12 characters throws
			// StringIndexOutOfBoundsException.
			String head = random.substring(0, 12);
			String last = random.substring(12, random.length());
			deviceBean.setAdpterSN(head);
			deviceBean.setChipId(last);
			String deviceSN = deviceBean.getDeviceSN();
			String adpterSN = deviceBean.getAdpterSN();
			String chipId = deviceBean.getChipId();
			// A fixed default address is used when the "getVwKey" lookup returns an empty value.
			String url = dataManager.getUrlByKey("getVwKey");
			if (TextUtils.isEmpty(url)) {
				url = "https://api.vendor.example/rest/syscode/getVwKey.json?";
			}
			RequestParams params = new RequestParams();
			HashMap<String, String> signMap = new HashMap<>();
			String userId = PreferenceHelper.getInstance(dataManager.context).getString("user_id");
			String token = PreferenceHelper.getInstance(dataManager.context).getString("token");
			signMap.put("obdSN", deviceSN);
			signMap.put("vwkeycoperSN", adpterSN);
			signMap.put("chipId", chipId);
			// Only the three device fields are signed, with the token; the user id is sent as "cc"
			// outside the signature.
			String sign = SignUtils.createSign(token, signMap);
			params.put("obdSN", deviceSN);
			params.put("vwkeycoperSN", adpterSN);
			params.put("chipId", chipId);
			params.put("cc", userId);
			params.put("sign", sign);
			String json = dataManager.httpManager.post(url, params);
			// An empty body or "{}" returns null, which onSuccess reports as code "1005".
			return !StringUtils.isEmpty(json) && !json.equals("{}")
					? (BurnLicenseInfo) ProductManager.jsonToObject(json, BurnLicenseInfo.class) : null;
		case 2:
			return dataManager.bindSubSn(
					deviceBean.getDeviceSN(), deviceBean.getAdpterSN(),
					deviceBean.getRandomCode(), 1);
		case 3:
			// Request 3 reads all three values from the shared DeviceInfoHolder instead of
			// deviceBean.
			return dataManager.bindSubSn(DeviceInfoHolder.deviceInfo.getSerialNum(),
					DeviceInfoHolder.deviceInfo.getSubSn(), DeviceInfoHolder.deviceInfo.getRandCode(), 2);
			
		}
		return super.doInBackground(id);
	}

	@Override
	public void onSuccess(int id, Object data) {
		// The loading dialog is closed before the switch, so it closes for every id.
		LoadingDialog.dismiss(context);
		switch (id) {
		case 1:
			BurnLicenseInfo info = (BurnLicenseInfo) data;
			if (null != info) {
				String vwKetRndCode = info.getVwkeyRndCode();
				// A non-empty random code is stored in DeviceInfoHolder and in deviceBean, so a
				// later request 2 sends it.
				if (!StringUtils.isEmpty(vwKetRndCode)) {
					DeviceInfoHolder.deviceInfo.setCopySn(
							info.getVwkeycoperSN(),
							info.getVwkeyRndCode());
					deviceBean.setRandomCode(info.getVwkeyRndCode());
				}
				callback.onResult("" + info.getCode(),
						info.getLicense());
			} else {
				callback.onResult("1005", null);
			}
			break;
		case 2:  
			BurnLicenseInfo info1 = (BurnLicenseInfo) data;
			if (null != info1) {
				// Request 2 dispatches only when the code is "0"; request 3 dispatches any
				// non-null result.
				if (info1.getCode()!=null&&info1.getCode().equals("0")) {
					GoloResponse response = new GoloResponse("sub_sn",
							800);
					response.data = info1;
					NetworkManager.getInstance().dispatch(response);
				}
			}
			break;
		case 3:
			BurnLicenseInfo info2 = (BurnLicenseInfo) data;
			if (null != info2) {
				GoloResponse response = new GoloResponse("sub_sn",
						800);
				response.data = info2;
				NetworkManager.getInstance().dispatch(response);
			}
			break;
		}
	}

	@Override
	public void onFailure(int id, int code, Object data) {
		LoadingDialog.dismiss(context);
		// Only request 1 reports a failure, as code 1005; failures of requests 2 and 3 just close
		// the dialog.
		if (id == 1) {
			callback.onErrorCode(1005);
			
		}
	}

	/**
	 * onResult receives the server's code as a string plus the license; onErrorCode receives 1005
	 * when request 1 fails.
	 */
	public interface ResultCallback {
		void onErrorCode(int code);

		void onResult(String code, String priLicense);
	}
}
