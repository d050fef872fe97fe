/*
 * Shows AustraDeatilFragment inside DiagnoseActivity, with a DiagnoseInfo2 passed in its bundle
 * under "diagnoseInfo". The test checks the base values and the counts on the tabs. It then sends
 * a second info through the host's diagnoseCallback2 and checks that the speed changes and that
 * the fault-code tab lists the new code. text reads a TextView by id from the host.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AustraDeatilFragmentTest {
	@Test
	public void eobdValuesShowOnTheirTabsAndFollowEachUpdate() {
		DiagnoseInfo2 info = new DiagnoseInfo2();
		info.setVin("WVWZZZ1JZXW000001");
		info.setSpeed("0 km/h");
		AbbreviationBean catalyst = new AbbreviationBean();
		catalyst.setName("Catalyst");
		catalyst.setValue("Ready");
		info.getAbbreviationList().add(catalyst);
		Bundle bundle = new Bundle();
		bundle.putSerializable("diagnoseInfo", info);
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		host.showFragmentWithBundle(AustraDeatilFragment.class.getName(), bundle, false);
		// Runs the pending transaction so the fragment's views exist before they are looked up.
		host.getFragmentManager().executePendingTransactions();
		assertEquals("WVWZZZ1JZXW000001", text(host, R.id.dg_base_vin_value));
		// The count (1) comes from the single entry in the abbreviation list; the fault codes
		// start at (0).
		assertEquals(host.getString(R.string.str_im_readness) + "(1)", text(host, R.id.dg_readmess_sum));
		assertEquals(host.getString(R.string.str_falut_code) + "(0)", text(host, R.id.dg_faultcode_sum));

		DiagnoseInfo2 next = new DiagnoseInfo2();
		next.setSpeed("42 km/h");
		BasicFaultCodeBean misfire = new BasicFaultCodeBean();
		misfire.setTitle("P0301");
		next.getFaultCodeInfoList().add(misfire);
		// The update carries no VIN, so only the speed and the fault list are checked afterwards.
		host.diagnoseCallback2.updateDiagnoseInfo(next);
		assertEquals("42 km/h", text(host, R.id.dg_base_speed_value));
		// Tapping the fault-code tab must show its layout and hide the basic values.
		host.findViewById(R.id.dg_faultcode).performClick();
		assertEquals(View.VISIBLE, host.findViewById(R.id.layout_fault_code).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.layout_basic_value).getVisibility());
		ListView codes = (ListView) host.findViewById(R.id.lv_fault_code);
		// One adapter row, for the single code in the update.
		assertEquals(1, codes.getAdapter().getCount());
	}

	private static String text(DiagnoseActivity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}
}
