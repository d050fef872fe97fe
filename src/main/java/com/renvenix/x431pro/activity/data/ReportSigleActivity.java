/*
 * Hosts one content fragment, chosen by class name from the launch extras, and passes the whole
 * extras bundle along with it. It finishes at once when no fragment name is given.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

/** Shows one page, named by the "fragment_name" extra, under the "title" extra. */
public class ReportSigleActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null || extras.getString("fragment_name") == null) {
			finish();
			return;
		}
		if (extras.getString("title") != null) {
			setTitleString(extras.getString("title"));
		}
		addContentFragment(extras.getString("fragment_name"), extras);
	}
}
