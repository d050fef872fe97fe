/*
 * Collects a VIN through a dropdown field fed by the saved history, an on-screen keyboard and an
 * optional scan button; subclasses supply onVinConfirmed, onSkip and onScan. The constructor reads
 * vin_list from preferences and wires the views and the type-dependent options. showInput then
 * attaches the confirm and skip buttons and shows the dialog. dismiss calls onSkip when the dialog
 * is showing, while closeDialog bypasses that, which is how the confirm and skip listeners close
 * without an extra onSkip call.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.VinKeyboard;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.util.ArrayList;

public abstract class VinEntryDialog extends BaseDialog {
	/**
	 * typeDefault keeps the clear icon. The other two modes hide it, and typeRestricted also caps
	 * input at 500 characters, puts the keyboard in its restricted mode, and skips validation and
	 * history on confirm.
	 */
	public static int typeDefault = 0;
	public static int typeOptional = 1;
	public static int typeRestricted = 2;
	Context context;

	VinDropdownEditText vinInput;
	private ImageView scanImage;
	private LinearLayout keyboardLayout;
	private TextView messageView3;
	private View view = null;
	/**
	 * Recent VINs, newest first; replaced by the list decoded from the vin_list preference and
	 * reordered by the confirm listener.
	 */
	ArrayList<String> vinHistory = new ArrayList<String>();
	public boolean showSkip = true;
	public boolean scanEnabled = true;

	int type = typeDefault;

	private VinKeyboard keyboardHelper;

	private VinEntryDialog(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_input_vin, null);
	}

	public VinEntryDialog(Context context, String title) {
		// Default mode with an empty message, so the message view keeps its layout state.
		this(context, title, "", 0);
	}

	public VinEntryDialog(Context context, String title, String message,
			int type) {
		this(context);
		this.context = context;
		this.type = type;
		String list = PreferenceHelper.getInstance(this.context).getString(
				"vin_list");
		// A missing or empty preference keeps the empty list, and a decode failure is printed and
		// also keeps it.
		if (list != null && !list.equals("")) {
			try {
				vinHistory = StringUtils
						.stringToObject(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		vinInput = (VinDropdownEditText) view
				.findViewById(R.id.edit_vin_input);
		if (type != typeDefault) {
			vinInput.setClearIconVisible(false);
		}
		messageView3 = (TextView) view.findViewById(R.id.tv_message);
		if (type == typeRestricted) {
			vinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		}
		vinInput.setListTextSize(26);
		scanImage = (ImageView) view.findViewById(R.id.image_scan_vin);
		keyboardLayout = (LinearLayout) view
				.findViewById(R.id.view_input_keyboard);
		keyboardLayout.setVisibility(View.VISIBLE);

		keyboardHelper = new VinKeyboard(vinInput, view,
				type == typeRestricted);

		scanImage.setOnClickListener(new VinEntryScanClickListener(this));

		vinInput.setView(vinInput);
		vinInput.setList(vinHistory);

		// message must not be null; an empty string leaves the message view as the layout defines
		// it.
		if (!message.isEmpty()) {
			messageView3.setText(message);
			messageView3.setVisibility(View.VISIBLE);
		}

		this.setTitleText(title);
	}

	@Override
	public final View createContentView() {
		return view;
	}

	public abstract void onVinConfirmed(String vin);

	public abstract void onSkip();

	@Override
	public void dismiss() {
		// onSkip runs only when a showing dialog is dismissed or cancelled through this method;
		// closeDialog skips it.
		if (this.isShowing()) {
			onSkip();
		}
		super.dismiss();
	}

	public abstract void onScan();

	/**
	 * Only the confirm listener's checks follow a later change; the clear icon, length filter and
	 * keyboard mode were chosen in the constructor.
	 */
	public final void setType(int type) {
		this.type = type;
	}

	public final void showInput() {
		setPositiveButton(R.string.btn_confirm, false,
				new VinConfirmClickListener(this));

		// showSkip must be set before this call to have any effect.
		if (showSkip) {
			setNegativeButton(R.string.skip, false, new VinSkipClickListener(
					this));
		}
		// Without a camera the scan row is hidden even if scanEnabled was true, and scanEnabled is
		// left false for later reads.
		if (!ComponentUtil.hasCamera()) {
			scanEnabled = false;
		}
		((View) scanImage.getParent())
				.setVisibility(scanEnabled ? View.VISIBLE : View.GONE);
		this.setCanceledOnTouchOutside(false);
		show();
	}

	public final void closeDialog() {
		super.dismiss();
	}
}
