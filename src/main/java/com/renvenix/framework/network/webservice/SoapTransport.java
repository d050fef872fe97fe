package com.renvenix.framework.network.webservice;

import org.ksoap2.transport.HttpTransportSE;

/** Posts SOAP envelopes over HTTP, keeping the request and answer texts for the log. */
public class SoapTransport extends HttpTransportSE {
	public SoapTransport(String url) {
		super(url);
		debug = true;
	}

	public SoapTransport(String url, int timeout) {
		super(url, timeout);
		debug = true;
	}
}
