/*
 * Tests that a user whose car connector is CAR can activate a heavy-duty connector on MineActivity
 * and then switch the upgrade page between the two. After activation, prefs hold both serials.
 * UpgradeFragmentForPro first lists CAR. Choosing popup item 1 stores HEAVY_DUTY as serialNo and
 * starts a new query, and the page then shows HEAVY_DUTY. The listed helper is the readiness check
 * for both queries.
 */
package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.MineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarModelItemClickListenerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String CAR = "982690424200";
    private static final String HEAVY_DUTY = "986490000100";

    /**
     * Takes the list's own lock, so the check does not read the list while code holding that lock
     * changes it. Returns true only once no query is running and the list has entries.
     */
    private static boolean listed(UpgradeFragmentForPro page) {
        synchronized (page.upgradeList) {
            return !page.querying && !page.upgradeList.isEmpty();
        }
    }

    @Test
    public void aUserWithACarAndAHeavyDutyConnectorPicksTheSerialNumberOfTheList() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            SignInSupport.newDatabase();
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
            SignInSupport.newUser(server, CAR);
            MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
            // Waits until the nickname shows, meaning the profile has loaded, before using the
            // menu.
            waitFor(() -> ((TextView) mine.findViewById(R.id.detail_nickrname)).getText().length() > 0);
            mine.findViewById(R.id.mine_menu_connector_activate).performClick();
            // Runs the work posted by the menu click, so the activation form's fields exist.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) mine.findViewById(R.id.connector_activate_serial)).setText(HEAVY_DUTY);
            ((EditText) mine.findViewById(R.id.connector_activate_code)).setText("204817");
            mine.findViewById(R.id.connector_activate_button).performClick();
            // Activation completes asynchronously, so the test polls for the stored heavy-duty
            // serial. The car serial must stay as it was.
            waitFor(() -> HEAVY_DUTY.equals(prefs.getString("heavydutySerialNo")));
            assertEquals(CAR, prefs.getString("carSerialNo"));

            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            UpgradeFragmentForPro page = (UpgradeFragmentForPro) activity.getFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            waitFor(() -> listed(page));
            assertEquals(CAR, page.serialNoText.getText().toString());

            page.serialNoText.performClick();
            // Position 1 is the second serial in the popup, HEAVY_DUTY, while the list above
            // starts on CAR.
            page.popupMenu.onItemClickListener.onItemClick(null, null, 1, 1);
            assertEquals(HEAVY_DUTY, prefs.getString("serialNo"));
            // Checked right after the choice: a new query has started and not yet finished.
            assertTrue(page.querying);
            waitFor(() -> listed(page));
            assertEquals(HEAVY_DUTY, page.serialNoText.getText().toString());
        } finally {
            server.stop();
        }
    }
}
