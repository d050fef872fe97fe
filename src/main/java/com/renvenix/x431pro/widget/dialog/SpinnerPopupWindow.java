/*
 * Drop-down list shown in a PopupWindow below or above an anchor view, mimicking a spinner. show()
 * fills a ListView from a list of strings, sizes it to defaultWidth by defaultHeight, and picks
 * the direction from the anchor's position on screen. Picking an item forwards the click to the
 * registered listener and then closes the popup.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibevik.expedition.pro.R;

import java.util.List;

/**
 * 模拟下拉框弹出效果
 */
public class SpinnerPopupWindow {
	
	private Context mContext;
	private OnItemClickListener onItemClickListener;
	private ListView listview;
	private PopupWindow popupWindow;
	//列表适配器的默认高度
	private int defaultHeight = 200;
	/**
	 * Read at each show(), so a width set through setListViewWidth takes effect the next time the
	 * list is displayed.
	 */
	public int defaultWidth = 200;
	
	public SpinnerPopupWindow(Context context) {
		mContext = context;
		View popview = LayoutInflater.from(context).inflate(R.layout.layout_dialog_spinner, null, false);
		popupWindow = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ,true);
		listview = (ListView) popview.findViewById(R.id.listview);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onItemClickListener != null) {
					// The caller's listener runs before the popup closes.
					onItemClickListener.onItemClick(parent, view, position, id);
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		//点击外部需要消失
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty bitmap background is set because on older platform releases PopupWindow closes
		// on outside touches only when it has a background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));
	}
	
	public void setListViewWidth(int dropdownWidth) {
		defaultWidth = dropdownWidth;
	}
	
	
	/**
	 * 显示下拉列表
	 */
	public void show(View view, List<String> deviceNames) {
		// A null anchor or list shows nothing, while an empty list still opens an empty popup of
		// the default size.
		if (view == null || deviceNames == null) {
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, deviceNames);
		listview.setAdapter(adapter);
		//设置listview的宽高
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
		listview.setLayoutParams(layoutParams);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		//1、获取屏幕可用的高度
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Space from the anchor's top edge to the screen bottom; with a 1920 px screen and the
		// anchor at y 1800 it is 120, below 200 + 50, so the popup is placed at y 1600, above the
		// anchor.
		int bottomHeight = dm.heightPixels - location[1];
		//2、如果控件显示的高度已经不够默认的高度了，那么设定position为反向显示，即向上弹出
		if (bottomHeight < defaultHeight + 50/*按钮的高度*/) {
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - defaultHeight);
		} else {
			//否则正常显示
			popupWindow.showAsDropDown(view);
		}
	}
	
	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}	
	
}
