/*
 * Lists repair reports, each row showing a display name and the report's time string. getView
 * reuses recycled rows through a holder kept in the view tag. It then builds the name from a
 * prefix chosen by the report's repair type and the file name stripped of folder and extension.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.report.model.RepairReportItem;

import java.util.List;

/**
 * 报告列表适配器
 */
public final class ReportListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds whichever holder getView used last; it is reassigned on every call, so it carries no
	 * state from one row to the next.
	 */
	ViewHolder viewHolder = null;
	private List<RepairReportItem> reportList;

	public ReportListAdapter(Context context, List<RepairReportItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.reportList = items;
	}

	@Override
	public int getCount() {
		return reportList.size();

	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the report, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is offered; storing the holder as the tag
		// lets later calls skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_system_code_compare_select, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_pre_report_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_pre_report_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (reportList != null) {
			String fileName = reportList.get(position).getPdfFileName();
			String prefix = context.getResources().getString(R.string.compare_report_pre_prefix);

			// Types 0, 1 and 2 pick the pre, post and diagnostic prefixes; any other value keeps
			// the pre prefix set above.
			switch (reportList.get(position).getRepairType()) {
			case 0:
				prefix = context.getResources().getString(R.string.compare_report_pre_prefix);
				break;
			case 1:
				prefix = context.getResources().getString(R.string.compare_report_post_prefix);
				break;
			case 2:
				prefix = context.getResources().getString(R.string.compare_report_diagnostic_prefix);
			default:
				break;
			}

			String strTime = reportList.get(position).getStrTime();
			// 以.x431或.pdf结尾时显示前缀加文件名，否则显示原名称
			if (fileName.endsWith(".x431") || fileName.endsWith(".pdf")) {
				// For example, /sdcard/report/abc.pdf becomes the prefix followed by abc; a name
				// with no slash starts at index 0 because lastIndexOf returns -1.
				fileName = prefix + (fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf(".")));
			}

			viewHolder.nameView.setText(fileName);
			viewHolder.timeView.setText(strTime);
		}
		return convertView;
	}

	final class ViewHolder {
		TextView nameView;
		TextView timeView;

	}

}
