/*
 * Registers with ActivityStack, shows the order layout and, on first creation only, adds
 * BillInfoFragment with the intent extras, including "orderNO", as its arguments. The back button
 * just finishes.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Fragment;
import android.os.Bundle;
import android.app.Activity;

import com.renvenix.framework.common.ActivityStack;
import com.renvenix.x431.diag.R;

/** Hosts the invoice page (BillInfoFragment) of the order given by the "orderNO" extra. */
public class BillInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_base);
		// After a recreation the fragment manager restores the earlier fragment itself, so adding
		// one here would stack a duplicate.
		if (savedInstanceState == null) {
			String className = BillInfoFragment.class.getName();
			Fragment fragment = Fragment.instantiate(this, className, getIntent().getExtras());
			getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, className).commit();
		}
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
	}
}
