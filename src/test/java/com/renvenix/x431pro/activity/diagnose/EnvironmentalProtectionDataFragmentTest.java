/*
 * Seeds the shared DiagnoseProcessInfoUtil singleton with vehicle info, opens
 * EnvironmentalProtectionDataFragment in a DiagnoseActivity, and checks the vehicle page. It then
 * adds a readiness entry to the same singleton's list and pushes a BasicBean of type "2" through
 * onDataReceived before checking the first row of the monitor page. The order matters: the
 * singleton must hold the data before the page is built or refreshed.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentalProtectionDataFragmentTest {
	@Test
	public void emissionsPageShowsTheVehicleAndEachReadinessMonitorWithItsStatus() {
		EP_VehicleInfo vehicle = new EP_VehicleInfo();
		vehicle.setArrECU(new ArrayList<EP_ECUInfoBean>());
		vehicle.setFaultCodeLampStatus("1");
		vehicle.setIgnition_Type("0");
		vehicle.setObd_req("EOBD");
		vehicle.setODO("12345");
		vehicle.setClearDTCODO("-1");
		// The fragment is shown with a null bundle, so the singleton is the only place the ODO on
		// page 0 can come from. It has to be stored before showFragmentWithBundle.
		DiagnoseProcessInfoUtil.getInstance().setEp_VehicleInfo(vehicle);
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		host.showFragmentWithBundle(EnvironmentalProtectionDataFragment.class.getName(), null, false);
		// Runs the fragment transaction now, so currentFragment and its views exist before the
		// cast below.
		host.getFragmentManager().executePendingTransactions();
		EnvironmentalProtectionDataFragment page = (EnvironmentalProtectionDataFragment) host.currentFragment;
		// Asks the pager's adapter to build page 0 directly instead of depending on a layout pass.
		View info = (View) page.viewPager.getAdapter().instantiateItem(page.viewPager, 0);
		assertEquals(host.getString(R.string.ep_odo) + " 12345", text(info, R.id.tv_vehicle_odo));
		// Lamp status "1" is expected to render as the ep_open text, joined straight onto its
		// label with no space. The ODO line above does use a space.
		assertEquals(host.getString(R.string.ep_Vehicle_dtc_status) + host.getString(R.string.ep_open), text(info, R.id.tv_ep_Vehicle_dtc_status));

		AbbreviationBean catalyst = new AbbreviationBean();
		catalyst.setName("Catalyst");
		catalyst.setValue("2");
		// The monitor goes into the singleton's list. The BasicBean passed next carries only the
		// type.
		DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData().add(catalyst);
		BasicBean ready = new BasicBean();
		ready.setType("2");
		ArrayList<BasicBean> data = new ArrayList<BasicBean>();
		data.add(ready);
		page.onDataReceived(data);
		// Page 2 is the one holding the lv_iupr_show monitor list, built the same way as page 0.
		View monitorPage = (View) page.viewPager.getAdapter().instantiateItem(page.viewPager, 2);
		ListView monitors = (ListView) monitorPage.findViewById(R.id.lv_iupr_show);
		View row = monitors.getAdapter().getView(0, null, monitors);
		assertEquals("Catalyst", text(row, R.id.title));
		// The value "2" set above is expected to show as the not-ready status text.
		assertEquals(host.getString(R.string.ep_ready_status_not_ready), text(row, R.id.tv_value));
	}

	/**
	 * Finds the view with the given id under parent and returns its text. It fails with a cast or
	 * null error if the id is missing or is not a TextView.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
