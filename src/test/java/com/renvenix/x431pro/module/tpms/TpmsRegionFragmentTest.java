/*
 * Covers two TPMS screens. The first hosts TpmsRegionFragment inside MineActivity by naming it in
 * the fragmentName extra. It reads each row's checkbox through the adapter, checking that row 0
 * starts checked and that clicking row 1 stores 1 under KEY_REGION and moves the check. The second
 * gives TpmsDownloadListener an install result while a DiagnoseActivity exists and expects a
 * TpmsUpdateDialog to be showing.
 */
package com.renvenix.x431pro.module.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TpmsRegionFragmentTest {

	/** Job 3: America is the region until Europe is picked; the choice is saved and checked. */
	@Test
	public void pickingEuropeSavesAndChecksIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
				.putExtra("fragmentName", TpmsRegionFragment.class.getName());
		MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
		// Lets the fragment transaction posted during setup run, so the fragment and its list
		// exist before lookup.
		ShadowLooper.idleMainLooper();
		// The fragment is found by its class name used as tag, and its root view is the list
		// itself.
		ListView regions = (ListView) activity.getFragmentManager().findFragmentByTag(TpmsRegionFragment.class.getName()).getView();
		assertTrue(checkBox(regions, 0).isChecked());

		// No row view is passed; position 1 and id 1 are what the click handler receives.
		regions.performItemClick(null, 1, 1);
		assertEquals(1, PreferenceHelper.getInstance(activity).getInt("KEY_REGION", 0));
		assertFalse(checkBox(regions, 0).isChecked());
		assertTrue(checkBox(regions, 1).isChecked());
	}

	/** Job 2: after a TPMS package install the session host opens TPMS diagnosis; a package still missing is offered for download. */
	@Test
	public void installResultOnTheSessionHostOffersTheMissingPackage() {
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		// The install result for TPMS with code 0 is delivered directly, and the dialog appears
		// only after the looper is idled below.
		new TpmsDownloadListener(TpmsManager.getInstance(activity)).onInstallResult("TPMS", 0);
		ShadowLooper.idleMainLooper();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof TpmsUpdateDialog && offer.isShowing());
	}

	private static CheckBox checkBox(ListView list, int position) {
		// Asks the adapter for a fresh row view instead of reading an on-screen child, so the
		// checkbox reflects the adapter's current data.
		return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox);
	}
}
