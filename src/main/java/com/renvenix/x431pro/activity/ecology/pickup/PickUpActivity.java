/*
 * Hosts the vehicle reception. On create it stores the passed store as the shared WorkOrderState
 * store, sets the common fragment layout and adds ScanVinPlateFragment with the intent's extras.
 * One ActivityCallback at a time can register, and every activity result is forwarded to it, so
 * the fragment gets the scanner output back.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.fragment.ScanVinPlateFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;

/** Vehicle reception for the store found by the store query: the scan page, which gets the scanners' results. */
public class PickUpActivity extends BaseActivity implements GoloActivityHost {
	private ActivityCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read only when present, so a missing extra keeps whatever store the shared state already
		// holds.
		if (getIntent().getSerializableExtra("store_info") != null) {
			WorkOrderState.getInstance().storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
		}
		setContentLayout(R.string.ecology_pick_up_order, R.layout.layout_common_fragment);
		// Added only on the first create. After a restore the framework brings the fragment back
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			addFragment(ScanVinPlateFragment.class.getName(), getIntent().getExtras());
		}
	}

	@Override
	public void setActivityCallback(ActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	public void removeCallback(long id) {
		// A caller whose id doesn't match the registered callback leaves it in place, so an older
		// owner can't remove a newer owner's callback.
		if (callback != null && callback.getCallbackId() == id) {
			callback = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results arriving while no callback is registered are not forwarded anywhere.
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
