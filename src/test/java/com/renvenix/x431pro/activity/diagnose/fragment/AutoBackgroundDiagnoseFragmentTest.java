package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoBackgroundDiagnoseFragmentTest {
	@Test
	public void aWorkOrderSessionReportsItsStepsByBroadcast() {
		Intent order = new Intent().putExtra("vin_from_work_order", "LSVAA4182E2100001")
				.putExtra("plate_from_work_order", "A12345").putExtra("DiagnosticType", "1")
				.putExtra("is_normal_background_diagnose", true);
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, order).setup().get();
		host.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		assertTrue(host.currentFragment instanceof AutoBackgroundDiagnoseFragment);

		List<Integer> steps = new ArrayList<Integer>();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("X431_DIAG_STATUS".equals(sent.getAction())) {
				steps.add(sent.getIntExtra("type", -1));
			}
		}
		// The vehicle is looked up first (4); the cloud knows no vehicle for this VIN, so the connector is read (0).
		assertEquals(Arrays.asList(4, 0), steps);
	}
}
