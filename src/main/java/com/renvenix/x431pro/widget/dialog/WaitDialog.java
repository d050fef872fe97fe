/*
 * Loading dialog that shows the loading layout with an optional message over a transparent frame.
 * Both constructors set cancelability and apply a device-default dialog theme to the context
 * before inflating the layout. Neither uses the title argument.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.renvenix.x431pro.utils.StringUtils;
import com.mibevik.expedition.pro.R;

public class WaitDialog extends Dialog {
	/**
	 * @param ctx
	 * @param cancelable
	 * @param title
	 *            暂时不用
	 * @param tipMsg
	 *            提示语
	 */
	@SuppressWarnings("deprecation")
	public WaitDialog(Context ctx, boolean cancelable, String title,
			String tipMsg) {
		super(ctx);
		setCancelable(cancelable);

		// The theme is applied before setContentView so the inflated layout picks it up.
		this.getContext().setTheme(
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

		setContentView(R.layout.layout_dialog_loading);

		TextView tv = (TextView) findViewById(android.R.id.message);
		// When tipMsg is empty by StringUtils.isEmpty, the layout's own message text stays.
		if(! StringUtils.isEmpty(tipMsg)){

			tv.setText(tipMsg);
		}
		Window window = getWindow();
		// Alpha 0 hides the window's decor background, so only the layout's own views are drawn.
		window.getDecorView().getBackground().setAlpha(0);
	}

	public WaitDialog(Context ctx, boolean cancelable, int title, int tipMsg) {
		super(ctx);
		setCancelable(cancelable);
		this.getContext().setTheme(
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading);

		TextView tv = (TextView) findViewById(android.R.id.message);
		// Here tipMsg is a string resource id and is set without an emptiness check.
		tv.setText(tipMsg);
		Window window = getWindow();
		window.getDecorView().getBackground().setAlpha(0);
	}

}
