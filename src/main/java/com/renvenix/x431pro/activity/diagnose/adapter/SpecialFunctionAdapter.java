/*
 * Renders a table of special-function rows, one ListView row per inner list and one column per
 * bean, rebuilding each row's cells in code on every bind. Column widths come from widthPercents
 * as a share of screen width. selectionMask "1110" adds a checkbox column driven by the first
 * bean's check flag, and a non-empty repairTitles list adds a repair icon column whose touch goes
 * to RepairTouchListener. Titles are replaced by translations when one exists, and
 * selectedPosition marks one row as activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagreport.FaultDescriptionHolder;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpecialFunctionAdapter extends BaseAdapter {
    Context context;

    /**
     * Each inner list is one row; index 0 holds the check flag and the title matched against
     * repairTitles, and index 1's title decides red highlighting.
     */
    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> groups;
    private LayoutInflater inflater;
    /**
     * Percent of screen width per column index; it needs an entry for every column a row has, or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    int[] widthPercents;
    public int selectedPosition = -1;
    /**
     * Only the exact value "1110" turns on checkbox mode; any other string shows plain text
     * columns.
     */
    public String selectionMask = "";

    /**
     * Maps a title to its display text; a null map or an empty translation keeps the original
     * title.
     */
    public FaultDescriptionHolder translations;
    private List<String> repairTitles;

    public SpecialFunctionAdapter(ArrayList<ArrayList<BasicSpeciaFunctionBean>> data, Context context,
            int[] widthPercents) {
        inflater = LayoutInflater.from(context);
        this.groups = data;
        this.context = context;
        this.widthPercents = widthPercents;
    }

    public void setData(ArrayList<ArrayList<BasicSpeciaFunctionBean>> data, int[] widthPercents) {
        this.groups = data;
        this.widthPercents = widthPercents;
        this.notifyDataSetChanged();
    }

    public void setRepairTitles(List<String> titles) {
        repairTitles = titles;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the flag on the first bean of every row, and each row must have at least one bean; a
     * null or empty table is left alone and not redrawn.
     */
    public void setAllChecked(boolean checked) {
        if (groups != null && groups.size() > 0) {
            int i = 0;
            while (i < groups.size()) {
                groups.get(i).get(0).setCheck(checked);
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * groups must be non-null; the loop returns at the first checked row.
     */
    public boolean hasChecked() {
        int i = 0;
        while (i < groups.size()) {
            if (groups.get(i).get(0).isCheck()) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Flips that row's first-bean flag, redraws, and returns the new value.
     */
    public boolean toggleCheck(int position) {
        boolean isCheck = !groups.get(position).get(0).isCheck();
        groups.get(position).get(0).setCheck(isCheck);
        notifyDataSetChanged();
        return isCheck;
    }

    /**
     * One character per row in order, 1 for checked and 0 for not; three rows with only the second
     * checked give "010", and an empty table gives "".
     */
    public String getCheckString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            boolean check = groups != null && groups.size() > 0 ? groups.get(i).get(0).isCheck() : false;
            stringBuilder.append(check ? "1" : "0");
        }
        return stringBuilder.toString();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ItemHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder caches only the container; every cell is rebuilt below.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.item_listview_speciafunction, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_specia_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
            convertView.setBackgroundResource(AppUtils.getAttrDrawableResId(context, R.attr.diagnoseItemBackground));
        }

        // A recycled row still holds the previous row's cells, so they are cleared first.
        holder.container.removeAllViews();
        ArrayList<BasicSpeciaFunctionBean> groupData = groups.get(position);
        boolean needHightLightTextColor = false;
        // A '|' in the second column's title turns the row's text red; checkbox mode switches this
        // off again below.
        if (groupData.size() > 1 && groupData.get(1) != null) {
            String text0 = groupData.get(1).getTitle();
            if (text0 != null && text0.contains("|")) {
                needHightLightTextColor = true;
            }
        }
        int textPadding = (int) context.getResources().getDimension(R.dimen.item_text_padding);
        // The checkbox is 50 + 2 * textPadding wide with a textPadding margin on each side, 50 + 4
        // * textPadding in all, and the first column is cut by that amount below.
        if (selectionMask.equals("1110")) {
            CheckBox checkBox = new CheckBox(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50 + 2 * textPadding,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(textPadding, 0, textPadding, 0);
            checkBox.setLayoutParams(params);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            // The platform check mark is replaced by a transparent drawable, and the themed
            // background shows the checked state instead.
            checkBox.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            holder.container.addView(checkBox);
            checkBox.setBackgroundResource(AppUtils.getAttrDrawableResId(context, R.attr.diagnose_checkbox_drawable));
            checkBox.setChecked(groupData.get(0).isCheck());
            checkBox.setOnClickListener(new ItemClickListener(this, position));
            holder.container.setOnClickListener(new ItemLayoutClickListener(this, position));
            needHightLightTextColor = false;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        String repairTitle = groupData.get(0).getTitle();
        // A row with a repair title shrinks the width its text columns share by other_app_width,
        // leaving room for the icon.
        if (repairTitles != null && repairTitle != null && !repairTitles.isEmpty()) {
            screenWidth = (int) (screenWidth - context.getResources().getDimension(R.dimen.other_app_width));
        }
        for (int k = 0; k < groupData.size(); k++) {
            TextView textView = new TextView(context);

            String groupDataTitle = groupData.get(k).getTitle();
            if (translations != null && translations.getMap() != null) {
                String translatedTitle = translations.getMap().get(groupDataTitle);
                if (!TextUtils.isEmpty(translatedTitle)) {
                    groupDataTitle = translatedTitle;
                }
            }
            textView.setText(groupDataTitle);
            // With a 1000 px screen, widthPercents[0] = 40 and textPadding 10 in checkbox mode,
            // the first column gets 400 - 50 - 40 = 310 px.
            int w = (int) (screenWidth * (widthPercents[k] / 100f));
            if (selectionMask.equals("1110") && k == 0) {
                w -= 50; // The checkbox
                w -= 4 * textPadding; // The padding between checkbox and text
            }
            textView.setTextAppearance(context, R.style.ListViewStyle_Item_TextView_speciafunction);
            textView.setPadding(textPadding, textPadding, textPadding, textPadding);
            if (needHightLightTextColor) {
                textView.setTextColor(Color.RED);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            holder.container.addView(textView);
            if (selectedPosition == position) {

                textView.setActivated(true);
            } else {

                textView.setActivated(false);
            }

            // In quick-test process mode the row background was set above and text goes red or
            // green; otherwise each cell gets the themed item background.
            if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
                if (needHightLightTextColor) {
                    textView.setTextColor(Color.RED);
                } else {
                    // 显示过程时文本颜色为绿色
                    textView.setTextColor(Color.argb(0xff, 36, 166, 66));
                }

            } else {
                textView.setBackgroundResource(AppUtils.getAttrDrawableResId(context, R.attr.diagnoseItemBackground));
            }
        }

        // Every row with a title gets the icon once repair titles exist; a row whose title is not
        // listed keeps it INVISIBLE, so it still takes space and columns stay aligned.
        if (repairTitles != null && repairTitle != null && !repairTitles.isEmpty()) {
            ImageView iconView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            iconView.setLayoutParams(params);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImageResource(R.drawable.icon_repair);

            holder.container.addView(iconView);
            if (repairTitles.contains(repairTitle)) {
                if (selectedPosition == position) {

                    iconView.setActivated(true);
                } else {

                    iconView.setActivated(false);
                }

                // The custom background is a state list built from a default, a pressed and an
                // activated-but-not-pressed drawable.
                if (GDApplication.isCustomItemBackground()) {
                    StateListDrawable backgrd = new StateListDrawable();
                    backgrd.addState(StateSet.WILD_CARD, context.getResources().getDrawable(
                            R.drawable.content_item_background_matco));
                    backgrd.addState(new int[] {
                        android.R.attr.state_pressed
                    }, context.getResources().getDrawable(R.drawable.content_item_pressed_background_matco));
                    backgrd.addState(new int[] {
                            android.R.attr.state_activated, -android.R.attr.state_pressed
                    }, context.getResources().getDrawable(R.drawable.content_item_pressed_background_matco));

                    iconView.setBackground(backgrd);
                } else {
                    iconView.setBackgroundResource(AppUtils.getAttrDrawableResId(context, R.attr.diagnoseItemBackground));
                }

                // A touch goes straight to the repair handler with this row's first-column title.
                iconView.setOnTouchListener(new RepairTouchListener(this, repairTitle));
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    final class ItemHolder {
        LinearLayout container;
    }
}
