package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

/** Shows one message of the message centre: its title, and the detail page of its detailId. */
public class MessageDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		setTitleString(getIntent().getStringExtra("title"));
		if (savedInstanceState == null) {
			replaceFragment("com.renvenix.x431pro.activity.mine.MyMessageDetailFragment", getIntent().getExtras(), false);
		}
	}
}
