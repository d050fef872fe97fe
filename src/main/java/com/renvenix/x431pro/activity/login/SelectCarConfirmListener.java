/*
 * Collects the names of the car series marked true in CarSeriesSelectAdapter's shared selection
 * map and returns them to the calling activity with RESULT_OK, then finishes the screen.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/** Hands the checked car series back to the caller as "selectCarSeriesList" and closes the screen. */
final class SelectCarConfirmListener implements View.OnClickListener {
	final RegistMerchantSelectCarActivity activity;

	SelectCarConfirmListener(RegistMerchantSelectCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> names = new ArrayList<String>();
		// A null carSeriesList ends the loop at once, so an empty list is returned.
		for (int i = 0; activity.carSeriesList != null && i < activity.carSeriesList.size(); i++) {
			// The map is keyed by list position, and a missing or false entry counts as unchecked.
			// With nothing checked, an empty list is still returned with RESULT_OK.
			if (Boolean.TRUE.equals(CarSeriesSelectAdapter.getSelectedMap().get(i))) {
				names.add(activity.carSeriesList.get(i).getCarSeriesName());
			}
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectCarSeriesList", names));
		activity.finish();
	}
}
