/*
 * Adapter whose list is never null: the constructor and refreshList both turn null into an empty
 * list. refreshList swaps the list and redraws. Each row shows only the last segment of the
 * report's url.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.report.model.DownLoadReportInfo;

import java.util.ArrayList;
import java.util.List;

/** The remote diagnosis reports of "my reports", by their report file. */
public class RemoteReportAdapter extends BaseAdapter {
	private final Context context;
	private List<DownLoadReportInfo> reports;

	public RemoteReportAdapter(Context context, List<DownLoadReportInfo> reports) {
		this.context = context;
		// Replacing null here is what lets getCount call size() without a check.
		this.reports = reports == null ? new ArrayList<DownLoadReportInfo>() : reports;
	}

	public void refreshList(List<DownLoadReportInfo> reports) {
		this.reports = reports == null ? new ArrayList<DownLoadReportInfo>() : reports;
		// Notifying after the swap makes the list view requery the new count and rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public DownLoadReportInfo getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView. Anything else is replaced by a
		// fresh simple_list_item_1.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
		String url = reports.get(position).getUrl();
		// The text after the last slash is shown: "a/b/report.pdf" gives "report.pdf". With no
		// slash, lastIndexOf returns -1, so +1 gives 0 and the whole string is shown.
		view.setText(url == null ? "" : url.substring(url.lastIndexOf('/') + 1));
		return view;
	}
}
