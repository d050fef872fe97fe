/*
 * Cancel button of the delete-site prompt. It does nothing, so the sites stay as they are.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

final class DeleteSiteCancelListener implements View.OnClickListener {
	final SiteItemLongClickListener listener;

	DeleteSiteCancelListener(SiteItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
	}
}
