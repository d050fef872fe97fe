/*
 * Confirm button of the delete-site prompt. It deletes the site at the stored position from the
 * DAO, from the drawable list and from the fragment's reloaded collection, then refreshes the
 * grid.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

final class DeleteSiteConfirmListener implements View.OnClickListener {
	final SiteItemLongClickListener listener;
	final int position;

	DeleteSiteConfirmListener(SiteItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		RepairInfoFragment fragment = listener.fragment;
		// The DAO entry is looked up before anything is removed. The same position indexes
		// siteCollections and siteDrawables, so the two lists must stay aligned.
		fragment.siteDao.delete(fragment.siteCollections.get(position));
		fragment.siteDrawables.remove(position);
		// Reloads siteCollections from storage, so that list no longer holds the deleted site. The
		// drawables were trimmed by hand above.
		fragment.loadCollections();
		fragment.adapter.setData(fragment.siteCollections, fragment.siteDrawables);
		fragment.adapter.notifyDataSetChanged();
	}
}
