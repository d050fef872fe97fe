package com.renvenix.golo3.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/** The one HTTP client of the IM requests. */
public class HttpClientManager {
	private static HttpClient client;

	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			client = new DefaultHttpClient();
		}
		return client;
	}
}
