/*
 * Lists cloud reports in two-line rows. The first line joins the non-empty plate, series, model
 * year and VIN. The second line shows the record date, which is converted from epoch seconds when
 * the value is all digits. setRecordList swaps the list in and redraws.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.module.cloud.model.CloudReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The cloud reports of a vehicle: plate, series and year, and the date of each. */
public class RepairRecordAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<CloudReport> recordList;
	public RepariRecordFragment repariRecordFragment;
	public ReportListFragment reportListFragment;

	public RepairRecordAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * The list is kept by reference and may be null, which shows as no rows.
	 */
	public void setRecordList(List<CloudReport> recordList) {
		this.recordList = recordList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recordList == null ? 0 : recordList.size();
	}

	@Override
	public Object getItem(int position) {
		return recordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CloudReport report = recordList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(join(report.getPlate_number(), report.getVehicle_series(), report.getModel_years(), report.getVin()));
		String date = report.getRec_date();
		// Only a non-empty all-digit value is taken as seconds since the epoch and multiplied by
		// 1000 for Date, so "90" becomes 90000 ms. Any other value is shown as it stands.
		if (!TextUtils.isEmpty(date) && TextUtils.isDigitsOnly(date)) {
			// The time is formatted in the device's default time zone. Locale.US keeps the digits
			// Western.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(date) * 1000));
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(date);
		return convertView;
	}

	/**
	 * Null and empty parts are skipped and the rest are separated by two spaces, so ("AB1", "",
	 * "2015", null) gives "AB1  2015".
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part)) {
				sb.append(sb.length() > 0 ? "  " : "").append(part);
			}
		}
		return sb.toString();
	}
}
