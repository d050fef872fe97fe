/*
 * Feeds a list view with one row per device, each showing its serial number, a check box and an
 * unbind button. The check box follows the serial stored under TpmsGunSerialNo rather than the
 * device's own flag: each bind reads that preference and marks the matching device checked. Each
 * bind also attaches fresh click listeners that carry the row position and reach the owning
 * fragment through the public fragment field. That field must be set for clicks to do anything.
 */
package com.renvenix.x431pro.activity.tpms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsgunBindFragment;
import com.renvenix.x431pro.module.user.dto.DeviceInfo;

import java.util.List;

public final class SerialBindAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 设备序列号集合
     */
    private List<DeviceInfo> serialList;

    public TpmsgunBindFragment fragment;

    private LayoutInflater inflater;

    public SerialBindAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the given list by reference and redraws at once; a null list gives zero rows.
     */
    public void setSerialList(List<DeviceInfo> serialList) {
        this.serialList = serialList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return serialList == null ? 0 : serialList.size();
    }

    @Override
    public Object getItem(int position) {
        return serialList == null ? null : serialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Rows are recycled: a row is inflated and its child views cached in a holder stored in
        // the tag only when no view is offered for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tpmsgun_serialbind_item, null);
            viewHolder.serialText = (TextView) convertView.findViewById(R.id.tv_serialno);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_checkbox);
            viewHolder.unbindButton = (Button) convertView.findViewById(R.id.btn_unbinding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeviceInfo tmpsgun = serialList.get(position);
        if (tmpsgun != null) {
            viewHolder.serialText.setText(tmpsgun.getSerial_number());
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
            String serialStr = preferenceHelper.getString("TpmsGunSerialNo");
            // A match sets the device's flag to true, but a non-match leaves the flag as it was
            // and only clears the box.
            if(tmpsgun.getSerial_number().equals(serialStr)){
                viewHolder.checkBox.setChecked(true);
                tmpsgun.setCheck(true);
            }else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        // Listeners are replaced on every bind because a recycled row may now stand for a
        // different position.
        viewHolder.unbindButton.setOnClickListener(new UnbindClickListener(this, position));
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    final class ViewHolder {
        TextView serialText;
        CheckBox checkBox;
        Button unbindButton;
    }
}
