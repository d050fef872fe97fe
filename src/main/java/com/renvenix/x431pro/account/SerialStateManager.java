/*
 * Asks the product service, through a signed SOAP request, whether this device's serial number is
 * on the blacklist, then stores the answer and the time it came in preferences. The one instance
 * keeps the application context, so it does not hold on to the screen that asked.
 */
package com.renvenix.x431pro.account;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.PrefKeys;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.diagreport.SerialNoForbidResponse;
import com.renvenix.x431pro.utils.AppUtils;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** Asks the product service whether the serial number is on the blacklist, and keeps the answer. */
public final class SerialStateManager extends BaseTask {
	private static SerialStateManager instance;

	private SerialStateManager(Context context) {
		super(context.getApplicationContext());
	}

	public static synchronized SerialStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new SerialStateManager(context);
		}
		return instance;
	}

	public void query(int requestCode) {
		request(requestCode);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		String serialNo = AppUtils.getSerialNo(context);
		// With no serial number nothing is sent and the result is null, which onSuccess ignores.
		if (TextUtils.isEmpty(serialNo)) {
			return null;
		}
		BaseDfpvAction action = new BaseDfpvAction(context);
		String url = action.getConfigUrl(PrefKeys.PRODUCT_SERVICE);
		// The configured product service address is used first; when it is empty, the server root
		// plus the fixed WSDL path is used.
		if (TextUtils.isEmpty(url)) {
			url = BaseDfpvAction.getServerRoot() + "services/productService?wsdl";
		}
		RequestBuilder request = BaseDfpvAction.createRequest("querySerialNosForbitFlag");
		request.addParam("serialNos", serialNo);
		try {
			HttpTransportSE transport = action.createTransport(url);
			SoapSerializationEnvelope envelope = BaseDfpvAction.createEnvelope(action.signRequest(request), request);
			transport.call("", envelope);
			return BaseDfpvAction.parseResponse(SerialNoForbidResponse.class, envelope);
		} catch (Exception e) {
			// Any failure while building, sending or parsing the call comes out as
			// RequestException.
			throw new RequestException(e);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		SerialNoForbidResponse response = (SerialNoForbidResponse) result;
		// Only a reply with code 0 is stored, so an error or a missing reply keeps the last saved
		// state and time.
		if (response == null || response.getCode() != 0) {
			return;
		}
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		prefs.putLong("last_query_serialstate_time", System.currentTimeMillis());
		// Forbidden when the blacklist has at least one entry; a null or empty list stores false.
		prefs.putBoolean("serialNo_forbidden", response.getSysPdtForbitBlackList() != null && !response.getSysPdtForbitBlackList().isEmpty());
	}
}
