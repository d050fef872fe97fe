/*
 * Drives the chat screen end to end. openChat signs a new user in against a StubServer, builds
 * IMActivity, runs the GoloProService that the activity asked for and waits until the server's
 * XMPP side sees the user online, then returns the MessageFragment. Each test pushes JSON messages
 * into the remote-diagnosis room through server.xmpp, waits for the list adapter to reach the
 * expected row count, and then taps rows or inspects their views. opened pops started-activity
 * intents one at a time, so taps must be checked in the order they happened.
 */
package com.renvenix.newgolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.im.IMActivity;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.activity.PublicNewsActivity;
import com.renvenix.newgolo.activity.ReportActivity;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.x431pro.activity.login.SignInSupport;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.renvenix.x431.diag.R;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
	/**
	 * Created by openChat, so every test has to call openChat before tearDown can stop it.
	 */
	private StubServer server;
	private ServiceController<GoloProService> service;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The service is destroyed before the shared XConnection is dropped and the server stopped.
	 * XConnection is one instance for the whole process, so leaving it connected would carry one
	 * test's session into the next.
	 */
	@After
	public void tearDown() throws Exception {
		service.destroy();
		XConnection.getInstance().disConnect();
		server.stop();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 15 seconds of wall-clock time, because background threads handle the
		// XMPP traffic. The condition is checked first, so one that is already true returns
		// without idling.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idleFor moves the main looper's clock ahead by 100 ms and runs whatever falls due,
			// so work posted with a delay on the main thread also runs. The sleep then gives
			// background threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** A new user signs in and opens the remote-diagnosis chat, whose IM service comes online. */
	private MessageFragment openChat() throws Exception {
		server = SignInSupport.startServer(tmp.newFolder());
		SignInSupport.newUser(server, "982690424200");
		Application app = RuntimeEnvironment.getApplication();
		// setup takes the activity through create, start and resume, which is where it asks for
		// its services; Robolectric only records those requests.
		IMActivity host = Robolectric.buildActivity(IMActivity.class).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		// Several services may be requested, so earlier intents are discarded until the
		// GoloProService one comes up.
		while (!started.getComponent().getClassName().equals(GoloProService.class.getName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// The recorded intent is replayed into a real service instance. Without this step no XMPP
		// login happens and the waitFor below times out.
		service = Robolectric.buildService(GoloProService.class, started).create().startCommand(0, 1);
		waitFor(() -> server.xmpp.isOnline(GoloApplication.getUserId_2()));
		return (MessageFragment) host.getFragmentManager().findFragmentById(R.id.msg_fragment);
	}

	private static JSONObject news(String title, String url, String picture) throws Exception {
		return new JSONObject().put("title", title).put("content_url", url).put("", "").put("created", 1700000000L).put("pic_url", picture);
	}

	/** The page that a tap in the chat's row opened, set up as Android starts it. */
	private static String opened(Class<?> page) {
		// getNextStartedActivity removes the intent it returns, so the next call checks the tap
		// that came after this one.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// ReportActivity receives its address under the "urlpath" extra, while PublicNewsActivity
		// receives it under "url".
		return intent.getStringExtra(page == ReportActivity.class ? "urlpath" : "url");
	}

	@Test
	public void aReportLinkAndNewsInTheChatOpenTheirPages() throws Exception {
		final ListView list = (ListView) openChat().getView().findViewById(R.id.msg_listview);
		String picture = server.base() + "/ads/splash/image.png";
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(), new JSONObject().put("type", 1)
				.put("text", "Your report").put("report", server.base() + "/reports/r1.html").toString());
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(), new JSONObject().put("type", 1).put("text", "News")
				.put("news", new JSONArray().put(news("Recall", server.base() + "/pages/online_service.html", picture)).toString()).toString());
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(), new JSONObject().put("type", 1).put("text", "News")
				.put("news", new JSONArray().put(news("Oil", server.base() + "/news/1.html", picture))
						.put(news("Tyres", server.base() + "/news/2.html", picture)).toString()).toString());
		// Rows follow arrival order: row 0 is the report, row 1 the single news card and row 2 the
		// two-item card.
		waitFor(() -> list.getAdapter().getCount() == 3);

		// getView with a null convertView inflates a fresh row from the adapter's current data, so
		// the test reads what would be drawn without the list having to lay itself out.
		TextView report = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_item_content_text);
		((Spanned) report.getText()).getSpans(0, report.length(), ClickableSpan.class)[0].onClick(report);
		assertEquals(server.base() + "/reports/r1.html", opened(ReportActivity.class));

		// a tap on the news title lands on the card that holds it
		((View) list.getAdapter().getView(1, null, list).findViewById(R.id.single_news_title).getParent()).performClick();
		// The intent is peeked at before opened consumes it, so the same intent can then launch
		// PublicNewsActivity and show whether its WebView loads the address.
		Intent news = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(server.base() + "/pages/online_service.html", opened(PublicNewsActivity.class));
		PublicNewsActivity page = Robolectric.buildActivity(PublicNewsActivity.class, news).setup().get();
		assertEquals(server.base() + "/pages/online_service.html", shadowOf((WebView) page.findViewById(R.id.public_news_web_view)).getLastLoadedUrl());

		// news_item_1 is the card's second entry, Tyres, so its address /news/2.html is the one
		// expected.
		list.getAdapter().getView(2, null, list).findViewById(R.id.news_item_1).performClick();
		assertEquals(server.base() + "/news/2.html", opened(PublicNewsActivity.class));
	}

	/**
	 * Returns the Bitmap behind a news item's image, or null while the view holds no
	 * BitmapDrawable; the waiting loop reads null as not loaded yet.
	 */
	private static Object picture(View row, int item) {
		Drawable shown = ((ImageView) row.findViewById(item).findViewById(R.id.news_content_image)).getDrawable();
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
	}

	@Test
	public void eachItemOfAMultiNewsCardShowsItsOwnPicture() throws Exception {
		final ListView list = (ListView) openChat().getView().findViewById(R.id.msg_listview);
		String picture = server.base() + "/ads/splash/image.png";
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(), new JSONObject().put("type", 1).put("text", "News")
				.put("news", new JSONArray().put(news("Oil", server.base() + "/news/1.html", picture))
						.put(news("Tyres", server.base() + "/news/2.html", picture)).toString()).toString());
		waitFor(() -> list.getAdapter().getCount() == 1);

		// the pictures load in the background and the list redraws; each item then holds the picture of its own file
		waitFor(() -> {
			// A fresh row is built on each poll, so the check sees pictures that arrived after the
			// first drawing.
			View row = list.getAdapter().getView(0, null, list);
			return picture(row, R.id.news_item_0) != null && picture(row, R.id.news_item_1) != null;
		});
		View row = list.getAdapter().getView(0, null, list);
		// Both items name the same URL, so this identity check passes only if each item got its
		// own decoded Bitmap object rather than sharing one.
		assertNotSame(picture(row, R.id.news_item_0), picture(row, R.id.news_item_1));
	}

	@Test
	public void aMultiNewsMessageOfTheNewsTypeShowsItsItems() throws Exception {
		final ListView list = (ListView) openChat().getView().findViewById(R.id.msg_listview);
		String picture = server.base() + "/ads/splash/image.png";
		// sent as a news message (12) rather than a text, so no pictures are downloaded for it
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(), new JSONObject().put("type", 12).put("text", "News")
				.put("news", new JSONArray().put(news("Oil", server.base() + "/news/1.html", picture))
						.put(news("Tyres", server.base() + "/news/2.html", picture)).toString()).toString());
		waitFor(() -> list.getAdapter().getCount() == 1);

		// The items of a type 12 card answer taps the same way as those of a text message carrying
		// news.
		list.getAdapter().getView(0, null, list).findViewById(R.id.news_item_1).performClick();
		assertEquals(server.base() + "/news/2.html", opened(PublicNewsActivity.class));
	}

	@Test
	public void anOlderClientsPlainAskforIsAnsweredWithItsAccept() throws Exception {
		openChat();
		// A type 10 message whose content is "askfor"; the reply the server receives is expected
		// to carry the content "accept".
		server.xmpp.sendMessage(ChatRoom.ID_CHEYUNDIAGNOSE, GoloApplication.getUserId_2(),
				new JSONObject().put("type", 10).put("text", "May I?").put("content", "askfor").toString());
		// The received log holds the reply JSON with its quotes escaped as &quot;, so the expected
		// text is matched in that escaped form.
		waitFor(() -> server.xmpp.getReceivedMessages().toString().contains("&quot;content&quot;:&quot;accept&quot;"));
	}
}
