/*
 * Tests CodeAssistTask against a local HttpServer that answers a token path and a detail path with
 * fixed XML. The test writes both URLs into the config table under the keys the task looks up,
 * runs a query and waits for its callback. It then checks the query string the detail request
 * carried, along with the parsed definition, cause and part.
 */
package com.renvenix.x431pro.module.codeAssist.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test plays the repair information platform on 127.0.0.1; the URL table points there. */
@RunWith(RobolectricTestRunner.class)
public class CodeAssistTaskTest {
	private HttpServer platform;

	@Before
	public void startPlatform() throws IOException {
		// Port 0 lets the system choose a free port; the test reads it back to build the URLs.
		platform = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answer("/token", "<r><WebServiceMethodResultID>1</WebServiceMethodResultID><SessionTokenId>T1</SessionTokenId></r>");
		answer("/detail", "<r><WebServiceMethodResultID>1</WebServiceMethodResultID>"
				+ "<CodeDefinitionV1><Description>Mass air flow circuit range</Description></CodeDefinitionV1>"
				+ "<PotentialCauseV1><Description>Dirty sensor</Description></PotentialCauseV1>"
				+ "<ConfirmedFixWithPCDBPartV2><Action>Replace</Action><FixLevel>1</FixLevel>"
				+ "<PCDBPartTerminologyName>MAF sensor</PCDBPartTerminologyName></ConfirmedFixWithPCDBPartV2></r>");
		// Contexts are registered before start, so no request can arrive without a handler.
		platform.start();
	}

	@After
	public void stopPlatform() {
		platform.stop(0);
	}

	/**
	 * Holds the last detail query. It is set on the server's handler thread and read on the test
	 * thread, hence the atomic reference.
	 */
	private final AtomicReference<String> detailQuery = new AtomicReference<String>();

	private void answer(final String path, final String xml) {
		platform.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Only the detail path records its query, since that is the one the test asserts.
				if (path.equals("/detail")) {
					detailQuery.set(exchange.getRequestURI().getQuery());
				}
				byte[] body = xml.getBytes("UTF-8");
				// The content length is the byte count of the UTF-8 body, which differs from the
				// string length for non-ASCII text.
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	@Test
	public void looksUpTheRepairInformationOfAFaultCode() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String base = "http://127.0.0.1:" + platform.getAddress().getPort();
		java.util.List<com.renvenix.x431pro.module.config.model.ConfigUrl> urls = new java.util.ArrayList<com.renvenix.x431pro.module.config.model.ConfigUrl>();
		// Each URL ends in ? so the task can append its parameters directly.
		for (String[] kv : new String[][] {{"getCodeAssistSessionTokenUrl", base + "/token?"}, {"findCodeAssistDetailWithPCDBPartByVin", base + "/detail?"}}) {
			com.renvenix.x431pro.module.config.model.ConfigUrl url = new com.renvenix.x431pro.module.config.model.ConfigUrl();
			url.setKey(kv[0]);
			url.setValue(kv[1]);
			urls.add(url);
		}
		com.renvenix.x431pro.module.config.ConfigDBManager.getInstance(activity).saveConfig(urls);

		final AtomicReference<ResultCallback> result = new AtomicReference<ResultCallback>();
		new CodeAssistTask(activity).query("P0101", "1B4GP34312B561442", "42", new CodeAssistTask.OnResultListener() {
			@Override
			public void onResult(ResultCallback resultCallback) {
				result.set(resultCallback);
			}
		});
		PayFlowTestSupport.waitFor(() -> result.get() != null);

		// The query carries the token T1 from /token, the VIN and code passed in, and 42 as
		// customerDefinedId; the remaining fields come from the task itself.
		assertEquals("sessionTokenId=T1&vin=1B4GP34312B561442&vehicleIdentificationTypeId=1&code=P0101&consumerId=exampleconsumer&customerDefinedId=42", detailQuery.get());
		assertEquals("Mass air flow circuit range", result.get().getCodeDefinitionV1DescriptionList().get(0));
		assertEquals("Dirty sensor", result.get().getPotentialCauseV1DescriptionList().get(0));
		assertEquals("MAF sensor", result.get().getConfirmedFixWithPCDBPartVSList().get(0).getPCDBPartTerminologyName());
	}
}
