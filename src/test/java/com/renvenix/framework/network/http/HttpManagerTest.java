/*
 * Runs HttpManager and NetworkBase against a JDK HttpServer on a free local port. "/echo" answers
 * with JSON holding the method, the raw body and the raw query, so a test sees exactly what was
 * sent; "/missing" answers 404 with no body. PostRequest goes through NetworkBase.request, whose
 * outcome reaches onSuccess or onFailure. waitFor polls those lists while draining the main
 * looper, because the callbacks are posted there.
 */
package com.renvenix.framework.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
	private HttpServer server;
	private String baseUrl;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS choose a free port; baseUrl reads it back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1; ) {
				body.write(buf, 0, n);
			}
			String query = exchange.getRequestURI().getRawQuery();
			// Body and query go in unescaped, which suits the form-encoded text the tests send; a
			// request without a query shows "null".
			byte[] answer = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"body\":\"" + body + "\",\"query\":\"" + query + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.createContext("/missing", exchange -> {
			// A length of -1 means the response has no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** A request of the program's network base, whose background work posts its parameters to the local server. */
	static class PostRequest extends NetworkBase {
		final String url;
		final List<Object> results = new ArrayList<Object>();
		final List<Integer> states = new ArrayList<Integer>();

		PostRequest(Context context, String url) {
			super(context);
			this.url = url;
		}

		@Override
		public Object doInBackground(int requestCode) throws HttpException {
			RequestParams params = new RequestParams();
			params.put("serialNo", "98659 0001");
			params.put("lan", "zh&TW");
			return new HttpManager().post(url, params);
		}

		@Override
		public void onSuccess(int requestCode, Object result) {
			results.add(result);
		}

		@Override
		public void onFailure(int requestCode, int state, Object result) {
			states.add(state);
			// Still calls super so the base class shows its toast, which the failure tests check.
			super.onFailure(requestCode, state, result);
		}
	}

	private static void waitFor(List<?> list) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Gives up after 5 s without failing; an empty list then fails the asserts that follow.
		while (list.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void requestIsSentToTheServerAndItsAnswerReachesOnSuccess() throws Exception {
		PostRequest request = new PostRequest(RuntimeEnvironment.getApplication(), baseUrl + "/echo");
		request.request(7);
		waitFor(request.results);

		assertEquals(1, request.results.size());
		// "98659 0001" is sent as "98659+0001" and the "&" in "zh&TW" as "%26", in insertion
		// order, as a POST body with no query.
		assertEquals("{\"method\":\"POST\",\"body\":\"serialNo=98659+0001&lan=zh%26TW\",\"query\":\"null\"}", request.results.get(0));
	}

	@Test
	public void serverErrorReachesOnFailureAsNetworkErrorWithItsToast() throws Exception {
		PostRequest request = new PostRequest(RuntimeEnvironment.getApplication(), baseUrl + "/missing");
		request.request(8);
		waitFor(request.states);

		// A 404 reaches onFailure as state -200 and shows the network-error toast.
		assertEquals(Integer.valueOf(-200), request.states.get(0));
		assertTrue(request.results.isEmpty());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkTheRequestFailsWithMinus400AndNothingIsSent() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request fails as -400 before any connection, so the /count
		// handler's counter stays 0.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		final int[] served = {0};
		server.createContext("/count", exchange -> {
			served[0]++;
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		PostRequest request = new PostRequest(RuntimeEnvironment.getApplication(), baseUrl + "/count");
		request.request(9);
		waitFor(request.states);

		assertEquals(Integer.valueOf(-400), request.states.get(0));
		assertEquals(0, served[0]);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getAppendsTheParametersAndAClosedPortThrowsRequestException() throws Exception {
		RequestParams params = new RequestParams();
		params.put("vin", "LSV1234");
		// The parameters are joined to the query already in the URL with "&"; a GET sends an empty
		// body.
		assertEquals("{\"method\":\"GET\",\"body\":\"\",\"query\":\"a=1&vin=LSV1234\"}", new HttpManager().get(baseUrl + "/echo?a=1", params));

		server.stop(0);
		// Short pause so the next connection to the stopped server's port is refused.
		TimeUnit.MILLISECONDS.sleep(50);
		try {
			new HttpManager().get(baseUrl + "/echo", null);
			throw new AssertionError("no exception");
		} catch (RequestException expected) {
			// Connection failures come wrapped in RequestException, with the IOException as the
			// cause.
			assertTrue(expected.getCause() instanceof java.io.IOException);
		}
	}
}
