/*
 * The system property app.edition is set to webremote before any test in this class runs and
 * cleared after all of them. The test signs in against a stub server after building the main
 * screen. It calls startRemoteDiagnose on a presenter wrapped around the current home page and
 * checks the value that call returns. It then checks that WebRemoteActivity becomes the current
 * child and that its WebView loads a URL ending in /pages/web_remote.html.
 */
package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The web remote edition (app.edition=webremote): the Remote Diagnosis tile opens the web remote page. */
@RunWith(RobolectricTestRunner.class)
public class WebRemoteEditionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void edition() {
		// The property applies to the whole JVM, so it has to be set before any activity is built;
		// the AfterClass method clears it so other test classes run as the standard edition.
		System.setProperty("app.edition", "webremote");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	@Test
	public void theRemoteDiagnosisTileOpensTheWebRemotePage() throws Exception {
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			StartApp.hostActivityGroups();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Here the sign-in happens after the main screen is built.
			SignInSupport.newUser(server, "982690424200");

			// The returned value must be 160 in this edition, and the call must also switch the
			// current child activity.
			assertEquals(160, new HomePagePresenter((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity()).startRemoteDiagnose());
			WebRemoteActivity web = (WebRemoteActivity) main.getLocalActivityManager().getCurrentActivity();
			// Runs the page load posted when the activity starts, before the loaded URL is read.
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			WebView page = (WebView) web.findViewById(R.id.webview);
			assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/web_remote.html"));
		} finally {
			server.stop();
			// Also clears the property named by StubServer.BASE_PROPERTY, so that it does not
			// carry into later tests.
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
