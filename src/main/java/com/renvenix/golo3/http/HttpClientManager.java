/*
 * Builds one shared Apache HTTP client on first call, under the class lock, and hands the same one
 * out afterwards.
 */
package com.renvenix.golo3.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/** The one HTTP client of the IM requests. */
public class HttpClientManager {
	private static HttpClient client;

	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			DefaultHttpClient base = new DefaultHttpClient();
			ClientConnectionManager mgr = base.getConnectionManager();
			HttpParams params = base.getParams();
			// The first client only lends its default params and scheme registry; the kept client
			// gets a thread-safe connection manager so several threads can run requests at once.
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
		}
		return client;
	}
}
