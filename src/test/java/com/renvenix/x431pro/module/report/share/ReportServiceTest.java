/*
 * Uploads a small PDF through ReportService to a stub server with a signed-in user. It then
 * queries the server's report list directly over HTTP and checks that the file name appears in it.
 * The query's user id and token are read from PreferenceHelper, which holds them once
 * SignInSupport has signed the user in.
 */
package com.renvenix.x431pro.module.report.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.activity.login.SignInSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anUploadedReportIsListedAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			SignInSupport.newUser(server, "982690424200");
			// The nanoTime suffix keeps the file name unique, so the list check cannot match a
			// report left by another run.
			String name = "report" + System.nanoTime();
			PreferenceHelper prefs = PreferenceHelper.getInstance(app);

			File report = new File(app.getCacheDir(), name + ".pdf");
			FileOutputStream out = new FileOutputStream(report);
			// Only a PDF header line is written, which is enough content for the upload.
			out.write("%PDF-1.4\n".getBytes("US-ASCII"));
			out.close();
			// An instance is constructed before the static upload call and then dropped, and the
			// upload is expected to return the text 201.
			new ReportService(app);
			assertEquals("201", ReportService.uploadReport(report.getPath()));

			RequestParams params = new RequestParams();
			params.put("user_id", prefs.getString("user_id"));
			params.put("token", prefs.getString("token"));
			// The query URL comes from the service's own lookup of report.query, so the test hits
			// the endpoint the app would use.
			String listed = new HttpManager().get(new ReportService(app).getUrlByKey("report.query"), params);
			// The listing is searched as raw JSON text for a name field equal to the file name,
			// and the whole listing is the failure message.
			assertTrue(listed, listed.contains("\"name\":\"" + report.getName() + "\""));
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
