/*
 * Fetches the message centre list for one serial number and device as a single SOAP call, with its
 * own service address, fallback path and timeout.
 */
package com.renvenix.x431pro.module.message.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.message.model.SysAppMessageResponse;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** Client of the message centre service. */
public class MessageAction extends BaseDfpvAction {

	public MessageAction(Context context) {
		super(context);
	}

	public SysAppMessageResponse getMessageList(String serialNo, String deviceNo) throws RequestException {
		String serviceUrl = getConfigUrl("sysAppMessagePushService");
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = getServerRoot() + "services/sysAppMessagePushService?wsdl";
		}
		RequestBuilder request = createRequest("queryAppMessages");
		request.addProperty("serialNo", serialNo);
		request.addProperty("deviceNo", deviceNo);
		try {
			// Passes 10000 as the transport timeout, where SerialClient uses the default
			// transport.
			HttpTransportSE transport = createTransport(serviceUrl, 10000);
			// Passes null where SerialClient passes the signRequest result.
			SoapSerializationEnvelope envelope = createEnvelope(null, request);
			transport.call("", envelope);
			return parseResponse(SysAppMessageResponse.class, envelope);
		} catch (Exception e) {
			throw new RequestException(e);
		}
	}
}
