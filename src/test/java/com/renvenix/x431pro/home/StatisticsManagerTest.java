package com.renvenix.x431pro.home;

import static org.junit.Assert.assertTrue;

import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.model.ConfigUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

	@Test
	public void openedFunctionIsPostedToTheCountingService() throws Exception {
		final BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/mainFunctionCount", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; ) {
				out.write(b);
			}
			byte[] answer = "{\"code\":0}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
			bodies.add(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
		});
		server.start();
		try {
			ConfigUrl url = new ConfigUrl();
			url.setKey("mainFunctionCount");
			url.setValue("http://127.0.0.1:" + server.getAddress().getPort() + "/app/mainFunctionCount");
			ConfigDBManager.getInstance(RuntimeEnvironment.getApplication()).saveConfig(Collections.singletonList(url));

			StatisticsManager.getInstance().reportMainMenuUse("98349000100", "Diagnose");

			String body = bodies.poll(10, TimeUnit.SECONDS);
			assertTrue(String.valueOf(body), body != null && body.contains("productSerialNo=98349000100") && body.contains("function=Diagnose"));
		} finally {
			server.stop(0);
		}
	}
}
