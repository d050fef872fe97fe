/*
 * Signs a new user in on a StubServer over a temporary folder and drives MineActivity's profile.
 * It waits for the nickname to show the login user name, then edits the nickname, chooses male and
 * saves. It then chooses female and saves again, each time waiting for the displayed text to
 * change. Finally it clicks each menu entry in turn to check which fragment class fills the
 * container, and waits for the expiration date to show a date.
 */
package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.MyOrderHistoryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String text(MineActivity activity, int id) {
		// Reads the current text on each call, so the waitFor lambdas see the latest value every
		// time they poll.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileIsEditedAndSavedWithEitherSexAndEachMenuEntryOpensItsPage() throws Exception {
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			SignInSupport.newUser(server, "982690424200");
			// The login user name stored in preferences, which the profile nickname shows at
			// first.
			String user = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getString("login_username");

			MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
			// The profile loads from the server, so the test waits for it instead of reading once.
			waitFor(() -> user.equals(text(activity, R.id.detail_nickrname)));
			activity.findViewById(R.id.btn_detail_edit).performClick();
			((EditText) activity.findViewById(R.id.detail_edit_nickname)).setText("Garage Sam");
			activity.findViewById(R.id.radio_male).performClick();
			activity.findViewById(R.id.btn_detail_save).performClick();
			// Both the nickname and the displayed sex, the English word Male, must update after
			// the save.
			waitFor(() -> "Garage Sam".equals(text(activity, R.id.detail_nickrname)) && "Male".equals(text(activity, R.id.detail_sex)));
			activity.findViewById(R.id.btn_detail_edit).performClick();
			activity.findViewById(R.id.radio_female).performClick();
			activity.findViewById(R.id.btn_detail_save).performClick();
			// A second save checks that the other sex value also comes back from the server.
			waitFor(() -> "Female".equals(text(activity, R.id.detail_sex)));

			// entries and pages are parallel arrays: the i-th menu id must place the i-th fragment
			// class in the container, so their orders must match.
			int[] entries = {R.id.mine_menu_message, R.id.mine_menu_report, R.id.mine_menu_sample_ds, R.id.mine_menu_order,
					R.id.mine_menu_connector_activate, R.id.mine_menu_pay};
			Class<?>[] pages = {MyMessageListFragment.class, MyReportFragment.class, ShareSampleDSFragment.class, MyOrderHistoryFragment.class,
					ConnectorActivateFragment.class, PayTypeFragment.class};
			for (int i = 0; i < entries.length; i++) {
				activity.findViewById(entries[i]).performClick();
				// Idles so the fragment transaction commits before the container is inspected.
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(pages[i], activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass());
			}
			// The expiration date loads asynchronously; the pattern accepts any text holding four
			// digits, a dash, two digits, a dash and two digits.
			waitFor(() -> text(activity, R.id.expiration_date).matches(".*\\d{4}-\\d{2}-\\d{2}.*"));
		} finally {
			server.stop();
		}
	}
}
