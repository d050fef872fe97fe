package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.widget.dialog.MessageDialog;

/** The repair-info subscription prompt: try, buy or renew for the account's token and serial number. */
public class CyPurchaseDialog extends MessageDialog {
	public final Activity activity;
	public final String token;
	public final String serialNo;

	public CyPurchaseDialog(Context context, String title, Activity activity, String token, String serialNo) {
		super(context);
		setTitle(title);
		this.activity = activity;
		this.token = token;
		this.serialNo = serialNo;
	}
}
