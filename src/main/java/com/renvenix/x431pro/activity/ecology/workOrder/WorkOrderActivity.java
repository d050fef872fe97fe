package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;

/** Shows the shop's work orders; the store found by the store query ("store_info") becomes the current one, the other extras (e.g. the plate to look for) go to the list. */
public class WorkOrderActivity extends Activity {
	private static final String LIST = "com.renvenix.x431pro.activity.ecology.workOrder.fragment.WorkOrderListFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getSerializableExtra("store_info") != null) {
			WorkOrderState.getInstance().storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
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
