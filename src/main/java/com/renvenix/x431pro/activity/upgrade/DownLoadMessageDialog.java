/*
 * Presents an upgrade-complete message with two buttons and hands each click to an abstract
 * callback that a subclass implements: confirm goes to oneOnClickListener and continue-update to
 * twoOnClickListener.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.mibevik.expedition.pro.R;

/**
 * Determine whether to continue the update in a dialog
 */
public abstract class DownLoadMessageDialog extends BaseDialog {

	public DownLoadMessageDialog(Context context) {
		super(context);
	}

	@Override
	public View createContentView() {
		return null;
	}

	/**
	 * All of the title, message, cancelability and both buttons are set before show(), so the
	 * dialog is fully configured when it appears.
	 */
	public void showSuccessDialog() {
		setTitle(R.string.tab_menu_upgrade);
		setMessageText(R.string.txt_update_ok);
		setCancelable(true);
		setPositiveButton(R.string.common_confirm, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						oneOnClickListener();
					}
				});
		setNegativeButton(R.string.continue_update, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						twoOnClickListener();
					}
				});
		applyButtonBackground(2);
		show();
	}

	public abstract void oneOnClickListener();

	public abstract void twoOnClickListener();

}
