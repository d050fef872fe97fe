package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.webservice.SoapTransport;
import com.renvenix.x431pro.module.config.ConfigManager;

import org.kxml2.kdom.Element;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Base of the SOAP service clients: configured service addresses, signed requests, beans of the answers. */
public class BaseDfpvAction extends BaseAction {

	public BaseDfpvAction(Context context) {
		super(context);
	}

	/** The root of the services when the configuration names none. */
	public static String getServerRoot() {
		return System.getProperty("server.base", "https://api.example") + "/";
	}

	/** The address configured under key, or null. */
	public String getConfigUrl(String key) throws RequestException {
		return ConfigManager.getInstance(context).getUrlByKey(key);
	}

	public static RequestBuilder createRequest(String method) {
		return new RequestBuilder(NAMESPACE, method);
	}

	public SoapTransport createTransport(String url) {
		return new SoapTransport(url, 30000);
	}

	public SoapTransport createTransport(String url, int timeout) {
		return new SoapTransport(url, timeout);
	}

	/** The signed header of request; signing needs the signed-in user's token. */
	public Element[] signRequest(SoapObject request) throws RequestException {
		if (android.text.TextUtils.isEmpty(getToken())) {
			throw new RequestException("Not signed in");
		}
		return createHead(request);
	}

	public static SoapSerializationEnvelope createEnvelope(Element[] header, SoapObject request) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(org.ksoap2.SoapEnvelope.VER11);
		soapEnvelope.headerOut = header;
		soapEnvelope.bodyOut = request;
		return soapEnvelope;
	}

	public static <T> T parseResponse(Class<T> type, SoapSerializationEnvelope soapEnvelope) {
		return soapToBean(type, soapEnvelope);
	}

	/** As parseResponse; the element key, a list when repeated, fills the field of that name. */
	public static <T> T parseResultByKey(Class<T> type, SoapSerializationEnvelope soapEnvelope, String key) {
		return soapToBean(type, soapEnvelope);
	}
}
