/*
 * Checks that opening a home tile is counted on the stub server under the signed-in serial. The
 * stub server keeps its data in a temp folder. After a user signs in and the main activity starts
 * with its hosted groups, the test clicks the personal-centre tile. It then polls stats.json in
 * that folder until the file contains the serial.
 */
package com.renvenix.x431pro.home;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aHomeTileOpenedIsCountedOnTheServerUnderTheSerialNumber() throws Exception {
		File data = tmp.newFolder();
		StubServer server = SignInSupport.startServer(data);
		try {
			Application app = RuntimeEnvironment.getApplication();
			String serialNo = "982690424200";
			// the app's one StatisticsManager may have been made in an earlier test, with that test's application
			StatisticsManager.getInstance().apiClient = new com.renvenix.x431pro.module.message.UpgradeApi(app);
			SignInSupport.newUser(server, serialNo);
			StartApp.hostActivityGroups();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ArrayList<View> tile = new ArrayList<View>();
			// Finds the views in the current hosted activity that carry the tile's label text; the
			// click goes to the label's parent, the tile itself.
			main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewsWithText(tile, app.getString(R.string.personal_center), View.FIND_VIEWS_WITH_TEXT);
			((View) tile.get(0).getParent()).performClick();

			// The stub server writes this file into its data folder.
			File stats = new File(data, "stats.json");
			PayFlowTestSupport.waitFor(() -> {
				try {
					return stats.exists() && new String(Files.readAllBytes(stats.toPath()), StandardCharsets.UTF_8).contains(serialNo);
				} catch (java.io.IOException e) {
					// A failed read counts as not there yet, so the poll tries again.
					return false;
				}
			});
		} finally {
			server.stop();
		}
	}
}
