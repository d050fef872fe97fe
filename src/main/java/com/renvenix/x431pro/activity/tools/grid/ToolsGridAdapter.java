/*
 * Adapts a list of ToolItem objects to grid cells. Each cell shows the item's image resource as
 * its background and the item's title string. Recycled cells are reused through a ViewHolder kept
 * in the cell's tag, so each cell runs findViewById only once.
 */
package com.renvenix.x431pro.activity.tools.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tools.model.ToolItem;

import java.util.ArrayList;
import java.util.List;

public final class ToolsGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * The caller's list is stored as given, not copied, so later changes to it show on the next
     * refresh. getCount reports 0 when it is null.
     */
    public List<ToolItem> items;
    private ViewHolder holder;

    public ToolsGridAdapter(Context context, ArrayList<ToolItem> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    
    
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and its holder attached as a tag; a recycled cell gets its holder
		// back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tools_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The shared holder field is overwritten on each call, so it only refers to the cell being
		// bound during that call.
		holder.icon.setBackgroundResource(items.get(position).getImageResid());
		holder.title.setText(items.get(position).getTitleResid());
		
		return convertView;
	}

    final class ViewHolder {
        ImageView icon;
        TextView title;
      
    }
}
