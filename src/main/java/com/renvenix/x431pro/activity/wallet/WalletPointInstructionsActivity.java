/*
 * A static screen that shows how wallet points are earned.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** How the wallet gets its points. */
public class WalletPointInstructionsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the screen's title string and its fixed content layout; no data is loaded.
		setContentLayout(R.string.wallet_point_instructions, R.layout.layout_wallet_point_instructions);
	}
}
