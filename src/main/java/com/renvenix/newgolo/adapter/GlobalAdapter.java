/*
 * Feeds a list with a fixed set of icon-and-label items, pairing each drawable in iconIds with the
 * string at the same index in the msg_sub_global_name array. Rows are inflated once and reused
 * through a view holder. Taps on a row's icon go to the OnGlobalItemClick given at construction,
 * along with the position and the icon's resource id as the item id.
 */
package com.renvenix.newgolo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.message.R;

import java.util.ArrayList;

public class GlobalAdapter extends BaseAdapter {
	private final static String TAG = "GlobalAdapter";

	private Context mContext;
	/**
	 * Order must match the string array; if the lengths differ, the list stays empty.
	 */
	private int[] iconIds = { R.drawable.helper_02, R.drawable.mode_picture,
			R.drawable.mode_file };
	private OnGlobalItemClick mGlobalItemClick;
	private ArrayList<ItemId> itemIds;

	public GlobalAdapter(Context context, OnGlobalItemClick globalItemClick) {
		mContext = context;
		mGlobalItemClick = globalItemClick;
		initItemIds();
	}

	private void initItemIds() {
		String[] names = mContext.getResources().getStringArray(
				R.array.msg_sub_global_name);
		itemIds = new ArrayList<ItemId>();
		// 数据错误
		if (names.length != iconIds.length) {
			Log.i(TAG, "names.length != iconIds.length");
			return;
		}
		// 自动配置图标和名称
		for (int i = 0; i < iconIds.length; i++) {
			ItemId ids = new ItemId();
			ids.iconId = iconIds[i];
			ids.nameId = names[i];
			itemIds.add(ids);
		}
	}

	/**
	 * Later items shift down one place; this method does not notify observers, and an out-of-range
	 * index throws IndexOutOfBoundsException.
	 */
	public void removeItem(int index) { // 删除一项
		itemIds.remove(index);
	}

	@Override
	public int getCount() {
		return itemIds == null ? 0 : itemIds.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The drawable resource id doubles as the item id, so a callback can tell items apart even
		// after removeItem shifts positions.
		return itemIds == null ? 0 : itemIds.get(position).iconId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;

		if (convertView != null) {
			// A recycled row already holds its holder in its tag, so no lookup by id is repeated.
			holdView = (HoldView) convertView.getTag();
		} else {
			holdView = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.msg_sub_global_item, null);
			holdView.mIcon = (ImageView) convertView
					.findViewById(R.id.msg_sub_global_icon);
			holdView.mName = (TextView) convertView
					.findViewById(R.id.msg_sub_global_name);
			convertView.setTag(holdView);
		}
		// Copied into a final variable for the listener; the listener is replaced on each bind, so
		// a recycled row reports its current position.
		final int pt = position;
		if (itemIds != null) {
			holdView.mIcon.setImageResource(itemIds.get(position).iconId);
			holdView.mIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mGlobalItemClick != null) {
						mGlobalItemClick.onClick(v, pt, getItemId(pt));
					}
				}
			});
			Log.i(TAG, "holdView.mIcon with" + holdView.mIcon.getWidth()
					+ ", height:" + holdView.mIcon.getHeight());
			holdView.mName.setText(itemIds.get(position).nameId);
		}
		return convertView;
	}

	class HoldView {
		ImageView mIcon;
		TextView mName;
	}

	public interface OnGlobalItemClick {
		void onClick(View v, int position, long id);
	}

	/**
	 * Pairs a drawable id with the label text; despite its name, nameId holds the string itself.
	 */
	class ItemId {
		int iconId;
		String nameId;
	}

}
