/*
 * Click listener that makes the given NormalWebActivity go back by calling its goBack.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
	private final NormalWebActivity a;
	
	WebBackClickListener(NormalWebActivity activity) {
		this.a = activity;
	}

	@Override
	public final void onClick(View v) {
		a.goBack();
	}
}
