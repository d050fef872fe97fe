/*
 * Exercises the standard Other screen. The help tiles must open the documents that the start-up
 * configuration task puts in place. Training videos must load the stub server's page into the
 * screen's web view, and a swipe from the left edge must start the multitasking carousel. Each
 * document is read as ISO-8859-1 bytes and searched for a title marker, which needs no PDF
 * parsing. findText is package-visible because other tests in this package import it.
 */
package com.renvenix.x431pro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.common.ConfigAsyncTask;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

	/**
	 * Searches depth first, in child order, for the first TextView whose whole text equals the
	 * given string. Returns null if nothing matches, which lets callers assert absence as well as
	 * presence.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The assertion fails with a clear message when the label is missing. The loop then climbs
	 * from the label to the nearest ancestor that has a click listener and clicks that.
	 */
	private static void tapTile(OtherActivity activity, int words) {
		View tile = findText(activity.getWindow().getDecorView(), activity.getString(words));
		assertNotNull(tile);
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
	}

	@Test
	public void theManualFaqAndPartsHelpOpenTheDocumentsThatTheStartPutInPlace() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The configuration task needs the server only while it runs, so the server is stopped
		// before the activity is built; the documents are on disk by then.
		StubServer server = StubServer.startBesideApp();
		try {
			// the start's configuration task, which also puts the shipped help documents in place
			assertEquals(200, (int) (Integer) ReflectionHelpers.callInstanceMethod(new ConfigAsyncTask(app, null), "doInBackground",
					ReflectionHelpers.ClassParameter.from(Object[].class, new Object[0])));
		} finally {
			server.stop();
		}
		// The activity is built only after the task, so the help documents already exist when the
		// tiles are tapped.
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		tapTile(activity, R.string.product_manual);
		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The manual goes to an external viewer as a view intent with the PDF MIME type, not to an
		// in-app screen.
		assertEquals("application/pdf", view.getType());
		assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "ISO-8859-1").contains("(User Manual)"));

		tapTile(activity, R.string.help_common_question_answer);
		Intent faq = Shadows.shadowOf(activity).getNextStartedActivity();
		// The FAQ goes to the in-app search activity, which takes the file under the file_path
		// extra.
		assertEquals(PdfSearchActivity.class.getName(), faq.getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(new File(faq.getStringExtra("file_path")).toPath()), "ISO-8859-1").contains("(Frequently Asked Questions)"));

		tapTile(activity, R.string.help_auto_parts_help);
		Intent parts = Shadows.shadowOf(activity).getNextStartedActivity();
		// Parts help goes to the viewer launcher under a different extra name, path, so each
		// target's extra has to be read by its own key.
		assertEquals(com.renvenix.x431pro.activity.info.PdfViewerLaunchActivity.class.getName(), parts.getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(new File(parts.getStringExtra("path")).toPath()), "ISO-8859-1").contains("(Parts Help)"));
	}

	@Test
	public void trainingVideosOpenTheServersPage() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			// The asserted URL starts with server.base(), so the page is expected to come from
			// this running server.
			SignInSupport.configure();
			OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
			ShadowLooper.idleMainLooper();
			tapTile(activity, R.string.train_video);
			ShadowLooper.idleMainLooper();
			// The shadowed web view does not render; it records the last URL it was asked to load.
			android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.webview);
			String url = Shadows.shadowOf(web).getLastLoadedUrl();
			assertEquals(server.base() + "/pages/training_video.html", url);
			// The page is fetched over HTTP while the server is still up, to check that the URL
			// serves the expected heading.
			assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("<h1>Training Videos</h1>"));
		} finally {
			server.stop();
		}
	}

	/**
	 * With mdpi, one dp is one pixel, so the touch coordinates below are screen pixels.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void aSwipeFromTheLeftEdgeOpensTheMultitaskingCarousel() {
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		// All three events share the down time t. Event times step by 50 ms, so the gesture moves
		// 195 pixels to the right, from x 5 to x 200, within 100 ms.
		long t = android.os.SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 300, 0));
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, 305, 0));
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200, 305, 0));

		Intent carousel = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(com.renvenix.x431pro.activity.home.MultitaskingActivity.class.getName(), carousel.getComponent().getClassName());
	}
}
