/*
 * Builds page lists for a pager, where each page is one GridView backed by a GlobalAdapter that is
 * given the caller's click callback. The main grid depends on the haveUsb flag. With USB it uses
 * two columns and removes the adapter's item 0. Without USB it uses three columns. The float grid
 * always uses three columns and sets no item click listener on the grid itself.
 */
package com.renvenix.newgolo.provider;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.newgolo.adapter.GlobalAdapter;

import java.util.ArrayList;

public class ViewPagerProvider {
	private final static String TAG = "ViewPagerProvider";

	private final static int GLOBAL_COLUMNS_NUM = 3;
	private final static int GLOBAL_COLUMNS_NUM_2 = 2;

	private final static int GLOBAL_COLUMNS_NUM_FLOAT = 3;


	/**
	 * Returns a one-element list, so the pager gets a single page at index 0.
	 */
	public static ArrayList<View> getViewList(Context context, boolean haveUsb,GlobalAdapter.OnGlobalItemClick globalItemClick) {

		ArrayList<View> vList = new ArrayList<View>();
		vList.add(getGlobalView(context,haveUsb,globalItemClick));
		return vList;
	}

	public static ArrayList<View> getFloatViewList(Context context, GlobalAdapter.OnGlobalItemClick globalItemClick) {

		ArrayList<View> vList = new ArrayList<View>();
		vList.add(getFloatGlobalView(context,globalItemClick));
		return vList;
	}

	/**
	 * The callback reaches only the GlobalAdapter constructor here, and the grid gets no
	 * OnItemClickListener of its own.
	 */
	private static View getFloatGlobalView(Context context, GlobalAdapter.OnGlobalItemClick globalItemClick) {
		GridView gridView = new GridView(context);
		gridView.setNumColumns(GLOBAL_COLUMNS_NUM_FLOAT);
		gridView.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lParams);
		GlobalAdapter glAdapter = new GlobalAdapter(context,globalItemClick);
		gridView.setAdapter(glAdapter);

		return gridView;
	}

	private static View getGlobalView(Context context,boolean haveUsb,final GlobalAdapter.OnGlobalItemClick globalItemClick) {
		Log.i(TAG, "getGlobalView:"+haveUsb);
		GridView gridView = new GridView(context);
		// The haveUsb flag drives two changes that must stay in step: the column count here, and
		// the removal of item 0 below.
		if (haveUsb) {
			gridView.setNumColumns(GLOBAL_COLUMNS_NUM_2);
		} else {
			gridView.setNumColumns(GLOBAL_COLUMNS_NUM);
		}
		gridView.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lParams);
		GlobalAdapter glAdapter = new GlobalAdapter(context,globalItemClick);
		// The item is removed before setAdapter, so the grid never lays out the removed entry.
		if (haveUsb) {
			glAdapter.removeItem(0);
		}
		gridView.setAdapter(glAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A null callback is accepted, and clicks are then ignored by this listener.
				if (globalItemClick != null) {
					globalItemClick.onClick(view, position, id);
				}
			}

		});
		return gridView;
	}
}
