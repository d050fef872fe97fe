package com.renvenix.common.network.exception;

import com.renvenix.framework.network.http.HttpException;

/** The network could not be reached. */
public class NetworkException extends HttpException {
	private static final long serialVersionUID = 1L;

	public NetworkException(String message) {
		super(message);
	}
}
