/*
 * Drives the buyer info dialog through its listener, which records the JSON and the callback it is
 * handed. Fields are found by walking the dialog's views. The tests check that the dialog closes
 * only after the page's callback reports success, and that with an empty phone the listener is not
 * called.
 */
package com.renvenix.x431pro.module.buyerInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyerInfoDialogsTest {
	/**
	 * Null until the dialog calls onConfirm, so a null after a click means nothing was sent.
	 */
	private JSONObject confirmed;
	private BuyerInfoDialogs.BuyerInfoListener.BuyerInfoCallback pageCallback;

	private AlertDialog show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		return BuyerInfoDialogs.show(activity, new BuyerInfoDialogs.BuyerInfoListener() {
			@Override
			public void onConfirm(JSONObject jsonObject, BuyerInfoCallback callback) {
				confirmed = jsonObject;
				pageCallback = callback;
			}
		});
	}

	/**
	 * Depth-first, so fields come in layout order; the tests take index 0 as the name and index 1
	 * as the phone.
	 */
	private static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	private static List<EditText> fields(AlertDialog dialog) {
		List<EditText> fields = new ArrayList<EditText>();
		collect(dialog.getWindow().getDecorView(), fields);
		return fields;
	}

	@Test
	public void theBuyerInfoGoesToThePageAndTheDialogClosesOnceThePageAcceptsIt() throws Exception {
		AlertDialog dialog = show();
		fields(dialog).get(0).setText("Ann Lee");
		fields(dialog).get(1).setText("5550100");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertEquals("Ann Lee", confirmed.getString("name"));
		assertEquals("5550100", confirmed.getString("phone"));
		// A failure from the page leaves the dialog showing; only onSuccess dismisses it.
		pageCallback.onFailure("busy");
		assertTrue(dialog.isShowing());
		pageCallback.onSuccess();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anEmptyPhoneIsNotSent() {
		AlertDialog dialog = show();
		fields(dialog).get(0).setText("Ann Lee");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertNull(confirmed);
		assertTrue(dialog.isShowing());
	}
}
