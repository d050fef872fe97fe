package com.renvenix.golo3.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/** The one HTTP client of the IM requests. */
public class HttpClientManager {
	private static HttpClient client;

	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			client = HttpClients.createDefault();
		}
		return client;
	}
}
