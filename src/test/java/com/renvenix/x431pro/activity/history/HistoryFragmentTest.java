package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
	@Test
	public void aSavedVehicleIsListedAndOpensItsRecord() {
		Application app = RuntimeEnvironment.getApplication();
		VehicleRecord record = new VehicleRecord();
		record.setVin("WVWZZZ1KZAW000123");
		record.setPackage_id("VW");
		record.setCar_brand("VOLKSWAGEN");
		record.setModel("Golf");
		record.setYear("2010");
		HistoryManager2.getInstance(app).saveVehicleRecord(record);

		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("diagnose_flag", DiagnoseManager.historyFragmentName);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
		ListView list = (ListView) activity.currentFragment.getView().findViewById(R.id.lv_history);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("VW", ((TextView) row.findViewById(R.id.tv_package_id)).getText().toString());

		row.findViewById(R.id.view_history_item_bg).performClick();
		activity.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		HistoricalRecordsFragment details = (HistoricalRecordsFragment) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		assertEquals("WVWZZZ1KZAW000123", ((TextView) details.getView().findViewById(R.id.tv_vin_value)).getText().toString());
	}
}
