package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.SplitLayoutActivity;

/** The personal centre: the menu on the left, the chosen page on the right. */
public class MineActivity extends SplitLayoutActivity {
	/** Set while a page is opened on purpose, so a layout change does not refresh it again. */
	public static boolean skipFragmentRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.personal_center);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.layout_fragment_head, createMenu(), MineFragment.class.getName()).commit();
			String fragmentName = getIntent().getStringExtra("fragmentName");
			switchFragment(fragmentName != null ? fragmentName : PersonDetailFragment.class.getName(), null);
		}
		updateLeftButtonLayouts();
	}

	MineFragment createMenu() {
		return new MineFragment();
	}

	@Override
	public String updateButtonLayouts() {
		return MineActivity.class.getName();
	}
}
