/*
 * Builds a list of country names from the ISO country codes, shown in the default locale's
 * language and sorted by name. The tapped name is returned to the caller under "display" and the
 * activity finishes at once.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Lists the countries by name and returns the chosen one as "display". */
public class CountrySelectActivity extends Activity implements AdapterView.OnItemClickListener {
	private final ArrayList<String> countries = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (String code : Locale.getISOCountries()) {
			countries.add(new Locale("", code).getDisplayCountry());
		}
		Collections.sort(countries);
		ListView list = new ListView(this);
		// The adapter shows this same sorted list, so the position given to onItemClick indexes it
		// directly.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("display", countries.get(position)));
		finish();
	}
}
