/*
 * Base for tip dialogs showing a title, a plain or HTML message, and a checkbox whose label text
 * also toggles it. Every constructor ends in the context-only one, which inflates the layout and
 * starts the checkbox checked; the overloads then set title, message, cancelability and optional
 * label text. Subclasses implement doingFinish, which each of the three dialog buttons calls after
 * the base handling, passing the button index and the checkbox state.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;

public abstract class TipDialog extends BaseDialog {

	private View mContentView = null;
	private CheckBox mCheckBox = null;
	/*** 提示内容 **/
	private TextView mContentMessage;
	/*** 不在提示 **/
	private TextView mTipMessage;

	public TipDialog(Context context) {
		super(context);
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_tip, null);
		mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentMessage = (TextView) mContentView.findViewById(R.id.tv_message);
		mTipMessage = (TextView) mContentView.findViewById(R.id.tv_tip);
		// The dialog itself handles the label click, and onClick toggles the checkbox for it.
		mTipMessage.setOnClickListener(this);
		mCheckBox = (CheckBox) mContentView.findViewById(R.id.cb_tip);
		// Checked by default, so doingFinish receives true unless the user clears it.
		mCheckBox.setChecked(true);

	}

	public TipDialog(Context context, int title, int message,
			boolean isCanlce, boolean isHtml) {
		this(context);
		setTitle(title);
		// With isHtml the resource string is parsed as HTML markup; otherwise the resource id is
		// set directly.
		if (isHtml) {
			mContentMessage.setText(Html.fromHtml(context.getResources()
					.getString(message)));
		} else {
			mContentMessage.setText(message);
		}
		setCancelable(isCanlce);
	}

	public TipDialog(Context context, String title, String message,
			boolean isCanlce, boolean isHtml) {
		this(context);
		setTitle(title);
		setCancelable(isCanlce);
		// 要显示的内容
		if (isHtml) {
			mContentMessage.setText(Html.fromHtml(message));
		} else {
			mContentMessage.setText(message);
		}

	}

	public TipDialog(Context context, int title, int message,
			boolean isCanlce, boolean isHtml, int tip) {
		this(context, title, message, isCanlce, isHtml);
		mTipMessage.setText(tip);

	}

	public TipDialog(Context context, String title, String message,
			boolean isCanlce, boolean isHtml, String tip) {
		this(context, title, message, isCanlce, isHtml);
		mTipMessage.setText(tip);

	}

	public TipDialog(Context context, String message, boolean isCanlce,
			boolean isHtml) {
		// Message-only overloads pass a null title.
		this(context, null, message, isCanlce, isHtml);
	}

	public TipDialog(Context context, int message, boolean isCanlce,
			boolean isHtml) {
		// The message resource is resolved to a String here, so the String overload, including its
		// HTML branch, handles it.
		this(context, null, context.getResources().getString(message),
				isCanlce, isHtml);
	}

	public TipDialog(Context context, String message, boolean isCanlce,
			boolean isHtml, String tip) {
		this(context, null, message, isCanlce, isHtml, tip);
	}

	public TipDialog(Context context, int message) {
		this(context, message, true, false);
	}

	public TipDialog(Context context, int title, int message) {
		this(context, title, message, true, false);

	}

	public TipDialog(Context context, String title, String message) {
		this(context, title, message, true, false);

	}

	public TipDialog(Context context, int message, boolean isCanlce,
			boolean isHtml, int tip) {
		this(context, null, context.getResources().getString(message),
				isCanlce, isHtml);
		mTipMessage.setText(tip);
	}

	public abstract void doingFinish(int which, boolean ischeck);

	@Override
	public View createContentView() {
		return mContentView;
	}

	@Override
	public void onButton1Click(View view, int which) {
		super.onButton1Click(view, which);
		// Runs after the base handling and reads the checkbox as it is when the button is pressed.
		doingFinish(which, mCheckBox.isChecked());
	}

	@Override
	public void onButton2Click(View view, int which) {
		super.onButton2Click(view, which);
		doingFinish(which, mCheckBox.isChecked());
	}

	@Override
	public void onButton3Click(View view, int which) {
		super.onButton3Click(view, which);
		doingFinish(which, mCheckBox.isChecked());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Clicks on other views go only to the base handler.
		if (view.getId() == R.id.tv_tip) {
			mCheckBox.toggle();
		}
	}

	public void showCheckbox() {
		// The constructors never change these views' visibility, so without this call the layout's
		// own visibility applies.
		mCheckBox.setVisibility(View.VISIBLE);
		mTipMessage.setVisibility(View.VISIBLE);
	}

	public void setTextGravity(int iGravity) {
		mContentMessage.setGravity(iGravity);

	}

}
