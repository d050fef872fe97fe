/*
 * Lists help modules as expandable rows, grouping HelpFileInfo entries by title so that each
 * distinct title becomes one row. A row shows an icon read from the assets, the title, and a
 * collapsible block of numbered sub-items. Tapping a sub-item sends its item reference to the
 * handler given to setHandler, so setHandler must be called before any sub-item is tapped. Tapping
 * a header expands that row and collapses the one opened before, and the open title is kept in
 * mStringLastClickedTitle and passed to HelpOperatInfo.WriteInfo under the FUN key.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FunctionListAdapter extends BaseAdapter {
	int count = 0;// 列表项个数
	AssetManager am;
	LinearLayout mllLastShow = null;
	TextView mLastClicked = null;
	String mStringLastClickedTitle = "";
	Handler mParentHandler;
	Context context;
	/**
	 * Maps each title to its entries in input order; getView reaches a row through the key set, so
	 * row order follows the HashMap's iteration order, not the input order.
	 */
	Map<String, ArrayList<HelpFileInfo>> mapTitle2lst = new HashMap<String, ArrayList<HelpFileInfo>>();
	LayoutInflater mLayoutInflater;

	public FunctionListAdapter(Context context, AssetManager am,
			LayoutInflater layoutInflater) {
		this.am = am;
		mLayoutInflater = layoutInflater;
		this.context = context;
	}

	public void setHandler(Handler handler) {
		mParentHandler = handler;
	}

	public void setLastClickedTitle(String title) {
		mStringLastClickedTitle = title;
	}

	/**
	 * Entries are appended to the existing map, which is not cleared here, so a second call with
	 * the same list lists each sub-item twice. Titles A, B, A give a count of 2, with A holding
	 * two entries.
	 */
	public void setData(ArrayList<? extends Parcelable> listData) {
		for (int i = 0; i < listData.size(); i++) {
			String title = ((HelpFileInfo) listData.get(i)).getTitle();
			if (!mapTitle2lst.containsKey(title)) {
				ArrayList<HelpFileInfo> tmp = new ArrayList<HelpFileInfo>();
				tmp.add((HelpFileInfo) listData.get(i));
				mapTitle2lst.put(title, tmp);
			} else {
				ArrayList<HelpFileInfo> tmp = mapTitle2lst.get(title);
				tmp.add((HelpFileInfo) listData.get(i));
			}
		}
		count = mapTitle2lst.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int item) {
		return item;
	}

	/**
	 * Decodes a bitmap from the given file in the assets folder.
	 * 
	 * @return the bitmap, or null if the file cannot be read
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		try {
			// 打开文件的输入流
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);

			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		// Rows are built unless the recycled view was built for this position; such a view is
		// returned unchanged.
		if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
			layout = new LinearLayout(context);
			layout.setTag(position);
			layout.setOrientation(LinearLayout.VERTICAL);
			View view = mLayoutInflater.inflate(R.layout.help_module_menu_item,
					null);
			final LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			// The key set is turned into an array on each call, so a position names the same title
			// only while the map is unchanged.
			final String strTitle = (String) mapTitle2lst.keySet().toArray()[position];
			final TextView text;
			final ArrayList<HelpFileInfo> aldata = mapTitle2lst.get(strTitle);
			// The icon comes from the first entry of the group; icons of later entries are not
			// used.
			String iconPath = aldata.get(0).getIconName();
			for (int i = 0; i < aldata.size(); i++) {
				View viewItem = mLayoutInflater.inflate(
						R.layout.help_menu_item, null);
				LinearLayout ll2 = (LinearLayout) viewItem
						.findViewById(R.id.module_item);
				// Indents each sub-item 100 pixels under its module header.
				ll2.setPadding(100, 0, 0, 0);
				TextView itemHeader = (TextView) viewItem
						.findViewById(R.id.module_item_header);
				itemHeader.setText((i + 1) + "");
				final TextView title = (TextView) viewItem
						.findViewById(R.id.module_item_title);
				title.setText(aldata.get(i).getItem());
				ll2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The entry is found again from the header text this view shows: header
						// "2" gives index 1 in aldata, the entry whose title was set on this view.
						TextView itemHeader = (TextView) v
								.findViewById(R.id.module_item_header);
						String strNo = (String) itemHeader.getText();
						int iNo = Integer.parseInt(strNo);
						String strPath = aldata.get(iNo - 1).getItemRef();
						Bundle bundle = new Bundle();
						// Message code 3 carries the sub-item's reference under str_OpenHtmlFile
						// to the handler given to setHandler.
						Message message = mParentHandler.obtainMessage(3);
						bundle.putString(HelpStringConstant.str_OpenHtmlFile,
								strPath);
						message.setData(bundle);
						message.sendToTarget();
					}
				});
				ll.addView(viewItem);
			}
			ImageView image = (ImageView) view.findViewById(R.id.module_header);
			Drawable d = new BitmapDrawable(getImageFromAssetsFile(iconPath));
			image.setImageDrawable(d);

			text = (TextView) view.findViewById(R.id.module_title);
			text.setText(strTitle);
			// A rebuilt row whose title was open last is marked open and becomes the row that the
			// next header click on another row collapses.
			if (strTitle.equals(mStringLastClickedTitle)) {
				text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.open_item, 0);
				mllLastShow = ll;
				mLastClicked = text;
			} else {
				text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.close_item, 0);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ll.isShown()) {
						mStringLastClickedTitle = "";
						HelpOperatInfo.WriteInfo(HelpStringConstant.FUN,
								mStringLastClickedTitle);
						ll.setVisibility(View.GONE);
						text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.close_item, 0);
					} else {
						mStringLastClickedTitle = strTitle;
						HelpOperatInfo.WriteInfo(HelpStringConstant.FUN,
								mStringLastClickedTitle);
						ll.setVisibility(View.VISIBLE);
						text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.open_item, 0);
					}
					// The first click only records this row. A click on another row collapses the
					// recorded one and records this one. A repeat click on the same row keeps the
					// record.
					if (mllLastShow == null) {
						mllLastShow = ll;
						mLastClicked = text;
					} else if (mllLastShow != ll) {
						mllLastShow.setVisibility(View.GONE);
						mLastClicked.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.close_item, 0);
						mllLastShow = ll;
						mLastClicked = text;
					}
				}
			});
			layout.addView(view);
			layout.addView(ll);
			// The sub-item block starts collapsed unless this title is the one saved as open.
			if (!strTitle.equals(mStringLastClickedTitle)) {
				ll.setVisibility(View.GONE);
			}
		} else {
			return convertView;
		}
		return layout;
	}
}
