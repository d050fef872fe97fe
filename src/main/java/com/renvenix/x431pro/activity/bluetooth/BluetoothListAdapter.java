/*
 * Fills a ListView with BluetoothDeviceDto entries, reusing row views through a ViewHolder stored
 * in each row's tag. Each row shows name, address, pairing text and connection text. A device that
 * is paired or connected gets a red name and the blue icon; any other device gets a black name and
 * the disabled icon.
 */
package com.renvenix.x431pro.activity.bluetooth;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

public class BluetoothListAdapter extends BaseAdapter {
    private ArrayList<BluetoothDeviceDto> list;
    private LayoutInflater inflater;
    /**
     * A single field reused by every getView call, so it points to whichever row was bound last.
     */
    ViewHolder viewHolder = null;
    int selectedPosition = 0;

    public BluetoothListAdapter(ArrayList<BluetoothDeviceDto> arrayList, Context context) {
        list = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show up on the next
     * redraw.
     */
    public void refersh(ArrayList<BluetoothDeviceDto> mArrList) {
        list = mArrList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means nothing can be recycled; a new row is inflated and its holder is
        // stored in the tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing a null parent means the root layout parameters of item_list_bluetooth are
            // not applied.
            view = inflater.inflate(R.layout.item_list_bluetooth, null);
            viewHolder.bluetoothStatus = (ImageView) view.findViewById(R.id.bluetootn_status_img);
            viewHolder.bluetoothName = (TextView) view.findViewById(R.id.bluetooth_name);
            viewHolder.bluetoothAddress = (TextView) view.findViewById(R.id.bluetooth_address);
            viewHolder.pairStatus = (TextView) view.findViewById(R.id.bluetooth_pair_status);
            viewHolder.connStatus = (TextView) view.findViewById(R.id.bluetooth_conn_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.bluetoothName.setText(list.get(position).getBluetoothName());
        viewHolder.bluetoothAddress.setText(list.get(position).getBluetoothAddress());
        viewHolder.connStatus.setText(list.get(position).getBluetoothConnWait());
        // setText receives a string resource id here, not literal text.
        viewHolder.pairStatus.setText(list.get(position).isBluetoothPairStatus() ? R.string.tv_paired : R.string.tv_unpair);

        // Both the colour and the icon are set in each branch, so a recycled row never keeps the
        // previous device's look.
        if (list.get(position).isBluetoothPairStatus() || list.get(position).isBluetoothConnStatus()) {
            viewHolder.bluetoothName.setTextColor(Color.RED);
            viewHolder.bluetoothStatus.setImageResource(R.drawable.icon_bluetooth_blue);
        } else {
            viewHolder.bluetoothName.setTextColor(Color.BLACK);
            viewHolder.bluetoothStatus.setImageResource(R.drawable.icon_bluetooth_disable);
        }

        return view;
    }

    class ViewHolder {
        private ImageView bluetoothStatus;
        private TextView bluetoothName;
        private TextView bluetoothAddress;
        private TextView pairStatus;
        private TextView connStatus;
    }
}
