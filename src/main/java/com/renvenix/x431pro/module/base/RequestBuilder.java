package com.renvenix.x431pro.module.base;

import org.ksoap2.serialization.SoapObject;

/** The body of a SOAP request: the operation and its parameters in order. */
public class RequestBuilder extends SoapObject {

	public RequestBuilder(String namespace, String method) {
		super(namespace, method);
	}

	public RequestBuilder addParam(String name, Object value) {
		addProperty(name, value);
		return this;
	}
}
