/*
 * Hosts BackgroundDiagFragment in the shared single-fragment layout and lets that fragment handle
 * the back key first.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BackgroundDiagFragment;

/**
 * 后台诊断Activity
 * 
 */
public class BackgroundDiagActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
        // Added only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
        	addContentFragment(BackgroundDiagFragment.class.getName(), getIntent().getExtras());
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Fragment fr = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			// The fragment consumes back by returning true; otherwise the activity's default
			// handling runs.
			if (null != fr && fr instanceof BaseFragment) {
				if(((BaseFragment) fr).onKeyDown(keyCode, event)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
