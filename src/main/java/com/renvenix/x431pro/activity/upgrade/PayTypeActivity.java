/*
 * Hosts PayTypeFragment in the common fragment layout under the pay title and passes the launching
 * intent's extras on unchanged. The left title area is hidden when GDApplication.G() returns true.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;

public class PayTypeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setTitleContent(R.string.mine_pay);
		if(GDApplication.G()){
			titleLeftLayout.setVisibility(View.GONE);
		}
		
		Bundle b = getIntent().getExtras();
		addFragment(PayTypeFragment.class.getName(), b);
	}

}
