package com.renvenix.golo3.event;

/** Receives the result code (and data) of a background request. */
public interface ResultCallback<T> {
	void onFinished(int code, T data);
}
