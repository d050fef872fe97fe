/*
 * Three tests build ReportShowActivity from intents whose extras choose what it shows: Flag
 * IMReadiness with an empty list, Flag ADASResult, and a systemJson extra. They check three
 * things. Confirming the exit dialog after back finishes the page. A volume key on the ADAS result
 * page reaches no static reportListener. A send with no vehicle information finishes the page
 * without leaving the loading dialog up. Static state (reportListener and DiagnoseManager's
 * vehicleInfo) is put back in finally blocks so that later tests do not inherit it.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportShowActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void okAfterBackOnAnUnsavedReportClosesThePage() {
		Bundle b = new Bundle();
		// An empty list is enough, because the flag under it decides which report the page shows.
		b.putSerializable("IMReadiness", new ArrayList<BasicSystemStatusBean>());
		b.putString("Flag", "IMReadiness");
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtras(b)).setup().get();
		// Back on a report that has not been saved raises a ConfirmDialog, and button1 is the
		// button that confirms.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
		// Runs any finish posted by the click before checking.
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aVolumeKeyOnTheAdasResultPageSendsNothingToTheDiagnosis() {
		ArrayList<String> sent = new ArrayList<String>();
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtra("Flag", "ADASResult")).setup().get();
		// Set after setup, so that only the key press below could add anything; the listener
		// records just the type.
		ReportShowActivity.reportListener = (type, data) -> sent.add(type);
		try {
			page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertTrue(sent.isEmpty());
		} finally {
			ReportShowActivity.reportListener = null;
		}
	}

	@Test
	public void aSendThatFindsNoVehicleClosesTheLoadingDialog() throws Exception {
		// Signs a user in from a temporary folder instead of a running stub server.
		SignInSupport.newUser(tmp.newFolder(), "982690424200");
		CarInfo kept = DiagnoseManager.getInstance().vehicleInfo;
		// DiagnoseManager is shared through getInstance, so its vehicleInfo is saved here and
		// restored in finally.
		DiagnoseManager.getInstance().vehicleInfo = null;
		try {
			ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtra("systemJson", "[]")).setup().get();
			((ReportShowFragment) page.getFragmentManager().findFragmentByTag("ReportShow")).rightBottomClickEvent(0, null);
			assertTrue(page.isFinishing());
			// The page closing is not enough; the loading dialog it opened must be gone as well.
			assertFalse(LoadingDialog.isLoadingShowing());
		} finally {
			DiagnoseManager.getInstance().vehicleInfo = kept;
		}
	}
}
