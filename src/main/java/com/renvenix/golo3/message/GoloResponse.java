package com.renvenix.golo3.message;

/** The answer of a request that NetworkManager ran. */
public class GoloResponse<T> {
	public final T data;

	public GoloResponse(T data) {
		this.data = data;
	}
}
