/*
 * Shows a table in which each row is a list of BasicSpeciaFunctionBean. Each row is rebuilt as a
 * horizontal run of TextView columns, and each column's width is a percentage of the screen width.
 * updateList replaces the rows and the percentage array together. setItemIsActive marks one row as
 * activated. Both methods redraw through notifyDataSetChanged.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

public class SpeciaFunctionListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The outer list holds the rows and each inner list holds the cells of one row, with one
	 * column per cell.
	 */
	private ArrayList<ArrayList<BasicSpeciaFunctionBean>> list;
	private Context mContext;
	/**
	 * Position of the activated row; -1 means no row is activated, because no position is
	 * negative.
	 */
	private int itemIsActive = -1;
	/**
	 * Column widths as whole percentages of mScreenWidth, indexed by cell position; it must have
	 * at least as many entries as the longest row.
	 */
	int []scale;
	ViewHolder viewHolder = null;
	int mScreenWidth;

	public SpeciaFunctionListViewAdapter(
			ArrayList<ArrayList<BasicSpeciaFunctionBean>> list,
			Context context, int []scale,int mScreenWidth) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
		this.scale = scale;
		this.mScreenWidth=mScreenWidth;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_speciafunction,
							null);
			viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.item_specia_layout);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

	
		// A recycled row still holds the previous row's columns, so they are cleared before the
		// row is rebuilt.
		viewHolder.layout.removeAllViews();
		ArrayList<BasicSpeciaFunctionBean> childList = list.get(position);
		for(int i=0;i< childList.size();i++){
			View view;
			TextView textView = new TextView(mContext);
			textView.setText(childList.get(i).getTitle());
			// For example, a scale entry of 30 on a 1080-pixel screen gives 0.30 * 1080 = 324
			// pixels; the 3-pixel side margins are added outside that width.
			float percent=(float)(scale[i])/(float)100;
			int  width=(int)(mScreenWidth*percent);
			textView.setTextAppearance(mContext, R.style.ListViewStyle_Item_TextView_speciafunction);	
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(3, 15, 3, 15);
			textView.setLayoutParams(lp);
			viewHolder.layout.addView(textView);
			// vertical divider between columns
			if (i < childList.size()-1) {
				view = new View(mContext);
				view.setBackgroundColor(0xFFE6E6E6);
				view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				viewHolder.layout.addView(view);
			}
		}
		// The activated state is set both ways because a recycled view may still carry the flag
		// from another position.
		if(itemIsActive==position){
			convertView.setActivated(true);
		}else{
			convertView.setActivated(false);
		}
		return convertView;
	}
	
	/**
	 * Rows and scale are replaced together so that the column widths keep matching the new cells.
	 */
	public void updateList(ArrayList<ArrayList<BasicSpeciaFunctionBean>> list,int []scale){
		this.list=list;
		this.scale=scale;
		this.notifyDataSetChanged();
	}
	
	public void setItemIsActive(int itemIsActive){
		this.itemIsActive=itemIsActive;
		this.notifyDataSetChanged();
	}
	
	public int getItemSelect(){
		return itemIsActive;
	}
	
	class ViewHolder{
		String id;
		LinearLayout layout;
	}
}
