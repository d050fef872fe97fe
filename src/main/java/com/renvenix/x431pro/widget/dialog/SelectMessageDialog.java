/*
 * Base for yes/no prompts that is not a Dialog itself. Each showDialog or showDifDialog call
 * builds and shows a new MessageDialog whose confirm and cancel buttons call the abstract
 * yesOnClickListener and noOnClickListener. The instance keeps no dialog reference, so every call
 * opens a fresh dialog with the same two actions. The variants differ in taking strings or
 * resource ids, in button labels, and in whether and when applyButtonBackground(2) runs.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.mibevik.expedition.pro.R;

public abstract class SelectMessageDialog {

	/**
	 * 只有title，message,确认和取消
	 * 
	 * @param mContext
	 * @param title
	 * @param message
	 * @param cancelable
	 */
	public void showDialog(Context mContext, String title, String message,
			 boolean cancelable) {
		MessageDialog messageDialog = new MessageDialog(mContext, title,
				message, cancelable);
		// In this string form applyButtonBackground(2) runs before the buttons are added; the
		// showDifDialog forms call it after.
		messageDialog.applyButtonBackground(2);
		messageDialog.setPositiveButton(R.string.btn_confirm, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});

		messageDialog.setNegativeButton(R.string.btn_canlce, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
		messageDialog.show();
	}

	/**
	 * The resource-id showDialog form applies no button background.
	 */
	public void showDialog(Context mContext, int title, int message,
			 boolean cancelable) {
		MessageDialog messageDialog = new MessageDialog(mContext, title,
				message, cancelable);
		messageDialog.setPositiveButton(R.string.btn_confirm, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});

		messageDialog.setNegativeButton(R.string.btn_canlce, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
		messageDialog.show();

	}

	/**
	 * icon is ignored; the call is the same as the form without it.
	 */
	public void showDialog(Context mContext, int title, int message, int icon,
			boolean cancelable) {
		showDialog(mContext, title, message, cancelable);
	}

	/**
	 * 确认和取消，设置按钮背景
	 * 
	 * @param mContext
	 * @param title
	 * @param message
	 * @param cancelable
	 */
	public void showDifDialog(Context mContext, int title, int message,
			 boolean cancelable) {
		// Same as showDialog with resource ids, plus applyButtonBackground(2) applied after the
		// buttons are added.
		MessageDialog messageDialog = new MessageDialog(mContext, title,
				message, cancelable);
		messageDialog.setPositiveButton(R.string.btn_confirm, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});

		messageDialog.setNegativeButton(R.string.btn_canlce, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
		messageDialog.applyButtonBackground(2);
		messageDialog.show();

	}

	// left/right为0时使用默认的确认/取消文字
	public void showDifDialog(Context mContext, int title, int message, int left,
			int right, boolean cancelable) {
		MessageDialog messageDialog = new MessageDialog(mContext, title,
				message, cancelable);
		// For example, left 0 gives the btn_confirm label, while a nonzero right is used as the
		// cancel button's string resource.
		messageDialog.setPositiveButton(left == 0 ? R.string.btn_confirm : left, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});

		messageDialog.setNegativeButton(right == 0 ? R.string.btn_canlce : right, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
		messageDialog.applyButtonBackground(2);
		messageDialog.show();
	}

	/**
	 * 确认和取消，设置按钮背景
	 * 
	 * @param mContext
	 * @param title
	 * @param message
	 * @param cancelable
	 */
	public void showDifDialog(Context mContext, String title, String message,
			boolean cancelable) {
		// String-argument form; the button background is applied after both buttons exist.
		MessageDialog messageDialog = new MessageDialog(mContext, title,
				message, cancelable);
		messageDialog.setPositiveButton(R.string.btn_confirm, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});
		messageDialog.setNegativeButton(R.string.btn_canlce, true,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
		messageDialog.applyButtonBackground(2);
		messageDialog.show();
	}

	/**
	 * Runs when the confirm button of any dialog shown by this instance is clicked.
	 */
	public abstract void yesOnClickListener();

	/**
	 * Runs when the cancel button is clicked.
	 */
	public abstract void noOnClickListener();

}
