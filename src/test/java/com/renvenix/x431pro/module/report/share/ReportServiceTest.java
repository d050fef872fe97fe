package com.renvenix.x431pro.module.report.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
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
	public void anUploadedReportIsListedAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
				.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
		String name = "report" + System.nanoTime();
		UserAction users = new UserAction(app);
		users.regist(name, "secret1", "", "982690424200");
		LoginResponse login = users.login(name, "secret1", "0", "0", "");
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putString("user_id", login.getData().getUser().getUser_id());
		prefs.putString("token", login.getData().getToken());

		File report = new File(app.getCacheDir(), name + ".pdf");
		FileOutputStream out = new FileOutputStream(report);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();
		new ReportService(app);
		assertEquals("201", ReportService.uploadReport(report.getPath()));

		RequestParams params = new RequestParams();
		params.put("user_id", login.getData().getUser().getUser_id());
		params.put("token", login.getData().getToken());
		String listed = new HttpManager().get(new ReportService(app).getUrlByKey("report.query"), params);
		assertTrue(listed, listed.contains("\"name\":\"" + report.getName() + "\""));
	}
}
