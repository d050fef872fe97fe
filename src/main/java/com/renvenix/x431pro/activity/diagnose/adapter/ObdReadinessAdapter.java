/*
 * Shows I/M readiness monitors one per row, with the title on the first line and a status text on
 * the second. The static statusText and bind methods hold the row logic. ReadinessListAdapter also
 * uses them to fill each of its two columns.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/** I/M readiness monitors, one a row, each with its status text. */
public class ObdReadinessAdapter extends BaseAdapter {
    /**
     * The list is used by reference, so edits made by the caller show up after
     * notifyDataSetChanged. getCount treats null as empty, but getItem and getView need it
     * non-null.
     */
    public ArrayList<BasicAITHDIMData> dataList;
    final Context context;

    public ObdReadinessAdapter(ArrayList<BasicAITHDIMData> dataList, Context context, String dataType) {
        this.dataList = dataList;
        this.context = context;
    }

    /** The status text of a monitor's code: 1 to 8 have their own, any other is unknown. */
    static String statusText(Context context, String code) {
        // Entries 0 to 7 belong to codes "1" to "8".
        int[] texts = {R.string.im_value_status_1, R.string.im_value_status_2, R.string.im_value_status_3, R.string.im_value_status_4,
                R.string.im_value_status_5, R.string.im_value_status_6, R.string.im_value_status_7, R.string.im_value_status_8};
        // matches requires the whole string to be one digit from 1 to 8. So "3" gives index 2,
        // while "0", "9", "10", " 3" and null all give -1.
        int index = code != null && code.matches("[1-8]") ? Integer.parseInt(code) - 1 : -1;
        // Index -1 selects the status_255 string, so any unknown code still shows a text.
        return context.getString(index < 0 ? R.string.im_value_status_255 : texts[index]);
    }

    /**
     * Reuses convertView when given and inflates a two-line row otherwise. A null item leaves both
     * lines empty, which fills a missing cell in the two-column list.
     */
    static View bind(Context context, View convertView, ViewGroup parent, BasicAITHDIMData item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item == null ? "" : item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item == null ? "" : statusText(context, item.getValue()));
        return convertView;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(context, convertView, parent, dataList.get(position));
    }
}
