package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebRemoteActivityTest {

	@Test
	public void theServersWebRemotePageIsOpened() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());

			WebRemoteActivity activity = Robolectric.buildActivity(WebRemoteActivity.class).setup().get();

			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			WebView page = (WebView) activity.findViewById(R.id.webview);
			assertEquals(server.base() + "/pages/web_remote.html", shadowOf(page).getLastLoadedUrl());
		} finally {
			server.stop();
		}
	}
}
