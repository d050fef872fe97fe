/*
 * Click listener that closes the activity's dialog, sets the is_need_refresh_ait_sn preference to
 * true, then finishes the activity, in that order.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;

final class ExitConfirmClickListener implements View.OnClickListener {
	private final MineModelActivity a;
	
	ExitConfirmClickListener(MineModelActivity activity) {
		this.a = activity;
	}

	@Override
	public final void onClick(View v) {
		a.dialog.dismiss();
		
		PreferenceHelper.getInstance(a.activityContext)
			.putBoolean("is_need_refresh_ait_sn", true);// 退出前将标识改为true
		a.finish();
	}
}
