/*
 * Switches the three tabs of AustraDeatilFragment. Each tap runs select once per tab, so exactly
 * the tapped tab is highlighted and its layout shown. The other two tabs turn transparent and
 * their layouts are set to GONE.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/** The three tabs of the EOBD values page: the tapped tab is highlighted and its layout shown. */
final class TabClickListener implements View.OnClickListener {

	final AustraDeatilFragment fragment;

	TabClickListener(AustraDeatilFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		select(fragment.baseButton, fragment.basicLayout, v);
		select(fragment.readnessButton, fragment.readnessLayout, v);
		select(fragment.faultCodeButton, fragment.faultCodeLayout, v);
	}

	/**
	 * Compares by reference. A view that is none of the three tabs leaves all three unselected and
	 * hidden.
	 */
	private void select(TextView tab, View layout, View clicked) {
		boolean selected = tab == clicked;
		tab.setBackgroundColor(selected ? fragment.getResources().getColor(R.color.select_text_color) : Color.TRANSPARENT);
		layout.setVisibility(selected ? View.VISIBLE : View.GONE);
	}
}
