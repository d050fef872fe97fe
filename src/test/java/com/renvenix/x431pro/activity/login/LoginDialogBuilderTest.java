/*
 * Checks what a sign-in through LoginDialogBuilder leaves behind, and that its dialog stops
 * listening once closed. The first test signs a new user in with a serial number on a server over
 * a temporary data folder. It then reads the preferences, the serial-number table in DbManager and
 * the software update page. The second test opens the dialog on a bare activity and closes it with
 * back.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The serial the new user is registered with; every check in the first test compares against
	 * this value.
	 */
	private static final String SERIAL = "982690424200";

	@Test
	public void signingInKeepsTheRegisteredSerialAndTheSignTokenAndSoftwareUpdateShowsIt() throws Exception {
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			Application app = RuntimeEnvironment.getApplication();
			SignInSupport.newUser(server, SERIAL);
			PreferenceHelper prefs = PreferenceHelper.getInstance(app);
			assertEquals(SERIAL, prefs.getString("serialNo"));
			assertEquals(SERIAL, prefs.getString("carSerialNo"));
			// Only the car serial is filled after sign-in, so the heavy-duty serial stays an empty
			// string.
			assertEquals("", prefs.getString("heavydutySerialNo"));
			assertFalse(prefs.getString("LALSTOKEN").isEmpty());
			// The sign token must be present and equal to the login token.
			assertEquals(prefs.getString("token"), prefs.getString("LALSTOKEN"));
			// ORs over every row, so the check passes if any record holds this serial, is selected
			// and belongs to the signed-in user id; other rows do not matter.
			boolean kept = false;
			for (GunRecord record : DbManager.getInstance(app).daoSession.serialNumberDao.getAll()) {
				kept |= SERIAL.equals(record.serialNo) && record.selected && prefs.getString("user_id").equals(record.userId);
			}
			assertTrue(kept);

			// A freshly set-up UpgradeActivity must show the kept serial in its serial-number text
			// with no further input.
			UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
			assertEquals(SERIAL, ((TextView) upgrade.findViewById(R.id.tv_upgrade_serialno)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aSignInDialogClosedByBackNoLongerListensForTheSignIn() {
		Application app = RuntimeEnvironment.getApplication();
		// Snapshot of the receivers for the login action before the dialog exists, so receivers
		// registered elsewhere cancel out of the comparison.
		List<BroadcastReceiver> before = shadowOf(app).getReceiversForIntent(new Intent("login"));
		new LoginDialogBuilder(Robolectric.buildActivity(Activity.class).setup().get()).show();
		ShadowDialog.getLatestDialog().onBackPressed();
		// An equal list means nothing the dialog added for the login action remains after back.
		assertEquals(before, shadowOf(app).getReceiversForIntent(new Intent("login")));
	}
}
