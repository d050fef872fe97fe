/*
 * Binds a list of RecentVehicle records to list rows that show the car brand and a remote button.
 * getView reuses rows through a ViewHolder stored as the view tag, fills in the brand and attaches
 * a RecordClickListener carrying the row position to the button. The AppUtils theme and icon-tip
 * settings adjust the tip colour and visibility.
 */
package com.renvenix.x431pro.activity.WebRemote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicle;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

public final class RecentRecordAdapter extends BaseAdapter {

    public OnItemActionListener listener;

    /**
     * getCount returns 0 for a null list, so no row then asks getItem.
     */
    public List<RecentVehicle> records;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Shared by all getView calls and overwritten for each row, so it only holds the row currently
     * being bound.
     */
    private ViewHolder holder;

    public final class ViewHolder {

        TextView titleTip;

        TextView bottomTip;

        TextView brandText;

        RelativeLayout remoteButton;
    }

    public interface OnItemActionListener {
        void onItemClick(int position);
    }

    public RecentRecordAdapter(Context context, List<RecentVehicle> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.records = list;
    }

    @Override
    public final int getCount() {
        if (this.records != null) {
            return this.records.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            this.holder = new ViewHolder();
            // Inflated with no parent, so a parent applies none of the root's layout parameters.
            View inflate = this.inflater.inflate(R.layout.history_recent_record_item, (ViewGroup) null);
            this.holder.remoteButton = (RelativeLayout) inflate.findViewById(R.id.btn_quicke_remote);
            this.holder.brandText = (TextView) inflate.findViewById(R.id.tv_package_id);
            this.holder.titleTip = (TextView) inflate.findViewById(R.id.tv_icon_title_tip);
            this.holder.bottomTip = (TextView) inflate.findViewById(R.id.tv_icon_bottom_tip);
            // The bottom tip colour changes only in the white theme and only when a row is first
            // inflated; reused rows keep it.
            if (AppUtils.isWhiteTheme(this.context)) {
                this.holder.bottomTip.setTextColor(this.context.getResources().getColor(R.color.grey_700));
            }
            inflate.setTag(this.holder);
            view = inflate;
        } else {
            this.holder = (ViewHolder) view.getTag();
        }
        this.holder.brandText.setText(((RecentVehicle) getItem(position)).getCar_brand());
        // A new listener is set on every bind so that a recycled row's button carries its current
        // position.
        this.holder.remoteButton.setOnClickListener(new RecordClickListener(this, position));
        // Tips are only ever hidden here, never shown again; 8 is View.GONE, which also frees
        // their space.
        if (AppUtils.hideIconTips(this.context)) {
            this.holder.titleTip.setVisibility(8);
            this.holder.bottomTip.setVisibility(8);
        }
        return view;
    }
}
