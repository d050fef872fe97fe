package com.renvenix.newgolo.exception;

/** A request whose answer could not be had or read; the code tells why. */
public class DecodeException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public DecodeException(int code) {
		super("decode error " + code);
		this.code = code;
	}

	public DecodeException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
