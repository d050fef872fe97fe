/*
 * Signs users in against a stub server and checks the serial-number rules and the diagnosis lock.
 * The first user's serial counts as valid once the login's serial-state query has stored a
 * non-zero time in preferences. A second sign-in with another serial then waits for the forbidden
 * flag in preferences. After that, enterDiagnose must return 161, where before it returned some
 * other code.
 */
package com.renvenix.x431pro.utils.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The diagnosis lock closes on the blacklist answer the login asks for; only the user's serials count as valid. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseLockTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aForbiddenSerialLocksDiagnosisAndOnlyTheUsersSerialsAreValid() throws Exception {
		// Points app storage at this test's temporary folder and starts a new database before any
		// sign-in writes to them.
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		SignInSupport.newDatabase();
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			PreferenceHelper prefs = PreferenceHelper.getInstance(app);
			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			SignInSupport.newUser(server, "982690424200");
			// The sign-in finishes in the background; waiting for the query time to turn non-zero
			// makes sure the serial-state answer is stored before validity is checked.
			PayFlowTestSupport.waitFor(() -> prefs.getLong("last_query_serialstate_time", 0L) != 0L);
			// Only the signed-in user's own serial passes; a serial differing in its last digit is
			// rejected.
			assertTrue(AppUtils.isValidSerialNo("982690424200", app));
			assertFalse(AppUtils.isValidSerialNo("982690424202", app));
			// Any code other than 161 means diagnosis was not locked for the first user.
			assertTrue(161 != DiagnoseManager.getInstance().enterDiagnose(home, 0, 0, 0));

			SignInSupport.newUser(server, "982690424202");
			// Waiting on the preference, not on the sign-in call, avoids racing the background
			// query that sets the flag for this serial.
			PayFlowTestSupport.waitFor(() -> prefs.getBoolean("serialNo_forbidden", false));
			assertEquals(161, DiagnoseManager.getInstance().enterDiagnose(home, 0, 0, 0));
		} finally {
			server.stop();
			// Removes the address the stub server published so later tests in the same JVM do not
			// pick up this stopped server.
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
