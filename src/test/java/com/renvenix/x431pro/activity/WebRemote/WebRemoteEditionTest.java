package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The web remote edition (app.edition=webremote): the Remote Diagnosis tile opens the web remote page. */
@RunWith(RobolectricTestRunner.class)
public class WebRemoteEditionTest {

	@BeforeClass
	public static void edition() {
		System.setProperty("app.edition", "webremote");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	@Test
	public void theRemoteDiagnosisTileOpensTheWebRemotePage() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			StartApp.hostActivityGroups();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// the table of this test's server, after the start's own configuration request
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			PreferenceHelper.getInstance(app).putString("login_state", "1");

			assertEquals(160, new HomePagePresenter((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity()).startRemoteDiagnose());
			WebRemoteActivity web = (WebRemoteActivity) main.getLocalActivityManager().getCurrentActivity();
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			WebView page = (WebView) web.findViewById(R.id.webview);
			assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/web_remote.html"));
		} finally {
			server.stop();
		}
	}
}
