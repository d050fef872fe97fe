/*
 * Shows a read-only list of one sample's data stream items, taken from the serialized launch
 * extra. The activity closes at once when that extra or its item list is absent. Each row uses the
 * platform two-line layout, with the title on top and the value and unit below.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.sample.SampleDSFileInfo;

/** Shows the items of the sample in the "SampleDSFileInfo" extra: name, then value and unit. */
public class ModifySimpleDSActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// A null extras bundle and a missing key both leave info null, and the next check turns
		// that into finish().
		SampleDSFileInfo info = extras == null ? null : (SampleDSFileInfo) extras.getSerializable("SampleDSFileInfo");
		if (info == null || info.getArSampleDataStream() == null) {
			finish();
			return;
		}
		if (info.getName() != null) {
			setTitleString(info.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<BasicSampleDataStreamBean>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1, info.getArSampleDataStream()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the row and fills text1 with toString(). Both
				// texts are then overwritten; a null unit leaves just the value, so "12.5" shows
				// instead of "12.5 V".
				View view = super.getView(position, convertView, parent);
				BasicSampleDataStreamBean item = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(item.getValue() + (item.getUnit() == null ? "" : " " + item.getUnit()));
				return view;
			}
		});
		setContentView(listView);
	}
}
