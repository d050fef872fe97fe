/*
 * Tests the remaining-time screen of a shared tool. Code 302 shows the pay QR code and the serial
 * taken from SocketManager's deviceId, and a later intent with code 1000425 swaps that for the
 * illegal-tool error. Against a stub server, a screen for a tool that is not shared leads to the
 * stored shared serial being cleared, while an earlier screen stays open on its QR code. The After
 * hook leaves share mode so later tests are not stuck with Back locked.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore;
import com.renvenix.x431pro.activity.shareMaintenance.connection.SocketManager;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueryRemainingTimeActivityTest {
	/** The pay screen put the tool in share mode, which locks Back on every screen: the next tests start out of it. */
	@After
	public void leaveShareMode() {
		ShareMaintenanceTest.leaveShareMode(RuntimeEnvironment.getApplication());
	}

	@Test
	public void anUnpaidSharedToolShowsThePayCodeAndAnIllegalToolIsBlocked() {
		// The serial shown in tv_serial_no is read from the SocketManager singleton's deviceId.
		SocketManager.getInstance().deviceId = "982690424200";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryRemainingTimeActivity.class).putExtra("code", 302);
		QueryRemainingTimeActivity activity = Robolectric.buildActivity(QueryRemainingTimeActivity.class, intent).setup().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_qr_code).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable());
		assertEquals("982690424200", ((TextView) activity.findViewById(R.id.tv_serial_no)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_error).getVisibility());

		// onNewIntent on the same instance must replace the QR layout with the error text.
		activity.onNewIntent(new Intent().putExtra("code", 1000425));
		TextView error = (TextView) activity.findViewById(R.id.tv_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(activity.getString(R.string.tool_code_illegality), error.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_qr_code).getVisibility());
	}

	@Test
	public void theServerKeepsAnUnpaidSharedToolOnThePayScreenAndDropsAToolThatIsNotShared() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The config service URLs fetched from the stub are saved so the screen's later
			// requests go to the stub server.
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			// The first screen is built for 982690424300 before any shared serial is stored.
			SocketManager.getInstance().deviceId = "982690424300";
			QueryRemainingTimeActivity shared = Robolectric.buildActivity(QueryRemainingTimeActivity.class).setup().get();
			// 982690424200 is saved as the shared serial, and a second screen is built for it; the
			// wait ends when the stored serial has been cleared.
			ShareSerialStore.saveSerialNo(app, "982690424200");
			SocketManager.getInstance().deviceId = "982690424200";
			Robolectric.buildActivity(QueryRemainingTimeActivity.class).setup();
			PayFlowTestSupport.waitFor(() -> ShareSerialStore.getSerialNo(app).isEmpty());

			// Clearing the serial must not close the first screen or hide its QR code.
			assertFalse(shared.isFinishing());
			assertEquals(View.VISIBLE, shared.findViewById(R.id.ll_qr_code).getVisibility());
		} finally {
			server.stop();
		}
	}
}
