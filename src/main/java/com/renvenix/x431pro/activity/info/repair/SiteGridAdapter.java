/*
 * Feeds site tiles to a grid. Each SiteInfo gets a tile whose icon comes from a drawable list at
 * the same index, and when custom sites are enabled one extra tile with an add icon follows the
 * last site. setData swaps both lists and refreshes the grid. Rows reuse inflated views through a
 * ViewHolder kept in each view's tag.
 */
package com.renvenix.x431pro.activity.info.repair;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public final class SiteGridAdapter extends BaseAdapter {

	private Context context;
	private List<SiteInfo> sites = new ArrayList<SiteInfo>();
	/**
	 * Indexed in step with sites and may be shorter; sites without a drawable get a not-found
	 * icon.
	 */
	private List<Drawable> drawables;
	
	private ViewHolder holder = null;
	/**
	 * Until setData runs, sites is empty and drawables is null, so the only tile is the add tile
	 * when custom sites are enabled.
	 */
	public SiteGridAdapter(Context context) {
		this.context = context;
	}
	
	public final void setData(List<SiteInfo> sites, List<Drawable> drawables) {
		this.sites = sites;
		this.drawables = drawables;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		// For example, 3 sites with custom sites enabled give 4 tiles: positions 0 to 2 are sites
		// and position 3 is the add tile.
		return AppUtils.isCustomSiteEnabled(context) ? sites.size() + 1 :sites.size();
	}

	@Override
	public Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    if(convertView == null){
	    	holder = new ViewHolder();
	    	convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_repair_info, null);
	    	holder.icon = (ImageView)convertView.findViewById(R.id.repair_info_grid_img);
	    	holder.text = (TextView)convertView.findViewById(R.id.tv_site_name);
	    	convertView.setTag(holder);
	    }else{
	    	holder = (ViewHolder)convertView.getTag(); 	
	    }
	    String nameStr = null;
	    // This position exists only when getCount added the extra tile; that tile shows no name
	    // text.
	    if (position == sites.size()){
	    	holder.icon.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			// AppUtils decides which variant of the add icon is used.
			holder.icon.setBackground(AppUtils.isMatco() ? context.getResources().getDrawable(R.drawable.web_add_matco) : context.getResources().getDrawable(R.drawable.web_add));
	    	nameStr = "";
	    } else {
	    	nameStr = sites.get(position).name;
			holder.icon.setVisibility(View.VISIBLE);
			// Site names are shown only when custom sites are enabled; otherwise the tile shows
			// just its icon.
			if(AppUtils.isCustomSiteEnabled(context)) {
				holder.text.setVisibility(View.VISIBLE);
			} else {
				holder.text.setVisibility(View.GONE);
			}
			// For example, 3 sites with 2 drawables give the third site the fallback icon.
			if(position < drawables.size()) {
				holder.icon.setBackground(drawables.get(position));
			} else {
				holder.icon.setBackground(AppUtils.isMatco() ? context.getResources().getDrawable(R.drawable.web_not_found_matco) : context.getResources().getDrawable(R.drawable.web_not_found));
			}
	    }
	    // The text is set on every call so that a recycled tile does not keep an earlier name.
	    holder.text.setText(nameStr);
        return convertView;
    }


    final class ViewHolder{
    	ImageView icon;
    	TextView text;
    }

}
