package com.renvenix.golo3.message;

/** Gets the answer of a request on the main thread. */
public abstract class GoloResponseHandler {
	public abstract void onSuccess(GoloResponse<?> response);
}
