package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.wallet.sellerapp.SellerAppInstaller;

/** The wallet recommendation: opens the seller app, or downloads and installs it first. */
public class WalletRecommendActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.string.wallet_recommend, R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			new SellerAppInstaller(this).checkAndInstall();
		}
	}
}
