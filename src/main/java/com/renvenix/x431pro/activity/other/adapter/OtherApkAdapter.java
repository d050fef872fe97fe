/*
 * Binds a list of OtherAppItem entries to grid cells, each showing an icon and a label. Cells are
 * recycled through a ViewHolder kept in the view tag, so view lookups happen only when a cell is
 * first inflated. Type 0 entries take their icon and label from the ResolveInfo of an installed
 * launcher activity, while every other type uses a fixed drawable resource and its stored text.
 */
package com.renvenix.x431pro.activity.other.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.other.model.OtherAppItem;
import com.renvenix.x431pro.utils.DisplayUtils;

import java.util.List;

/** 其它应用 */
public final class OtherApkAdapter extends BaseAdapter {

	/** 上下文 */
	private Context context;
	/** 其它应用项 */
	private List<OtherAppItem> items;
	/**
	 * Fetched once from the context so each getView call can load ResolveInfo icons and labels
	 * without looking it up again.
	 */
	private PackageManager packageManager;

	public OtherApkAdapter(Context context, List<OtherAppItem> items) {
		this.context = context;
		this.items = items;
		packageManager = context.getPackageManager();
	}

	public final int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return null == items ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_other_apk, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_list_item);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_other_app);
			viewHolder.label = (TextView) convertView.findViewById(R.id.tv_other_app);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// On the tablet edition every cell, recycled or new, has its height set to 205 dp on each
		// bind.
		if (GDApplication.isTabletEdition()) {
			ViewGroup.LayoutParams lParams = viewHolder.layout.getLayoutParams();
			lParams.height = DisplayUtils.dp2px(205.0F, context);
			viewHolder.layout.setLayoutParams(lParams);
		}
		OtherAppItem item = items.get(position);
		if (item.getType() == 0) {
			viewHolder.icon.setImageDrawable(item.getResolveInfo().loadIcon(packageManager));
			viewHolder.label.setText(item.getResolveInfo().loadLabel(packageManager));
		} else {
			viewHolder.icon.setImageResource(item.getDrawableId());
			viewHolder.label.setText(item.getLab());
		}
		// Under the gray theme, types 0, 7 and 49 get one color filter and every other type gets
		// #3a3b3d; the filter is reapplied on each bind so a recycled cell does not keep the
		// previous entry's tint.
		if (GDApplication.isGrayTheme()) {
			if (item.getType() == 0 || 7 == item.getType() || 49 == item.getType()) {
				viewHolder.icon.setColorFilter(Color.parseColor("#00000000"));
			} else {
				viewHolder.icon.setColorFilter(Color.parseColor("#3a3b3d"));
			}
		}
		return convertView;
	}

	/**
	 * ViewHolder类
	 */
	final class ViewHolder {
		/** 其它应用图标 */
		ImageView icon;
		/** 其它应用标题 */
		TextView label;
		/** 线性布局 */
		LinearLayout layout;
	}

}
