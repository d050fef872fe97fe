/*
 * Shows a list of title/value pairs from BasicCombineMenuBean, one row per bean. getView inflates
 * a row only when no recycled view is given and keeps its two TextViews in a tag holder, so a
 * recycled row only has its texts reset.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class CombineMenuAdapter extends BaseAdapter {
    /**
     * Shared by all rows and reassigned on every getView, so it only points at the row being bound
     * right now.
     */
    CombineMenuViewHolder holder = null;
    private LayoutInflater inflater = null;
    ArrayList<BasicCombineMenuBean> items = null;

    final class CombineMenuViewHolder {
        TextView titleView;
        TextView valueView;
    }

    @Override
    public final int getCount() {
        // Assumes the list passed to the constructor is not null.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the bean; callers needing data must index items
        // themselves.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            this.holder = new CombineMenuViewHolder();
            // Inflating with a null parent means any layout params from the row's root XML are not
            // applied.
            view = this.inflater.inflate(R.layout.item_list_combinemenu, null);
            this.holder.titleView = (TextView) view.findViewById(R.id.title);
            this.holder.valueView = (TextView) view.findViewById(R.id.value);
            view.setTag(this.holder);
        } else {
            this.holder = (CombineMenuViewHolder) view.getTag();
        }
        this.holder.titleView.setText(this.items.get(position).getTitle());
        this.holder.valueView.setText(this.items.get(position).getValue());
        // The row's view id is set to its position, so the id changes whenever a recycled view is
        // reused for another row.
        view.setId(position);
        return view;
    }

    public CombineMenuAdapter(ArrayList<BasicCombineMenuBean> arrayList, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = arrayList;
    }
}
