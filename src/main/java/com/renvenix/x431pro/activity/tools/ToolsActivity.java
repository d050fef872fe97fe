package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** The toolbox screen opened from the home page: it shows ToolsFragmentNew. */
public class ToolsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.string.home_tool_text, R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			addFragment(ToolsFragmentNew.class.getName(), null);
		}
	}
}
