/*
 * Binds report history entries to list rows, showing car type, plate, conclusion, date, report
 * type name and icon, and the car logo. getView fills each row through a ViewHold kept on the
 * row's tag. The first time an entry is shown, getView computes its timestamp from the examination
 * time and stores it back into the entry. The type string maps to a name from a string array and
 * to one of three icons, and refresh swaps the list and redraws.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.module.golo.model.ReportHistoryInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private List<ReportHistoryInfo> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Only a scratch slot, reassigned on each getView call; no row state lives here between calls.
	 */
	private ViewHold viewHold = null;
	private String[] typeNames;
	private Context mContext;
	private DisplayImageOptions options;

	public HistoryAdapter(Context context, List<ReportHistoryInfo> datas) {
		this.list = datas;
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(0))
				.showImageOnFail(R.drawable.ic_golo_logo_fail)// 加载失败显示的图片
				.showImageOnLoading(R.drawable.ic_golo_logo_unknow)
				.showImageForEmptyUri(R.drawable.ic_golo_logo_unknow)
				.cacheInMemory(true).cacheOnDisc(true).build();
		typeNames = context.getResources().getStringArray(
				R.array.golo_History_typename_array);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(
					R.layout.item_golo_report_history_list, null);
			viewHold.imagicon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			viewHold.carlogo = (ImageView) convertView
					.findViewById(R.id.img_car_logo);
			viewHold.carNum = (TextView) convertView
					.findViewById(R.id.tv_car_num);
			viewHold.carName = (TextView) convertView
					.findViewById(R.id.tv_carname);
			viewHold.reportdate = (TextView) convertView
					.findViewById(R.id.tv_created);
			viewHold.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			viewHold.reportName = (TextView) convertView
					.findViewById(R.id.tv_report_type_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.carName.setText(list.get(position).getCar_type_name());
		viewHold.carNum.setText(list.get(position).getMine_car_plate_num());
		String resultDes = list.get(position).getConclusion();
		// An empty or null conclusion shows a fixed placeholder string instead.
		viewHold.description
				.setText(TextUtils.isEmpty(resultDes) ? mContext
						.getString(R.string.report_null_conclusion) : resultDes);
		// A longtime of 0 means not yet computed. It is derived from the examination time once and
		// written back to the entry, so later binds of the same object reuse it.
		if (list.get(position).getLongtime() == 0) {
			list.get(position).setLongtime(
					DateUtils.getTimestamp(list.get(position)
							.getExamination_time()));
		}
		viewHold.reportdate.setText(Tools.getDate(list.get(position)
				.getLongtime(), "MM-dd  HH:mm"));
		String type = list.get(position).getType();
		viewHold.reportName.setText(getTypeName(type));
		viewHold.imagicon.setImageResource(getTypeIcon(type));
		// 加载车标
		ImageLoader.getInstance().displayImage(
				list.get(position).getCar_logo(),viewHold.carlogo, options);
		// 获取国家区域判断是否显示车标
		PreferencesManager sp = PreferencesManager.getInstance(mContext);
		// Only CN or ZH, in any case, shows the logo. INVISIBLE rather than GONE keeps the logo's
		// space, and the image load above runs either way.
		String countryID = sp.get("current_country", "");
		boolean isShowLogo = false;
		if (countryID.equalsIgnoreCase("CN")
				|| countryID.equalsIgnoreCase("ZH")) {
			isShowLogo = true;
		}
		if (isShowLogo) {
			viewHold.carlogo.setVisibility(View.VISIBLE);
		} else {
			viewHold.carlogo.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public void refresh(List<ReportHistoryInfo> data) {
		this.list = data;
		notifyDataSetChanged();
	}

	class ViewHold {
		ImageView imagicon;
		ImageView carlogo;
		TextView carNum;
		TextView carName;
		TextView reportName;
		TextView reportdate;
		TextView description;
	}

	/**
	 * Falls back to the first name whenever the type is not a usable index. With a four-entry
	 * array, "2" gives typeNames[2], while "7" hits the length check; "-1" throws out of bounds,
	 * and "abc" or null throw NumberFormatException. The catch turns both throws into
	 * typeNames[0].
	 */
	private String getTypeName(String typeStr) {
		String typeNames2 = null;
		try {
			int type = Integer.parseInt(typeStr);
			if (type >= typeNames.length) {
				typeNames2 = typeNames[0];
			} else {
				typeNames2 = typeNames[type];
			}
		} catch (Exception e) {
			typeNames2 = typeNames[0];
		}
		return typeNames2;
	}

	/**
	 * Maps 1, 2 and 3 to their own history drawables. Other numbers and unparseable strings keep
	 * the unknown-logo drawable.
	 */
	public int getTypeIcon(String typeStr) {
		int icon = R.drawable.ic_golo_logo_unknow;
		try {
			int type = Integer.parseInt(typeStr);
			switch (type) {
			case 1:
				icon = R.drawable.ic_history_self;
				break;
			case 2:
				icon = R.drawable.ic_history_remote;
				break;
			case 3:
				icon = R.drawable.ic_history_onekey;
				break;
			default:
				icon = R.drawable.ic_golo_logo_unknow;
				break;
			}
		} catch (Exception e) {

		}
		return icon;
	}
}
