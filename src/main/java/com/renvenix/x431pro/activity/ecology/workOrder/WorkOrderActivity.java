package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;

/** Shows the shop's work orders; the store found by the store query ("store_info") becomes the current one, the other extras (e.g. the plate to look for) go to the list. Without a store it only says so, as the store query does. */
public class WorkOrderActivity extends Activity {
	private static final String LIST = "com.renvenix.x431pro.activity.ecology.workOrder.fragment.WorkOrderListFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getSerializableExtra("store_info") != null) {
			WorkOrderState.getInstance().storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
		}
		if (WorkOrderState.getInstance().storeInfo == null) {
			Toast.makeText(this, R.string.ecology_no_store_tip, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		FrameLayout container = new FrameLayout(this);
		container.setId(android.view.View.generateViewId());
		setContentView(container);
		if (savedInstanceState == null) {
			Fragment list = Fragment.instantiate(this, LIST, getIntent().getExtras());
			getFragmentManager().beginTransaction().add(container.getId(), list, LIST).commit();
		}
	}
}
