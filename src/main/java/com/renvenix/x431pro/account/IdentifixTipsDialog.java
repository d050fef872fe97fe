/*
 * Asks before opening Identifix; confirming stores whether to ask again and then opens it.
 */
package com.renvenix.x431pro.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.SlidingMenuHelper;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

/** Asks before opening Identifix; its check box keeps ("1") or stops ("0") the question, under show_identifix_tips. */
public class IdentifixTipsDialog extends MessageDialog {
	private final Context mContext;
	private CheckBox checkBox;

	/**
	 * context builds the dialog, while mContext is used both for the preference and for starting
	 * Identifix.
	 */
	public IdentifixTipsDialog(Context context, Context mContext) {
		super(context);
		this.mContext = mContext;
		setTitle(R.string.tab_menu_Identifix);
	}

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_tip, null);
		((TextView) view.findViewById(R.id.tv_message)).setText(R.string.identifix_dialog_tips);
		checkBox = (CheckBox) view.findViewById(R.id.cb_tip);
		// The box starts checked, so confirming without touching it keeps the question on.
		checkBox.setChecked(true);
		return view;
	}

	@Override
	public void onButton1Click(View view, int which) {
		// Stores "1" when the box is checked or was never made and "0" when cleared; the
		// preference is written before Identifix starts.
		PreferencesManager.getInstance(mContext).put("show_identifix_tips", checkBox == null || checkBox.isChecked() ? "1" : "0");
		SlidingMenuHelper.startIdentifix(mContext);
		super.onButton1Click(view, which);
	}
}
