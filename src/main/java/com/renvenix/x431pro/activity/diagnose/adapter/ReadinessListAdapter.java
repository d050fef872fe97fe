/*
 * Splits the readiness monitors into two columns by index and shows each row as two equal-width
 * cells. Each cell is filled by ObdReadinessAdapter.bind.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;

import java.util.ArrayList;

/** I/M readiness monitors in two columns: leftList and rightList hold the items of each column. */
public class ReadinessListAdapter extends BaseAdapter {
    public ArrayList<BasicAITHDIMData> dataList;
    public ArrayList<BasicAITHDIMData> leftList = new ArrayList<BasicAITHDIMData>();
    public ArrayList<BasicAITHDIMData> rightList = new ArrayList<BasicAITHDIMData>();
    public final Context context;

    public ReadinessListAdapter(ArrayList<BasicAITHDIMData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        // The columns are built once here, so dataList must be non-null, and later changes to it
        // are not reflected unless the columns are rebuilt. Even indices go left and odd go right,
        // so five items give left {0, 2, 4} and right {1, 3}.
        for (int i = 0; i < dataList.size(); i++) {
            (i % 2 == 0 ? leftList : rightList).add(dataList.get(i));
        }
    }

    @Override
    public int getCount() {
        // The left column is never shorter, so with five items this gives three rows, and row 2
        // has no right cell.
        return Math.max(leftList.size(), rightList.size());
    }

    @Override
    public Object getItem(int position) {
        // Safe for every row index, since the left column holds at least as many items as there
        // are rows.
        return leftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        // On a new row getChildAt returns null and bind inflates a cell. On a reused row the
        // existing cells are refilled. A missing item binds as an empty cell.
        View left = ObdReadinessAdapter.bind(context, row.getChildAt(0), row, position < leftList.size() ? leftList.get(position) : null);
        View right = ObdReadinessAdapter.bind(context, row.getChildAt(1), row, position < rightList.size() ? rightList.get(position) : null);
        // Only a new row has no children yet. Zero width with weight 1 splits the row evenly
        // between the two cells.
        if (row.getChildCount() == 0) {
            row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
