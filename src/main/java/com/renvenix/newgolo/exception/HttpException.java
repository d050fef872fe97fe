package com.renvenix.newgolo.exception;

/** An HTTP request that failed; the code is the HTTP status, or -1 when the server was not reached. */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
