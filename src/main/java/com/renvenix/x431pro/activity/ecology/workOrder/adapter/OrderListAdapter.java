/*
 * Feeds a list view with work order rows, two text lines each, from a list the caller hands in;
 * clearData and addData change that list in place and then redraw the rows.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;

import java.util.List;

/** The rows of one work order tab: plate, then car model and year. */
public class OrderListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the same list object the constructor received, not a copy, so clearData also empties
     * the caller's list.
     */
    private final List<WorkOrderBean> orders;

    public OrderListAdapter(Context context, List<WorkOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    public void addData(List<WorkOrderBean> more) {
        orders.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public WorkOrderBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever rows are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a fresh row is inflated from the platform's
        // two-line layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        WorkOrderBean order = orders.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(order.getPlate_number());
        ((TextView) view.findViewById(android.R.id.text2)).setText(order.getCar_model() + " " + order.getYear());
        return view;
    }
}
