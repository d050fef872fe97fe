/*
 * Backs a list of index letters, showing one row per string in the supplied list and highlighting
 * the row at selectedIndex. Callers replace the list with setItems, which sends a message to
 * IndexRefreshHandler rather than redrawing directly. They change the highlight with
 * setSelectedIndex, which redraws at once. Throttle mode is read once when the adapter is built;
 * it picks a separate row layout and leaves text colours alone.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

/** A-Z索引适配器 */
public final class LetterIndexAdapter extends BaseAdapter {
    /** 优化Adapter效率稳定性 */
    public final class ViewHolder {
        /** 索引 */
        public TextView indexText;
    }

    /** A-Z索引 */
    private String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};
    /** 当前选中位置 */
    public int selectedIndex = -1;
    /** 索引数据 */
    private ArrayList<String> items;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;
    /** 是否节流模式 */
    private boolean isThrottled = false;

    public LetterIndexAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<String>();
        isThrottled = GDApplication.isThrottleMode();
    }

    /** 获取当前选中的索引，无效时重置选中位置 */
    public final String getSelectedLetter() {
        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }
        setSelectedIndex(-1);
        return "";
    }

    /** 设置为选中索引 */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    /** 设置列表数据 */
    public final void setItems(ArrayList<String> items) {
        this.items = items;
        // The list is swapped before the message is sent, so whatever the handler does in response
        // already sees the new list.
        handler.sendMessage(new Message());
    }

    /**
     * This is set up with the other field initialisers, so it already exists by the time the
     * constructor body or setItems runs.
     */
    private Handler handler = new IndexRefreshHandler(this);

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = inflater.inflate(isThrottled ? R.layout.history_diag_a_z_index_item_throttle : R.layout.history_diag_a_z_index_item, null);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_show_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.indexText.setText(items.get(position));

        // Rows are recycled, so both branches must set activation and colour; otherwise a reused
        // row would keep the highlight of the position it showed before.
        if (selectedIndex == position) {
            convertView.setActivated(true);
            if (!isThrottled) {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.yellow_orange));
            }
        } else {
            convertView.setActivated(false);
            if (!isThrottled) {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }
}
