package com.renvenix.framework.network.http;

/** A request to a server failed: no connection, a bad status or an unreadable answer. */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException() {
		super();
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
