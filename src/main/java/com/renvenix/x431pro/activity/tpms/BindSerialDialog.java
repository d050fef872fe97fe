/*
 * Builds its view in code: a serial field with a hint, a code field and one button whose clicks
 * come back to this dialog. A click reads both fields trimmed. An empty serial marks its field
 * with an error and goes no further; otherwise the subclass's onBindConfirm gets both strings. The
 * dialog does not close itself, so closing it is up to the subclass.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

/** Asks for the serial number of a TPMS tool and its binding code; confirm hands both on. */
public abstract class BindSerialDialog extends Dialog implements View.OnClickListener {
	public EditText serialEdit;
	public EditText codeEdit;
	public Button confirmButton;

	public BindSerialDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.mine_tpmsgun_bind_title);
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		serialEdit = new EditText(context);
		serialEdit.setHint(R.string.view_serial_no);
		codeEdit = new EditText(context);
		confirmButton = new Button(context);
		confirmButton.setText(R.string.btn_ait_binding);
		confirmButton.setOnClickListener(this);
		layout.addView(serialEdit);
		layout.addView(codeEdit);
		layout.addView(confirmButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String serialNo = serialEdit.getText().toString().trim();
		if (TextUtils.isEmpty(serialNo)) {
			serialEdit.setError(getContext().getString(R.string.tpmsgun_serial_notexit));
			return;
		}
		// Only the serial is checked: a serial of only spaces fails, but an empty code still
		// reaches onBindConfirm as "".
		onBindConfirm(serialNo, codeEdit.getText().toString().trim());
	}

	public abstract void onBindConfirm(String serialNo, String authCode);
}
