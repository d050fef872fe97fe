/*
 * Binds WorkOrderInfo records to rows of a list. getView inflates a row layout once and caches its
 * views in a ViewHolder stored as the view's tag. It then fills each row from the record at that
 * position: order number, a car description, a time, the VIN and a start button whose label
 * depends on status and report. Button taps go to an optional OrderClickListener, which receives
 * either the whole record or only its report URL.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.list;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

/**
 * 诊断任务列表适配器
 */

public final class WorkOrderAdapter extends BaseAdapter {
    /**
     * Kept so the inflater and the label strings can be resolved from resources.
     */
    public Context context;
    private LayoutInflater inflater;
    /**
     * Read directly by getCount and getOrderInfo, so reassigning it changes what the next binding
     * shows.
     */
    public List<WorkOrderInfo> items;
    /**
     * Prefixes read once in the constructor and prepended to every row's order number and VIN.
     */
    private String orderNumberLabel;
    private String vinLabel;
    /**
     * Shared across getView calls and overwritten on each one, so it only refers to the row
     * currently being bound.
     */
    private ViewHolder holder;

    /**
     * May stay null; both button handlers check it and then do nothing.
     */
    public OrderClickListener orderClickListener;
    public WorkOrderAdapter(Context context, List<WorkOrderInfo> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        orderNumberLabel = this.context.getString(R.string.order_number);
        vinLabel = this.context.getString(R.string.report_car_vin);
    }

    /**
     * Returns null when there is no list; an index outside the list is passed straight to
     * List.get.
     */
    public WorkOrderInfo getOrderInfo(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for rows and getView never sees
        // a null record.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; otherwise the holder cached
        // in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.f6_ecology_workorder_list_item, parent, false);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
            holder.carInfoView = (TextView) convertView.findViewById(R.id.order_car_info);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
            holder.vinView = (TextView) convertView.findViewById(R.id.order_car_vin);
            holder.reportButton = (TextView) convertView.findViewById(R.id.btn_read_report);
            // Underlines the report link's text so it reads as a link.
            holder.reportButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.startButton = (Button) convertView.findViewById(R.id.btn_start_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WorkOrderInfo orderInfo = getOrderInfo(position);
        holder.orderIdView.setText(orderNumberLabel + orderInfo.getOrder_no());

        // Car number and series each get a trailing space, but models and model years are joined
        // directly. For example, "A1", "S", "M" and "2020" give "A1 S M2020".
        StringBuilder carInfoBuilder = new StringBuilder();
        final String carNo = orderInfo.getCar_no();
        final String vehicle_series = orderInfo.getVehicle_series();
        final String models = orderInfo.getModels();
        final String model_years = orderInfo.getModel_years();
        if (!ActivityUtils.isEmpty(carNo)) {
            carInfoBuilder.append(carNo).append(" ");
        }
        if (!ActivityUtils.isEmpty(vehicle_series)) {
            carInfoBuilder.append(vehicle_series).append(" ");
        }
        if (!ActivityUtils.isEmpty(models)) {
            carInfoBuilder.append(models);
        }
        if (!ActivityUtils.isEmpty(model_years)) {
            carInfoBuilder.append(model_years);
        }
        holder.carInfoView.setText(carInfoBuilder.toString());
        // A numeric timestamp is formatted, anything else is shown as is
        if (!TextUtils.isEmpty(orderInfo.getTimestamp()) && TextUtils.isDigitsOnly(orderInfo.getTimestamp())) {
            holder.timeView.setText(AppUtils.formatTime(Integer.valueOf(orderInfo.getTimestamp()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.timeView.setText(orderInfo.getTimestamp());
        }
        holder.vinView.setText(vinLabel + orderInfo.getVin());
        // Status "2" with a report: offer a new diagnosis and show the report link
        if ("2".equals(orderInfo.getStatus()) && !ActivityUtils.isEmpty(orderInfo.getReport_url())) {
            // Only the string "2" matches; any other status, or a missing report URL, falls to the
            // else branch and hides the link.
            holder.startButton.setText(R.string.ecology_start_diag_again);
            holder.reportButton.setVisibility(View.VISIBLE);
        } else {
            holder.startButton.setText(R.string.ecology_start_diag);
            holder.reportButton.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind because recycled rows would otherwise still point
        // at the record they were first built for; each handler captures this position's
        // orderInfo.
        holder.startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderClickListener != null) {
                    orderClickListener.onOrderClick(orderInfo);
                }
            }
        });
        holder.reportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderClickListener != null) {
                    orderClickListener.onReportClick(orderInfo.getReport_url());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    final class ViewHolder {
        TextView orderIdView, carInfoView, timeView, vinView, reportButton;
        Button startButton;
    }

    /**
     * onOrderClick is fired by the start button for any status; onReportClick is fired by the
     * report link, which is visible only for status "2" with a report URL.
     */
    public interface OrderClickListener {
        void onOrderClick(WorkOrderInfo orderInfo);
        void onReportClick(String reportUrl);
    }
}
