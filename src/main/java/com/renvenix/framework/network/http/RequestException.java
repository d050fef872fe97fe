/*
 * A subclass of HttpException, so code that catches HttpException, AsyncTaskManager among it, also
 * receives it. The constructors pass straight to the parent.
 */
package com.renvenix.framework.network.http;

/** A request could not be built or sent. */
public class RequestException extends HttpException {
	private static final long serialVersionUID = 1L;

	public RequestException() {
		super();
	}

	public RequestException(String message) {
		super(message);
	}

	public RequestException(Throwable cause) {
		super(cause);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
