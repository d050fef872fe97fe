/*
 * Offers deletion, through a confirm dialog, when the user long-presses a site they added to the
 * RepairInfoFragment grid. The confirm listener receives the pressed position.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class SiteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RepairInfoFragment fragment;

	SiteItemLongClickListener(RepairInfoFragment repairInfoFragment) {
		fragment = repairInfoFragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// 前 8 个为默认站点，不能删除
		if (position >= 8 && position != fragment.siteCollections.size()) {
			ConfirmDialog deleteSiteDialog = new ConfirmDialog(fragment.mContext, fragment.getResources().getString(R.string.btn_del), fragment.getResources()
					.getString(R.string.setting_delete_website), false, (byte) 0);
			deleteSiteDialog.setPositiveButton(fragment.getResources().getString(R.string.btn_confirm), true, new DeleteSiteConfirmListener(this, position));
			deleteSiteDialog.setNegativeButton(fragment.getResources().getString(R.string.btn_canlce), true, new DeleteSiteCancelListener(this));
			deleteSiteDialog.setTitleStyle(2);
			deleteSiteDialog.show();
		}
		// Returning true consumes every long press, even ignored ones, so no item click follows
		// it.
		return true;
	}

}
