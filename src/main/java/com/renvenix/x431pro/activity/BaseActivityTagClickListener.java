/*
 * Calls the activity's onTagViewClick with the clicked view and its tag; the tag must be an
 * Integer.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityTagClickListener implements View.OnClickListener {
	private final BaseActivity activity;
	
	BaseActivityTagClickListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A tag that is null throws when unboxed, and a tag of any other type fails the cast.
		activity.onTagViewClick(((Integer) v.getTag()).intValue(), v);
	}
}
