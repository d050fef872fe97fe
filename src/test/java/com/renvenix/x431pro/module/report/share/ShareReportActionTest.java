package com.renvenix.x431pro.module.report.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
import com.renvenix.x431pro.module.config.model.ConfigUrl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareReportActionTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startBesideApp();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void aReportIsUploadedAndTheMailAnswerIsHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigRespose res = new ConfigAction(app).getConfigService(server.base() + "/?action=config_service.urls", "0", "1");
		List<ConfigUrl> urls = new ArrayList<ConfigUrl>(res.getData().getUrls());
		ConfigUrl mail = new ConfigUrl();
		mail.setKey("shareByEmail");
		mail.setValue(server.base() + "/?action=shareByEmail");
		urls.add(mail);
		ConfigDBManager.getInstance(app).saveConfig(urls);

		File report = new File(app.getCacheDir(), "Report_P0300.pdf");
		FileOutputStream out = new FileOutputStream(report);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();

		final int[] result = { Integer.MIN_VALUE };
		new ShareReportAction(app).share("owner@example.com", report.getPath(), "Report", "See the report", "982690424200",
				new ActionCallback() {
					@Override
					public void onSuccess(Bundle data) {
						result[0] = 0;
					}

					@Override
					public void onFailure(int code) {
						result[0] = code;
					}
				});
		long end = System.currentTimeMillis() + 10000;
		while (result[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// The upload gives the report's address; the mail request then carries the server's answer back.
		assertEquals(0, result[0]);
	}
}
