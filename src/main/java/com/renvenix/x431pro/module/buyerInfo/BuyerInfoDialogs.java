/*
 * Builds an alert dialog with a receiver field and a phone field, checks both when the user
 * confirms, and passes them as a JSON object with keys "name" and "phone" to a listener. The
 * listener answers through a callback. The positive button gets a null listener in the builder and
 * a real one after show(), so tapping it never closes the dialog by itself. Only the callback's
 * onSuccess dismisses it; onFailure shows the message and leaves the fields open for another try.
 */
package com.renvenix.x431pro.module.buyerInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the buyer for the recipient and phone of an order; the dialog stays open until the page accepts them. */
public final class BuyerInfoDialogs {

	/**
	 * The implementation does the actual work with the buyer data and has to call onSuccess or
	 * onFailure on the callback it gets; until onSuccess runs, only the cancel button closes the
	 * dialog.
	 */
	public interface BuyerInfoListener {
		interface BuyerInfoCallback {
			void onSuccess();

			void onFailure(String message);
		}

		void onConfirm(JSONObject jsonObject, BuyerInfoCallback callback);
	}

	private BuyerInfoDialogs() {
	}

	public static AlertDialog show(final Activity activity, final BuyerInfoListener listener) {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		final EditText nameEdit = new EditText(activity);
		nameEdit.setHint(R.string.receiver_null);
		final EditText phoneEdit = new EditText(activity);
		phoneEdit.setHint(R.string.contact_telephone_null);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		content.addView(nameEdit);
		content.addView(phoneEdit);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.contact).setView(content)
				.setPositiveButton(R.string.common_confirm, null).setNegativeButton(R.string.common_cancel, null).show();
		// getButton only returns the button once the dialog is shown, so this step must come after
		// show(); replacing the listener here is what stops the default dismiss-on-click.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String phone = phoneEdit.getText().toString().trim();
				// The values are trimmed, so input made only of spaces counts as empty; the name
				// is checked first, so with both fields empty only the receiver toast appears.
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showToast(activity, R.string.receiver_null);
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.showToast(activity, R.string.contact_telephone_null);
					return;
				}
				JSONObject info = new JSONObject();
				try {
					info.put("name", name);
					info.put("phone", phone);
				} catch (JSONException e) {
					return;
				}
				// Each confirm builds a fresh object, so a failed attempt followed by a corrected
				// one calls onConfirm again with the new values.
				listener.onConfirm(info, new BuyerInfoListener.BuyerInfoCallback() {
					@Override
					public void onSuccess() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(String message) {
						ToastUtils.showText(activity, message);
					}
				});
			}
		});
		// The dialog is returned already showing, so the caller can dismiss it or attach a cancel
		// listener.
		return dialog;
	}
}
