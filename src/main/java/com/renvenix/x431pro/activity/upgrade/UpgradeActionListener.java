/*
 * Forwards list actions from the upgrade screen to UpgradeFragment, storing what was chosen on the
 * fragment before it starts the matching request or menu. A select-all change updates bottom-right
 * button 1, an item click triggers request 2201 under a loading dialog, and the document menu
 * wires a new popup to DocumentItemClickListener.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

/**
 * 升级功能动作监听
 */
final class UpgradeActionListener implements UpgradeActivity2 {
	final UpgradeFragment fragment;

	UpgradeActionListener(UpgradeFragment upgradeFragment) {
		this.fragment = upgradeFragment;
	}

	/**
	 * 多选
	 */
	@Override
	public final void onSelectAllChanged() {
		UpgradeFragment.access$7200(this.fragment);
		// isAllSelected is read only after access$7200 has run, so the branch follows whatever
		// state that call leaves; the button stays enabled either way, and its label changes only
		// outside compact mode.
		if (this.fragment.isAllSelected) {
			this.fragment.resetBottomRightEnable(1, true);
			this.fragment.setBottomRightCheck(1, true);
			if (!GDApplication.isCompactMode()){
				this.fragment.resetBottomRightViewText(1,
				this.fragment.getString(R.string.common_unselect));
			}
		} else {
			this.fragment.resetBottomRightEnable(1, true);
			this.fragment.setBottomRightCheck(1, false);
			if (!GDApplication.isCompactMode()){
				this.fragment.resetBottomRightViewText(1,
				this.fragment.getString(R.string.common_select));
			}
		}
	}

	@Override
	public final void onSoftItemClick(View view, String softName, int position) {
		this.fragment.selectedSoftName = softName;
		this.fragment.anchorView = view;
		this.fragment.selectedPosition = position;
		LoadingDialog.showLoadingDelegate(this.fragment.mContext,
				this.fragment.mContext.getString(R.string.refresh_txt));
		this.fragment.request(2201);
	}

	@Override
	public final void onShowDocMenu(PadSoftInfo padSoftInfo, View view) {
		this.fragment.anchorView = view;
		// The list is cleared first so that repeated taps do not stack entries; the order of the
		// three adds fixes positions 0, 1 and 2, which DocumentItemClickListener switches on.
		this.fragment.menuItems.clear();
		this.fragment.menuItems
				.add(this.fragment.getString(R.string.upgrade_intro));
		this.fragment.menuItems
				.add(this.fragment.getString(R.string.text_softwareintroduction));
		this.fragment.menuItems
				.add(this.fragment.getString(R.string.text_attentions));
		this.fragment.popupMenu = new SerialNoPopupMenu(
				this.fragment.mContext);
		this.fragment.popupMenu.onItemClickListener = new DocumentItemClickListener(
				this, padSoftInfo);
		// The listener is attached in every case, but the popup is shown only when the fragment
		// back stack is empty.
		if (this.fragment.getFragmentManager()
				.getBackStackEntryCount() == 0) {
			this.fragment.popupMenu.show(this.fragment.anchorView,
					this.fragment.menuItems, new boolean[0]);
		}
	}
}
