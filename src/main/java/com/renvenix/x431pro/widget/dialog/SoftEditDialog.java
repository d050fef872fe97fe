/*
 * Dialog for choosing software packages. Already added entries appear in one grid, while the
 * second grid starts with a progress layout visible and a SoftLoadRunnable started on a new
 * thread. On confirm the IDs of checked entries in softList are joined into one comma string and
 * passed to OnSoftSelectListener. Keyboard selection in the second grid scrolls the ScrollView to
 * the selected row, and show() sizes the window relative to the display.
 */
package com.renvenix.x431pro.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.view.MyAmountGridView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public final class SoftEditDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    MyAmountGridView gridView;
    RelativeLayout progressLayout;
    private List<PadSoftInfo> softList;
    /**
     * addedList and candidateList must be non-null, because the constructor reads their sizes.
     */
    List<PadSoftInfo> addedList;
    List<PadSoftInfo> candidateList;
    /**
     * Height of the last selected grid cell, 0 until a selection supplies a view; it turns a row
     * index into a scroll offset.
     */
    private int rowHeight;
    private ScrollView scrollView;
    private View addedArea;
    /**
     * Read from resources; both grids use it, and the scroll math divides positions by it.
     */
    private int columnCount;

    private OnSoftSelectListener listener;

    @SuppressLint("HandlerLeak")
    final Handler handler = new SoftEditHandler(this);
    /**
     * Used for window sizing in show() and read by SoftNameComparator to localise names.
     */
    Activity activity;
    public SoftEditDialog(Activity context, List<PadSoftInfo> addedList, List<PadSoftInfo> canBeAddedList,
                          List<PadSoftInfo> softList, OnSoftSelectListener listener) {
        super(context);
        this.listener = listener;
        // The theme is set on the context before setContentView below inflates the layout.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.softList = softList;
        this.addedList = addedList;
        this.candidateList = canBeAddedList;
        activity = context;
        columnCount = context.getResources().getInteger(R.integer.common_soft_edit_num_columns);
        super.setContentView(R.layout.layout_dialog_common_soft_edit);
        if (GDApplication.isMainSoftUpdate()) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(R.string.update_main_soft);
        }
        //当点击的item到隐藏的位置则自动滑动
        scrollView = (ScrollView) findViewById(com.artifex.mupdflib.R.id.scrollView);
        MyAmountGridView addGridView = (MyAmountGridView) findViewById(R.id.addGridView);//已添加的软件列表
        addGridView.setNumColumns(columnCount);
        if (GDApplication.isKeyNavigation()) {
            addGridView.setSelector(R.drawable.selector_focus_bg);
        }
        addedArea = findViewById(R.id.added_area);
        if (AppUtils.isFlatStyle()) {
            // Flat style drops the area backgrounds and hides the divider.
            addedArea.setBackgroundResource(0);//不设置相应的背景
            findViewById(R.id.can_be_add_area).setBackgroundResource(0);
            findViewById(R.id.divide).setVisibility(View.GONE);
        }
        // No added software hides the whole added area; otherwise its grid gets an adapter and an
        // AddedItemClickListener over that same adapter.
        if (this.addedList.size() == 0) {
            addedArea.setVisibility(View.GONE);
        } else {
            SoftListAdapter addedAdapter = new SoftListAdapter(activity, this.addedList);
            addGridView.setAdapter(addedAdapter);
            addGridView.setOnItemClickListener(new AddedItemClickListener(this, addedAdapter));
            addedAdapter.notifyDataSetChanged();
        }
        // No candidates hides the divider and the candidate heading.
        if (this.candidateList.size() == 0) {
            findViewById(R.id.divide).setVisibility(View.GONE);
            findViewById(R.id.can_be_add).setVisibility(View.GONE);
        }
        progressLayout = (RelativeLayout) findViewById(R.id.layout_circle_progress);
        progressLayout.setVisibility(View.VISIBLE);
        gridView = (MyAmountGridView) findViewById(R.id.gridview);
        gridView.setNumColumns(columnCount);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        // The worker thread starts after the progress layout is made visible and before the
        // item-selected listener is attached.
        new Thread(new SoftLoadRunnable(this)).start();
        gridView.setOnItemSelectedListener(this);
    }

    /**
     * 按软件名称排序
     */
    void sortSoftList(List<PadSoftInfo> list) {
        // The property is set for the whole process on every call, before any sorting.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (list != null) {
            // Sorts in place; a null list is left as is.
            Collections.sort(list, new SoftNameComparator(this));
        }
    }

    @Override
    public void show() {
        super.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the display, or on small screens 90% with height 70%; a 1280 x 800
        // display gives 1024 wide, or 1152 x 560 when small.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        if (AppUtils.isSmallScreen(activity)) {
            lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
            lp.height = (int) (display.getHeight() * 0.7); // 设置高度
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                dismiss();
                break;
            case R.id.button2:
                // Each checked ID is followed by a comma and the first is also preceded by one, so
                // IDs 12 and 34 give ",12,34,"; nothing checked gives an empty string.
                StringBuilder idSB = new StringBuilder();
                for (int i = 0; i < softList.size(); i++) {
                    if (softList.get(i).isChecked()) {
                        if (StringUtils.isEmpty(idSB.toString())) {
                            idSB.append(",");
                        }
                        idSB.append(softList.get(i).getSoftPackageID());
                        idSB.append(",");
                    }
                }
                // The listener is called whenever softList has entries, even if none is checked;
                // either way the dialog closes.
                if (softList.size() != 0) {
                    listener.onSelected(idSB.toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            rowHeight = view.getHeight();
        }
        // The scroll target is the added area height plus the whole rows above the selection; with
        // 4 columns, position 9, 120 px rows and a 300 px added area it scrolls to 300 + 120 * 2 =
        // 540.
        scrollView.smoothScrollTo(0, addedArea.getHeight() + rowHeight * (position / columnCount));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 软件类型选择监听
     */
    public interface OnSoftSelectListener {
        void onSelected(String select);
    }

    /**
     * Grid adapter, used here for the added list; each cell shows the entry's localised name and a
     * check image matching isChecked.
     */
    final class SoftListAdapter extends BaseAdapter {
        private SoftListAdapter.ViewHolder holder;
        private Context context;
        private List<PadSoftInfo> softList;

        public SoftListAdapter(Context context,
                               List<PadSoftInfo> softList) {
            this.context = context;
            this.softList = softList;
        }

        private PadSoftInfo getItemAt(int position) {
            return softList.get(position);
        }

        final class ViewHolder {
            TextView nameView;
            ImageView checkView;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return null == softList ? 0 : softList.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New views are inflated once and their children cached in a ViewHolder stored as the
            // tag; recycled views reuse that holder.
            if (convertView == null) {
                holder = new SoftListAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.common_soft_edit_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.common_soft_edit_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.common_soft_edit_check);
                convertView.setTag(holder);
            } else {
                holder = (SoftListAdapter.ViewHolder) convertView.getTag();
            }
            PadSoftInfo softEntity = getItemAt(position);
            holder.nameView.setText(AppUtils.getLocalizedSoftName(context, softEntity.getSoftName()));
            if (softEntity.isChecked()) {
                // The checked image comes from a theme attribute; unchecked uses the Matco
                // drawable in Matco style, else the gray one.
                holder.checkView.setBackgroundResource(AppUtils.resolveAttrResource(context, R.attr.matco_check_box_checked));
            } else {
                if (AppUtils.isMatcoStyle()) {
                    holder.checkView.setBackgroundResource(R.drawable.matco_check_box_normal);
                } else {
                    holder.checkView.setBackgroundResource(R.drawable.checkbox_gray_normal);
                }
            }
            return convertView;
        }
    }
}
