/*
 * Two SOAP calls to the address configured under x431PadSoftService, queryLatestDiagSofts and
 * queryLatestPublicSofts, each sending serialNo, lanId and defaultLanId. Each call builds a
 * request object, wraps it with a header from createHead into an envelope, posts it and maps the
 * answer with soapToBean. requestObj, httpTransport and envelope are inherited instance fields
 * that every call overwrites, so one instance must not run two requests at once.
 */
package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;

/** The software web service: the latest packages of a serial number. */
public class UpgradeAction extends BaseAction {

	public UpgradeAction(Context mContext) {
		super(mContext);
	}

	public PadSoftListResponse getPadSoftList(String userId, String serialNo, String lanId, String defaultLanId)
			throws RequestException {
		// Resolved before the try block, so anything this lookup throws is not wrapped in
		// RequestException.
		String tagUrl = getUrlByKey("x431PadSoftService");
		// The request object is stored in a shared field, which createHead and the envelope below
		// then read.
		requestObj = getSoapObjectParams("queryLatestDiagSofts");
		requestObj.addProperty("serialNo", serialNo);
		requestObj.addProperty("lanId", lanId);
		requestObj.addProperty("defaultLanId", defaultLanId);
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			// Blocks until the answer arrives in the envelope field; the empty string is passed as
			// the SOAP action.
			httpTransport.call("", envelope);
			// soapToBean takes only the target class, so it reads the answer from the envelope
			// that was just filled.
			return soapToBean(PadSoftListResponse.class);
		} catch (Exception e) {
			// Any failure, from transport through parsing, reaches the caller as one
			// RequestException that keeps the cause.
			throw new RequestException(e);
		}
	}

	public LatestPublicSoftsResponse queryLatestPublicSofts(String serialNo, String lanId, String defaultLanId)
			throws RequestException {
		String tagUrl = getUrlByKey("x431PadSoftService");
		// The same steps as the call above with another operation name, so any change to the
		// shared fields or the header affects both calls.
		requestObj = getSoapObjectParams("queryLatestPublicSofts");
		requestObj.addProperty("serialNo", serialNo);
		requestObj.addProperty("lanId", lanId);
		requestObj.addProperty("defaultLanId", defaultLanId);
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			httpTransport.call("", envelope);
			return soapToBean(LatestPublicSoftsResponse.class);
		} catch (Exception e) {
			throw new RequestException(e);
		}
	}
}
