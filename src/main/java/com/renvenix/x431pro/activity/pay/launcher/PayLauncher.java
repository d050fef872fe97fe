package com.renvenix.x431pro.activity.pay.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

/** Hands a payment to the app that takes it; the payment screen gets the result under request code 10. */
public class PayLauncher {

	public static void startUnionPay(Activity activity, String payData) {
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(payData)), 10);
		} catch (ActivityNotFoundException e) {
			NToast.shortToast(activity, R.string.pay_failed);
		}
	}
}
