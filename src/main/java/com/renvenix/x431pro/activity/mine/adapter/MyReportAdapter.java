/*
 * Adapter over the report list it was given. The constructor stores that list without copying it,
 * so the caller's later changes show after notifyDataSetChanged. Each row is simple_list_item_2
 * with the report name, and below it the report time as yyyy-MM-dd HH:mm.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.activity.mine.MyReportFragment;
import com.renvenix.x431pro.module.user.dto.ReportFile;

import java.util.List;

/** The local reports or playback files of "my reports": name and time. */
public class MyReportAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The list is the caller's own; a null list is allowed and shows no rows.
	 */
	private final List<ReportFile> reports;

	public MyReportAdapter(Context context, MyReportFragment fragment, List<ReportFile> reports) {
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the other methods are never reached with it.
		return reports == null ? 0 : reports.size();
	}

	@Override
	public ReportFile getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null);
		ReportFile report = reports.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(report.getReportName());
		((TextView) view.findViewById(android.R.id.text2)).setText(report.getReportTime() == null ? ""
				: DateFormat.format("yyyy-MM-dd HH:mm", report.getReportTime()));
		return view;
	}
}
