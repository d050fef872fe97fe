/*
 * Handles taps on the RepairInfoFragment site grid. The cell one past the last site opens a dialog
 * for adding a site, and any other cell opens that site's URL through LoginChecker. For one
 * built-in position per edition, it first checks a preference and may show a tips dialog instead
 * of opening the site.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.IdentifixTipsDialog;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.InputCancelListener;
import com.renvenix.x431pro.widget.dialog.InputConfirmListener;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

final class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final RepairInfoFragment fragment;
	
	SiteItemClickListener(RepairInfoFragment repairInfoFragment) {
		fragment = repairInfoFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to siteCollections.size() is the add cell after the last site; for
		// example, with 8 built-in and 2 added sites it is position 10.
		if (position == fragment.siteCollections.size()) {
			InputDialog addSiteDialog = new AddSiteDialog(this, fragment.getActivity(),
					fragment.getResources().getString(
							R.string.setting_add_website), "");
			addSiteDialog.setPositiveButton(R.string.btn_confirm, true, new InputConfirmListener(addSiteDialog));
			addSiteDialog.setNegativeButton(R.string.btn_canlce, true, new InputCancelListener(addSiteDialog));
			addSiteDialog.setCanceledOnTouchOutside(false);
			addSiteDialog.setTitleStyle(2);
			addSiteDialog.show();
		} else {
			// 该位置的站点按设置先显示提示框
			if ((0 == position && !AppUtils.isCustomEdition()) || (3 == position && AppUtils.isCustomEdition())) {
			    if (PreferenceHelper.getInstance(fragment.mContext).getString("show_identifix_tips", "1").equals("1")) {
	                MessageDialog identifixTipsDialog = new IdentifixTipsDialog(fragment.mContext, fragment.mContext);
	                identifixTipsDialog.setPositiveButton(R.string.btn_confirm, true, null);
	                identifixTipsDialog.create();
	                identifixTipsDialog.show();
	            } else {
	                LoginChecker.openUrl(fragment.mContext, fragment.siteCollections.get(position).url);
                }
			} else {
                LoginChecker.openUrl(fragment.mContext, fragment.siteCollections.get(position).url);
            }
		}
	}
}
