/*
 * Robolectric tests of GoloActivity, the merchant's page, run against a stub server with a new
 * temporary data folder per test. Each test signs a merchant in and registers a customer through
 * merchantAndCustomer. It then writes rows straight into the server's JSON tables with addRow and
 * addCustomer, as the customer's app would. Finally it builds the activity and waits until two
 * AsyLock ids are free before reading what startup loaded. The data field must point at the
 * current server's folder before addRow runs, which each test ensures by assigning it in its
 * startServer call.
 */
package com.renvenix.x431pro.activity.golo;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.x431.diag.R;

import com.renvenix.newgolo.activity.PicturePreviewActivity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.golo.others.GoloDBManager;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoloActivityTest {
	/**
	 * The current test's server data folder; addRow reads and writes its tables here.
	 */
	private File data;
	/**
	 * Kept in a field so that finally destroys the service only in a test that started it.
	 */
	private ServiceController<GoloProService> service;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A merchant signs in, a customer registers (with its own app), and gives {pub_id, customer's user_id, customer's name, merchant's user_id}. */
	private String[] merchantAndCustomer(StubServer server) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignInSupport.newUser(server, "982690424200");
		String customer = "c" + System.nanoTime();
		// A name from nanoTime gives each call its own customer account; the customer registers
		// with a serial that differs from the merchant's.
		String customerId = new UserAction(app).regist(customer, "secret1", customer + "@example.com", "982690424201").getData().getUser_id();
		// The merchant's user id is read from the login info that newUser's sign-in stored.
		String merchantId = LoginMgr.getLoginInfo(app).user_id;
		// The merchant's public account id comes from GoloAction.pidByt; the array order is
		// pub_id, customer id, customer name, merchant id.
		return new String[] {new GoloAction(app).pidByt(merchantId).getData().getPub_id(), customerId, customer, merchantId};
	}

	/** Adds a row (field, value, ...) with the next free id to a table of the server's data folder, as the customer's own app would. */
	private void addRow(String table, String... fields) throws Exception {
		File f = new File(data, table + ".json");
		// A missing table starts empty; Gson's null result for an empty file is mapped to an empty
		// list on the next line.
		List<Map<String, String>> rows = f.isFile() ? new Gson().<List<Map<String, String>>>fromJson(new String(Files.readAllBytes(f.toPath()),
				StandardCharsets.UTF_8), new TypeToken<List<LinkedHashMap<String, String>>>() { }.getType()) : null;
		rows = rows == null ? new ArrayList<Map<String, String>>() : rows;
		// The new id is the largest existing id plus one: rows with ids 1 and 3 give 4, and an
		// empty table gives 1. Every id must parse as an int.
		int id = 0;
		for (Map<String, String> r : rows) {
			id = Math.max(id, Integer.parseInt(r.get("id")));
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(id + 1));
		// Fields alternate name then value, so fields[i + 1] is each name's value.
		for (int i = 0; i < fields.length; i += 2) {
			row.put(fields[i], fields[i + 1]);
		}
		rows.add(row);
		Files.write(f.toPath(), new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
	}

	/** A customer's row of a public account, as golo_binds, golo_follows and remote_orders keep it. */
	private void addCustomer(String table, String pubId, String userId, String serialNo, String description) throws Exception {
		// created is in seconds, not milliseconds; if_pass is "1" for every row this helper
		// writes.
		addRow(table, "pub_id", pubId, "user_id", userId, "if_pass", "1", "created", String.valueOf(System.currentTimeMillis() / 1000),
				"serial_no", serialNo, "auto_code", "", "mine_car_plate_num", "", "description", description);
	}

	@Test
	public void theMerchantSeesItsBoundCustomersReadsAWarningTheRemoteDiagnosisHistoryAndTheChatOfOne() throws Exception {
		// Assigning data here, before any addRow call, makes the rows go to this server's folder.
		StubServer server = SignInSupport.startServer(data = tmp.newFolder());
		try {
			Application app = RuntimeEnvironment.getApplication();
			String[] ids = merchantAndCustomer(server);
			String merchantPub = ids[0], customerId = ids[1], customer = ids[2];
			// The customer's own app binds a tool to the merchant's public account.
			addCustomer("golo_binds", merchantPub, customerId, "98490077", "");
			// is_read "0" makes this the one unread warning, which later shows as (1/1).
			addRow("golo_warns", "user_id", customerId, "serial_no", "98490077", "type", "", "alarm_type", "", "content", "Low battery",
					"is_read", "0", "time", "2026-01-01 10:00:00");
			// a report of the merchant's remote diagnosis of that tool
			okhttp3.RequestBody report = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("user_id", ids[3])
					.addFormDataPart("serial_no", "98490077").addFormDataPart("type", "1")
					.addFormDataPart("file", "r1.html", okhttp3.RequestBody.create(null, "report")).build();
			// The merchant uploads one report for the tool through the server's report.upload
			// action, so the remote history has one row; the response is closed unread.
			new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.base() + "/?action=report.upload").post(report).build()).execute().close();

			GoloActivity activity = Robolectric.buildActivity(GoloActivity.class).setup().get();
			// Startup loads run asynchronously; the lists are read only after AsyLock reports
			// neither id locked.
			waitFor(() -> !AsyLock.isLocked(40008) && !AsyLock.isLocked(40002));

			List<GoloBindInfo> bound = activity.getGoloRunningInfo().getBindInfoList();
			assertEquals(1, bound.size());
			assertEquals(customer, bound.get(0).getUser_name());
			assertEquals(merchantPub, activity.getGoloRunningInfo().getGoloPubID());
			ListView shown = ((PullToRefreshListView) activity.findViewById(R.id.bind_refresh_listview)).getRefreshableView();
			// Header rows are subtracted so only the customer rows are counted.
			assertEquals(1, shown.getAdapter().getCount() - shown.getHeaderViewsCount());
			// The bound list is also expected in GoloDBManager's local cache.
			assertEquals("98490077", GoloDBManager.loadRegisterList(app).get(0).getSerial_no());

			shown.performItemClick(shown.getChildAt(0), 1, 1);
			waitFor(() -> activity.findViewById(R.id.linear_tip) != null && activity.findViewById(R.id.linear_tip).hasOnClickListeners());
			activity.findViewById(R.id.linear_tip).performClick();
			// The title shows unread/total warnings: 1 unread of 1 gives "(1/1)".
			String unread = activity.getString(R.string.tip_txt) + "(1/1)";
			waitFor(() -> activity.findViewById(R.id.golo_title_tip) != null
					&& unread.equals(((TextView) activity.findViewById(R.id.golo_title_tip)).getText().toString()));
			TextView tip = (TextView) activity.findViewById(R.id.golo_title_tip);
			ListView warnings = ((PullToRefreshListView) activity.findViewById(R.id.remind_refresh_listview)).getRefreshableView();
			// Tapping the warning at position 1 marks it read: the title drops to (0/1), and the
			// server's unread count for the tool reads 0 afterwards.
			warnings.performItemClick(warnings.getChildAt(1), 1, 1);
			String read = activity.getString(R.string.tip_txt) + "(0/1)";
			waitFor(() -> read.equals(tip.getText().toString()));
			assertEquals("0", new GoloAction(app).getWarnList(merchantPub, customerId, "98490077", "en", "1", "20").getData().getUnreadsize());

			activity.findViewById(R.id.linear_remote).performClick();
			// The count includes header rows, so it waits for more than 1, then asserts exactly
			// one real row.
			waitFor(() -> activity.findViewById(R.id.lv_histroy) != null
					&& ((PullToRefreshListView) activity.findViewById(R.id.lv_histroy)).getRefreshableView().getAdapter() != null
					&& ((PullToRefreshListView) activity.findViewById(R.id.lv_histroy)).getRefreshableView().getAdapter().getCount() > 1);
			ListView history = ((PullToRefreshListView) activity.findViewById(R.id.lv_histroy)).getRefreshableView();
			assertEquals(1, history.getAdapter().getCount() - history.getHeaderViewsCount());

			// the chat with the customer, over the IM service that the merchant's page started
			activity.findViewById(R.id.linear_message).performClick();
			// Other services may have been started first, so started intents are skipped until
			// GoloProService's.
			Intent started = shadowOf(app).getNextStartedService();
			while (!started.getComponent().getClassName().equals(GoloProService.class.getName())) {
				started = shadowOf(app).getNextStartedService();
			}
			// Robolectric only records started services, so the test creates this one and runs its
			// start command itself.
			service = Robolectric.buildService(GoloProService.class, started).create().startCommand(0, 1);
			// The customer's message is sent only once the merchant's id is online at the stub
			// XMPP server; otherwise it could arrive before anyone listens.
			waitFor(() -> server.xmpp.isOnline(ids[3]));
			server.xmpp.sendMessage(customerId, ids[3], "{\"type\":1,\"text\":\"Thanks\"}");
			// The customer's text message (type 1) must appear as the single row of the chat list.
			waitFor(() -> activity.findViewById(R.id.msg_listview) != null && ((ListView) activity.findViewById(R.id.msg_listview)).getCount() == 1);

			// the chat's tools: Help asks the customer for remote diagnosis, Picture sends a picked picture, File offers the reports
			activity.findViewById(R.id.msg_add).performClick();
			View root = activity.getWindow().getDecorView();
			// Gives the window a 1280×800 size and layout before the grid of chat tools is read
			// from the pager.
			root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1280, 800);
			GridView tools = (GridView) ((ViewGroup) activity.findViewById(R.id.msg_subview_viewpager)).getChildAt(0);
			// Tool 0 is Help; its invite must reach the customer through the stub XMPP server.
			tools.performItemClick(null, 0, tools.getItemIdAtPosition(0));
			waitFor(() -> customerGot(server, customerId, "invite"));
			File picture = new File(app.getCacheDir(), "photo.png");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				// Writes a 64×48 PNG into the cache folder as the picture to pick.
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			tools.performItemClick(null, 1, tools.getItemIdAtPosition(1));
			ShadowDialog.getLatestDialog().findViewById(R.id.menu_picture_gallery).performClick();
			// Answers the gallery request with the picture's Uri, which makes the activity ask for
			// a preview next.
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(picture)));
			Intent previewAsked = shadowOf(activity).getNextStartedActivityForResult().intent;
			// The preview activity is built by hand from the requested intent, and its result is
			// passed back to the chat.
			PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, previewAsked).setup().get();
			waitFor(() -> ((ImageView) preview.findViewById(R.id.im_picture_preview_image)).getDrawable() != null);
			preview.findViewById(R.id.im_picture_preview_button).performClick();
			shadowOf(activity).receiveResult(previewAsked, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
			// The picture message is type 3; quotes appear as &quot; inside the XMPP stanza the
			// customer receives.
			waitFor(() -> customerGot(server, customerId, "&quot;type&quot;:3"));
			tools.performItemClick(null, 2, tools.getItemIdAtPosition(2));
			// Tool 2 is File; its dialog must offer the report entry.
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.menu_file_report));
		} finally {
			if (service != null) {
				service.destroy();
				// Disconnects the shared XConnection so the next test's chat does not reuse this
				// connection.
				XConnection.getInstance().disConnect();
			}
			server.stop();
		}
	}

	/** The merchant opens the warnings of a bound customer's tool, which has reported the given number of them. */
	private PullToRefreshListView warnings(StubServer server, int count) throws Exception {
		String[] ids = merchantAndCustomer(server);
		addCustomer("golo_binds", ids[0], ids[1], "98490077", "");
		for (int i = 0; i < count; i++) {
			addRow("golo_warns", "user_id", ids[1], "serial_no", "98490077", "type", "", "alarm_type", "", "content", "Warning " + i,
					"is_read", "1", "time", "2026-01-01 10:00:00");
		}
		GoloActivity activity = Robolectric.buildActivity(GoloActivity.class).setup().get();
		waitFor(() -> !AsyLock.isLocked(40008) && !AsyLock.isLocked(40002));
		ListView bound = ((PullToRefreshListView) activity.findViewById(R.id.bind_refresh_listview)).getRefreshableView();
		bound.performItemClick(bound.getChildAt(0), 1, 1);
		waitFor(() -> activity.findViewById(R.id.linear_tip) != null && activity.findViewById(R.id.linear_tip).hasOnClickListeners());
		activity.findViewById(R.id.linear_tip).performClick();
		waitFor(() -> activity.findViewById(R.id.remind_refresh_listview) != null && shown(activity.findViewById(R.id.remind_refresh_listview)) == Math.min(count, 200));
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.remind_refresh_listview);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		return list;
	}

	private static int shown(View list) {
		ListView rows = ((PullToRefreshListView) list).getRefreshableView();
		// Header rows are not data, so they are left out of the count.
		return rows.getCount() - rows.getHeaderViewsCount();
	}

	/** A finger pulls the list from one height to the other. */
	private static void pull(View list, float fromY, float toY) {
		// All three events share one timestamp, start at x = 100, and move through the midpoint
		// between the two heights.
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2}, {MotionEvent.ACTION_UP, toY}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		}
	}

	@Test
	public void pullingUpAtTheEndOfTheWarningsShowsTheNextPage() throws Exception {
		StubServer server = SignInSupport.startServer(data = tmp.newFolder());
		try {
			// one warning more than the list's page of 200; the user scrolls to the last shown and pulls up
			PullToRefreshListView list = warnings(server, 201);
			// Selecting the last row puts the list at its end, where a pull up asks for more
			// instead of scrolling.
			list.setSelection(list.getRefreshableView().getCount() - 1);
			View root = list.getRootView();
			root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			// Lays out again after the selection so the list has a height for the pull below.
			root.layout(0, 0, 1280, 800);
			// From 10 px above the bottom to 10 px from the top is an upward pull.
			pull(list, list.getHeight() - 10, 10);
			waitFor(() -> shown(list) == 201);
		} finally {
			server.stop();
		}
	}

	@Test
	public void theWarningsCanBePulledAgainAfterAPullWithoutNetwork() throws Exception {
		StubServer server = SignInSupport.startServer(data = tmp.newFolder());
		try {
			PullToRefreshListView list = warnings(server, 1);
			// Removes the active network before the pull; the refresh must still end, otherwise
			// the list would stay refreshing and could not be pulled again.
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			// A downward pull from near the top refreshes the list.
			pull(list, 10, list.getHeight() - 10);
			waitFor(() -> !list.isRefreshing());
		} finally {
			server.stop();
		}
	}

	private static boolean customerGot(StubServer server, String customerId, String content) {
		for (String message : server.xmpp.getReceivedMessages()) {
			// A stanza counts only if it is addressed to the customer's JID and contains the given
			// text.
			if (message.contains("to=\"" + customerId + "@") && message.contains(content)) {
				return true;
			}
		}
		return false;
	}

	private static ListView orders(GoloActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.order_refresh_listview)).getRefreshableView();
	}

	@Test
	public void followersAndRemoteDiagnosisRequestsShowInTheirTabs() throws Exception {
		StubServer server = SignInSupport.startServer(data = tmp.newFolder());
		try {
			String[] ids = merchantAndCustomer(server);
			// The follower row has no serial, and the remote diagnosis order carries the
			// description "No start" for the tool.
			addCustomer("golo_follows", ids[0], ids[1], "", "");
			addCustomer("remote_orders", ids[0], ids[1], "98490077", "No start");

			GoloActivity activity = Robolectric.buildActivity(GoloActivity.class).setup().get();
			waitFor(() -> !AsyLock.isLocked(40008) && !AsyLock.isLocked(40002));
			activity.findViewById(R.id.radio_attention).performClick();
			// The follower tab fills its list asynchronously, so the test waits for it to be
			// non-empty.
			waitFor(() -> activity.getGoloRunningInfo().getAttentionInfoList() != null && !activity.getGoloRunningInfo().getAttentionInfoList().isEmpty());
			assertEquals(ids[2], activity.getGoloRunningInfo().getAttentionInfoList().get(0).getUser_name());
			activity.findViewById(R.id.radio_order).performClick();
			// the list is filled on a worker thread, its adapter on the main thread after it
			waitFor(() -> activity.findViewById(R.id.order_refresh_listview) != null && orders(activity).getAdapter() != null
					&& orders(activity).getAdapter().getCount() > orders(activity).getHeaderViewsCount());
			assertEquals(1, activity.getGoloRunningInfo().getOrderList().size());
			assertEquals(1, orders(activity).getAdapter().getCount() - orders(activity).getHeaderViewsCount());
		} finally {
			server.stop();
		}
	}
}
