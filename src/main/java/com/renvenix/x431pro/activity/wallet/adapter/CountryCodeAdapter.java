/*
 * Shows country entries in a spinner, using the platform's simple item layouts for the closed and
 * the open states.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renvenix.x431pro.module.wallet.model.CountryCode;

import java.util.List;

/** The countries and their calling codes for a spinner. */
public class CountryCodeAdapter extends ArrayAdapter<CountryCode> {
	public CountryCodeAdapter(Context context, List<CountryCode> countries) {
		super(context, android.R.layout.simple_spinner_item, countries);
		// The drop-down layout must be set here; otherwise the open list would use the closed item
		// layout.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
