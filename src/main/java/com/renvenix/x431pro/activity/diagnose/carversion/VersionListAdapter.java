/*
 * Lists the software versions of one vehicle, newest first, and in details mode lets a single row
 * expand into a tabbed HTML panel. getView gives each row its own listener objects for delete,
 * expand, the intro, disclaimer and coverage tabs, and web view touch. These listeners read and
 * write this adapter's package-private state: items, holder, htmlMode, expandedPosition, callback
 * and listView. The fragment owns the list, toggles the open flags and feeds the list back through
 * setItems. The tab listeners load content into the bound holder and call notifyDataSetChanged,
 * and getView replays the chosen tab through htmlMode when it rebinds the open row.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.listener.DiagnoseCallback;
import com.renvenix.x431pro.module.soft.model.SoftVersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class VersionListAdapter extends BaseAdapter {

    /**
     * Shared with the fragment and the listeners; only the constructor sorts it, while setItems
     * takes the list as given.
     */
    ArrayList<SoftVersionInfo> items = null;
    private LayoutInflater inflater;
    public Context context;
    /**
     * Index of the highlighted row, or -1 when the list is null or empty.
     */
    public int selectedPosition = 0;

    /**
     * The range is not checked; an index that matches no row just leaves every row unhighlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public String title = "";
    DiagnoseCallback callback = null;
    public String tag;
    /**
     * When true, rows show the summary and the optional HTML panel, and the delete button is
     * hidden.
     */
    public boolean showDetails = false;

    /**
     * A null or empty list sets the selection to -1; a non-empty list restores 0 only if the
     * selection was -1, so an existing index is kept even when it is past the end of the new list.
     */
    public void setItems(ArrayList<SoftVersionInfo> items) {
        this.items = items;
        if(null == this.items || this.items.size() == 0){
            selectedPosition = -1;
        }else{
            if(selectedPosition == -1){
                selectedPosition = 0;
            }
        }

        notifyDataSetChanged();
    }

    public VersionListAdapter(Context context, ArrayList<SoftVersionInfo> items, String title, DiagnoseCallback callback) {
        this.context = context;
        this.items = items;
        if (null != this.items) {
            // The sort happens in place on the caller's list object, so the caller sees the new
            // order too.
            Collections.sort(this.items,
                    new VersionComparator());
            if(this.items.size() == 0){
                selectedPosition = -1;
            }
        }else{
            selectedPosition = -1;
        }

        this.title = title;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a SoftVersionInfo; the row data lives in items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Assigned from outside; HtmlTouchListener dereferences it on every touch of an open web view.
     */
    public ListView listView;

    /**
     * Row whose details were opened last; ExpandClickListener compares against it to decide
     * whether htmlMode resets.
     */
    int expandedPosition = -1;

    // 按版本号从高到低排序
    final class VersionComparator implements Comparator {
        /**
         * Parses each version after removing every V, e.g. V10.20 gives 10.2 and V9.85 gives 9.85;
         * comparing version2 with version1 gives descending order, so V10.20 comes first. V1.10
         * and V1.1 both parse to 1.1 and compare equal, and a version that is not a number after
         * stripping makes parseDouble throw.
         */
        public int compare(Object o1, Object o2) {
            int result = -1;
            double version1 = Double.parseDouble(((SoftVersionInfo) o1).getVersion().replace("V", ""));
            double version2 = Double.parseDouble(((SoftVersionInfo) o2).getVersion().replace("V", ""));
            result = Double.compare(version2, version1);
            return result;
        }
    }

    final class VersionHolder {
        TextView nameText;
        TextView versionText;
        TextView summaryText;
        ImageView deleteButton;
        TextView indicatorIcon;
        LinearLayout summaryLayout;
        LinearLayout indicatorLayout;
        RelativeLayout htmlLayout;
        TextView introText;
        TextView disclaimerText;
        TextView coverageText;
        WebView htmlView;
    }

    /**
     * Holder of the most recently bound row; the tab listeners act on this field, not on a holder
     * captured for their own row.
     */
    VersionHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_carver, null);
            holder = new VersionHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_carname);
            holder.versionText = (TextView) convertView.findViewById(R.id.tv_carver);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.summaryText = (TextView) convertView.findViewById(R.id.tv_summary);
            holder.indicatorIcon = (TextView) convertView.findViewById(R.id.ivIndicator);
            holder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.ll_ivIndicator);
            holder.summaryLayout = (LinearLayout) convertView.findViewById(R.id.ll_summary);
            holder.htmlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_html);
            holder.htmlView = (WebView) convertView.findViewById(R.id.webView);
            holder.introText = (TextView) convertView.findViewById(R.id.introduction);
            holder.disclaimerText = (TextView) convertView.findViewById(R.id.disclaimer);
            holder.coverageText = (TextView) convertView.findViewById(R.id.coverage);
            convertView.setTag(holder);
        } else {
            holder = (VersionHolder) convertView.getTag();
        }

        // Every row shows the same title, upper-cased with the default locale.
        holder.nameText.setText(title.toUpperCase(Locale.getDefault()));
        holder.versionText.setText(items.get(position).getVersion());

        SelectClickListener delListener = new SelectClickListener(this, position);
        holder.deleteButton.setOnClickListener(delListener);

        // The first row, which holds the newest version after sorting, keeps its delete button
        // invisible but still taking space; details mode hides the button fully below.
        holder.deleteButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        if (showDetails) {
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.summaryText.setText(items.get(position).getIniText().trim());
            holder.deleteButton.setVisibility(View.GONE);

            // The open state is captured here and passed to ExpandClickListener, which toggles
            // from this value.
            final boolean isOpen = items.get(position).getIsOpen();

            if (!items.get(position).getHasHtmlFile()) {
                holder.indicatorLayout.setVisibility(View.GONE);
                holder.indicatorLayout.setOnClickListener(null);
            } else {
                holder.indicatorLayout.setVisibility(View.VISIBLE);
                holder.indicatorLayout.setOnClickListener(new ExpandClickListener(this, position, isOpen));
            }
            

            // Collapsed rows lose their tab listeners, so a view recycled from an open row keeps
            // no active tabs.
            if (!isOpen) {
                if(GDApplication.isDarkTheme()){
                    holder.indicatorIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_down_white));
                }else{
                    holder.indicatorIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_bottom));
                }
                
                holder.htmlLayout.setVisibility(View.GONE);
                holder.introText.setOnClickListener(null);
                holder.disclaimerText.setOnClickListener(null);
                holder.coverageText.setOnClickListener(null);
            } else {
                if(GDApplication.isDarkTheme()){
                    holder.indicatorIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_up_white));
                }else{
                    holder.indicatorIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_top));
                }
                
                holder.htmlLayout.setVisibility(View.VISIBLE);
                holder.htmlView.setOnTouchListener(new HtmlTouchListener(this));
                // A transparent color plus zero alpha on the background let the row's own
                // background show behind the HTML.
                holder.htmlView.setBackgroundColor(0x00000000);

                holder.htmlView.getBackground().setAlpha(0);
                holder.introText.setOnClickListener(new IntroClickListener(this, position));
                holder.disclaimerText.setOnClickListener(new DisclaimerClickListener(this, position));
                holder.coverageText.setOnClickListener(new CoverageClickListener(this, position));
                // Replays the active tab on each rebind of the open row: 1 and -1 show the
                // introduction, 2 the disclaimer, and any other value loads nothing. performClick
                // runs those listeners synchronously, and each of them calls notifyDataSetChanged.
                switch (htmlMode) {
                    case 1:
                        holder.introText.performClick();
                        break;
                    case 2:
                        holder.disclaimerText.performClick();
                        break;
                    case -1:
                        holder.introText.performClick();
                        break;
                }

            }
        }

        // The selected row is activated and, in dark theme, gets the pressed background, using the
        // throttle variant when that theme is active. Other rows get a transparent background in
        // dark theme; outside dark theme only the activated state changes.
        if (selectedPosition == position) {
            if(GDApplication.isDarkTheme()){
                if(GDApplication.isThrottleTheme()){
                    convertView.setBackground(context.getResources().getDrawable(R.drawable.t_select_car_ver_item_press));
                }else{
                    convertView.setBackground(context.getResources().getDrawable(R.drawable.select_car_ver_item_press));
                }
            }
            
            convertView.setActivated(true);
        } else {
            if (GDApplication.isDarkTheme()) {
                convertView.setBackground(context.getResources().getDrawable(
                        R.drawable.background_transparent));
            }

            convertView.setActivated(false);
        }
        return convertView;
    }

    /**
     * Tab to show in the expanded row: -1 means none chosen yet and is treated as the
     * introduction, 1 the introduction, 2 the disclaimer; one value is shared by all rows.
     */
    int htmlMode = -1;

}
