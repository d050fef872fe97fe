/*
 * Registers with ActivityStack and, on first creation only, adds ProductFragment with the intent
 * extras as its arguments. Both the on-screen back button and the hardware back key go through
 * OrderBaseBackListener.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Fragment;
import android.os.Bundle;
import android.app.Activity;
import android.view.KeyEvent;

import com.renvenix.framework.common.ActivityStack;
import com.renvenix.x431.diag.R;

/** Hosts the renewal product page (ProductFragment); the intent extras become its arguments. */
public class OrderBaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_base);
		// A recreated activity gets its fragment back from the fragment manager, so it is only
		// added when there is no saved state.
		if (savedInstanceState == null) {
			String className = ProductFragment.class.getName();
			Fragment fragment = Fragment.instantiate(this, className, getIntent().getExtras());
			getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, className).commit();
		}
		findViewById(R.id.btn_back).setOnClickListener(new OrderBaseBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is called with a null view, so its onClick must not use the view; returning
		// true keeps the default back handling from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			new OrderBaseBackListener(this).onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
