package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The kinds of system error the feedback can name. */
public class SystemErrorAdapter extends ArrayAdapter<String> {

	public SystemErrorAdapter(Context context, List<String> items, List<String> checkedItems) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
