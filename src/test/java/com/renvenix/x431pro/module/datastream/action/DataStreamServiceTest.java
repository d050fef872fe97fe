package com.renvenix.x431pro.module.datastream.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataStreamServiceTest {
	private static final String SERIAL = "982690424202";
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		File data = Files.createTempDirectory("samples").toFile();
		Files.write(new File(data, "users.json").toPath(), "[{\"user_id\":\"1\"}]".getBytes(StandardCharsets.UTF_8));
		server = PayFlowTestSupport.startServer(data);
		ConfigRespose res = new ConfigAction(RuntimeEnvironment.getApplication()).getConfigService(server.base() + "/?action=config_service.urls", "0", "1");
		ConfigDBManager.getInstance(RuntimeEnvironment.getApplication()).saveConfig(res.getData().getUrls());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void share(String name) throws Exception {
		String body = "user_id=1&serial_no=" + SERIAL + "&name=" + name + "&streams="
				+ URLEncoder.encode("[{\"title\":\"Vehicle speed\",\"value\":\"100\",\"unit\":\"km/h\",\"conversion\":1}]", "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/?action=datastream.sample_share").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void aSharedSampleIsListedForItsSerialAndOpensAsAFileInfo() throws Exception {
		share("first");
		share("second");
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("user_id", "1");
		DataStreamResponse resp = new DataStreamService(RuntimeEnvironment.getApplication()).getSampleList(SERIAL, 1);
		assertTrue(resp.isSuccess());
		assertEquals(2, resp.getData().getList().size());
		SampleDataStreamRecord newest = resp.getData().getList().get(0);
		assertEquals("second", newest.name);
		SampleDSFileInfo info = newest.toSampleDSFileInfo();
		info.getArSampleDataStream().get(0).doConversion();
		assertEquals("mph", info.getArSampleDataStream().get(0).getUnit());
		assertEquals(0, new DataStreamService(RuntimeEnvironment.getApplication()).getSampleList("982690000000", 1).getData().getList().size());
	}
}
