/*
 * Runs the whole class with app.edition set to euro. A signed-in user opens the repair info screen
 * and taps grid position 4 to get SOSFragment. Typing a problem and confirming must show the
 * send-success toast and store the serial and the problem in the stub server's mails.json.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Euro edition (app.edition=euro): the maintenance page is the Euro repair menu, whose Instant Help mails the user's problem. */
@RunWith(RobolectricTestRunner.class)
public class EuroEditionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void edition() {
		// Set before any test, so every screen in this class reads the euro edition.
		System.setProperty("app.edition", "euro");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	@Test
	public void theEuroMenuMailsTheProblemForTheUsersSerial() throws Exception {
		File data = tmp.newFolder();
		StubServer server = SignInSupport.startServer(data);
		try {
			SignInSupport.newUser(server, "982690424200");
			BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
			// startRepairInfo only queues an intent, so the test builds RepairInfoActivity from
			// that recorded intent.
			RepairInfoActivity.startRepairInfo(home);
			Intent intent = shadowOf(home).getNextStartedActivity();
			RepairInfoActivity info = Robolectric.buildActivity(RepairInfoActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			GridView grid = (GridView) info.findViewById(R.id.gd_repair);
			// The grid must hold five tiles, and position 4 is the one expected to add
			// SOSFragment, which is found by its class-name tag.
			assertEquals(5, grid.getAdapter().getCount());
			grid.performItemClick(null, 4, 4);
			info.getFragmentManager().executePendingTransactions();
			SOSFragment sos = (SOSFragment) info.getFragmentManager().findFragmentByTag(SOSFragment.class.getName());
			((EditText) sos.getView().findViewById(R.id.et_user_problem)).setText("Engine light stays on");
			((TextView) sos.getView().findViewById(R.id.tv_confirm)).performClick();
			// Sending returns later, so the test idles the looper until any toast appears.
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return ShadowToast.getLatestToast() != null;
			});
			assertEquals(info.getString(R.string.send_sucess), ShadowToast.getTextOfLatestToast());
			String mails = new String(Files.readAllBytes(new File(data, "mails.json").toPath()), StandardCharsets.UTF_8);
			// The serial and the problem must appear as adjacent JSON fields, in that order.
			assertTrue(mails, mails.contains("\"serialNo\":\"982690424200\",\"userProblem\":\"Engine light stays on\""));
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
