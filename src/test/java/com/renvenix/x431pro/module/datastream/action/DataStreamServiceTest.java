/*
 * Checks the sample list service against a stub server whose data folder the test writes samples
 * into. Each test gets a new folder, server and user with SERIAL, and shared() fills samples.json
 * before the service is called. The test reads the list back, converts the newest record into a
 * file info, and checks that a different serial sees nothing.
 */
package com.renvenix.x431pro.module.datastream.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.datastream.model.DataStreamResponse;
import com.renvenix.x431pro.module.datastream.model.SampleDataStreamRecord;
import com.renvenix.x431pro.utils.sample.SampleDSFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataStreamServiceTest {
	private static final String SERIAL = "982690424202";
	private StubServer server;
	private File data;

	@Before
	public void startServer() throws Exception {
		// The server reads samples.json from this folder, which shared() writes.
		data = Files.createTempDirectory("samples").toFile();
		server = SignInSupport.startServer(data);
		SignInSupport.newUser(server, SERIAL);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	/** Puts one sample per name, oldest first, in the server's data/samples.json. */
	private void shared(String... names) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String name : names) {
			Map<String, String> sample = new LinkedHashMap<String, String>();
			sample.put("id", String.valueOf(rows.size() + 1));
			sample.put("user_id", "1");
			sample.put("name", name);
			sample.put("serial_no", SERIAL);
			// The seconds are "0" plus the row index, which gives valid two-digit seconds for at
			// most ten names.
			sample.put("time", "2026-01-01 10:00:0" + rows.size());
			// Each sample has one stream: 100 km/h with conversion 1.
			sample.put("streams", "[{\"title\":\"Vehicle speed\",\"value\":\"100\",\"unit\":\"km/h\",\"conversion\":1}]");
			rows.add(sample);
		}
		Files.write(new File(data, "samples.json").toPath(), new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void aSharedSampleIsListedForItsSerialAndOpensAsAFileInfo() throws Exception {
		shared("first", "second");
		DataStreamResponse resp = new DataStreamService(RuntimeEnvironment.getApplication()).getSampleList(SERIAL, 1);
		assertTrue(resp.isSuccess());
		assertEquals(2, resp.getData().getList().size());
		// The list is newest first, so index 0 holds the last name passed to shared().
		SampleDataStreamRecord newest = resp.getData().getList().get(0);
		assertEquals("second", newest.name);
		SampleDSFileInfo info = newest.toSampleDSFileInfo();
		// With conversion 1 the unit switches from km/h to mph, as the next line asserts.
		info.getArSampleDataStream().get(0).doConversion();
		assertEquals("mph", info.getArSampleDataStream().get(0).getUnit());
		// A serial with no samples gets an empty list rather than a failure.
		assertEquals(0, new DataStreamService(RuntimeEnvironment.getApplication()).getSampleList("982690000000", 1).getData().getList().size());
	}
}
