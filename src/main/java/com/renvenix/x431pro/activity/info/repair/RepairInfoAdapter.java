/*
 * Feeds a list of InfoItem entries to a list view, one row each showing the item's icon and text,
 * and reuses inflated rows through a ViewHolder stored in each row's tag.
 */
package com.renvenix.x431pro.activity.info.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.info.InfoItem;

import java.util.ArrayList;
import java.util.List;

public final class RepairInfoAdapter extends BaseAdapter {

	private Context context;
	private List<InfoItem> items = new ArrayList<InfoItem>();
	
	private ViewHolder holder = null;
	public RepairInfoAdapter(Context context, List<InfoItem> items) {
		this.context = context;
		// The list is kept by reference, so later changes by the caller show once the view
		// refreshes; a null list counts as zero rows.
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    if(convertView == null){
	    	holder = new ViewHolder();
	    	// attachToRoot is false because the adapter view adds the row itself, while the parent
	    	// still supplies layout parameters.
	    	convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_repair_info, parent, false);
	    	holder.icon = (ImageView)convertView.findViewById(R.id.iv_repair);
	    	holder.text = (TextView)convertView.findViewById(R.id.tv_repair);
	    	convertView.setTag(holder);
	    }else{
	    	// A recycled row already holds its views in the tag, so no lookup by id is repeated.
	    	holder = (ViewHolder)convertView.getTag(); 	
	    }
	    InfoItem item = items.get(position);
	    // Text and icon are set on every call so that a recycled row never shows a previous item.
	    holder.text.setText(item.text);
	    holder.icon.setImageResource(item.imageResId);
        return convertView;
    }


    final class ViewHolder{
    	ImageView icon;
    	TextView text;
    }
}
