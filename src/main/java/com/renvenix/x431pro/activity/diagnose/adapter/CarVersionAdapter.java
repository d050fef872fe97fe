/*
 * Lists the software versions of one vehicle in a ListView, highest version first, with one row
 * per SoftInfo showing the vehicle title, its version and a delete button. In expanded mode a row
 * shows its summary text instead of the delete button. A version with an html file also gets an
 * indicator that opens an html panel with introduction, disclaimer and coverage tabs. The listener
 * classes in this package read and write the adapter's package fields. callback routes taps to the
 * SelectSoftVersionFragment, htmlState lets getView replay the last tab on each bind, and
 * lastExpandedPosition resets that tab when another row opens.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseCallback;
import com.renvenix.x431pro.module.diagreport.SoftInfo;
import com.renvenix.x431pro.utils.ResetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class CarVersionAdapter extends BaseAdapter {
    Context context;
    /**
     * HtmlTouchListener calls this on every touch of an open html panel, so the owner must assign
     * it before a panel can be touched.
     */
    public ListView listView;

    ArrayList<SoftInfo> items = null;
    /**
     * Index of the highlighted row, or -1 when there are no items; the constructor and setItems
     * set -1 for a null or empty list.
     */
    public int selectedPosition = 0;
    private String keyword;
    private String title = "";
    private LayoutInflater inflater;
    /**
     * Receives deleteSoft from the delete button; the tab and expand listeners act only when it is
     * a SelectSoftVersionFragment.
     */
    DiagnoseCallback callback = null;
    /**
     * When true, rows bind the summary, indicator and html panel and hide the delete button; when
     * false only name, version and delete button are bound.
     */
    public boolean expanded = false;
    String softPackageId;

    /**
     * Html tab shown last: -1 none yet (the introduction is loaded next),
     * 1 introduction, 2 disclaimer.
     */
    int htmlState = -1;
    /**
     * Position whose html panel was expanded last; expanding another position resets {@link #htmlState}.
     */
    int lastExpandedPosition = -1;

    /**
     * Sorts the given list in place, so the caller's list is reordered too; for example V1.10,
     * V2.00, V1.50 becomes V2.00, V1.50, V1.10.
     */
    public CarVersionAdapter(Context context, ArrayList<SoftInfo> items, String title, DiagnoseCallback callback) {
        this.context = context;
        this.items = items;
        if (this.items != null) {
            Collections.sort(items, new VersionComparator());
            if (this.items.size() == 0) {
                selectedPosition = -1;
            }
        } else {
            selectedPosition = -1;
        }
        this.title = title;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Only a non-empty keyword containing RESET changes the title, which becomes ResetHelper's
     * result for the upper-cased current title; any other keyword is just stored.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (!TextUtils.isEmpty(keyword) && keyword.contains("RESET")) {
            title = ResetHelper.getResetName(context, keyword, title.toUpperCase(Locale.getDefault()));
            notifyDataSetChanged();
        }
    }

    /**
     * The list is taken in the order given, because only the constructor sorts. A non-empty list
     * turns a -1 selection into 0 and otherwise keeps the current index, while null or empty sets
     * -1.
     */
    public void setItems(ArrayList<SoftInfo> items) {
        this.items = items;
        if (this.items != null && this.items.size() != 0) {
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
        } else {
            selectedPosition = -1;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position itself rather than the SoftInfo; the listeners in this package read
     * items directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder of the row bound last. Each row's tab listeners get that row's own holder.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_carver, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_carname);
            holder.versionView = (TextView) convertView.findViewById(R.id.tv_carver);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
            holder.indicatorView = (TextView) convertView.findViewById(R.id.ivIndicator);
            holder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.ll_ivIndicator);
            holder.summaryLayout = (LinearLayout) convertView.findViewById(R.id.ll_summary);
            holder.htmlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_html);
            holder.htmlView = (WebView) convertView.findViewById(R.id.webView);
            holder.introButton = (TextView) convertView.findViewById(R.id.introduction);
            holder.disclaimerButton = (TextView) convertView.findViewById(R.id.disclaimer);
            holder.coverageButton = (TextView) convertView.findViewById(R.id.coverage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(title.toUpperCase(Locale.getDefault()));
        holder.versionView.setText(items.get(position).getVersion());
        holder.deleteButton.setOnClickListener(new SelectPositionListener(this, position));
        // The first row (the highest version when the constructor sorted the list) never offers
        // delete; INVISIBLE keeps its space so rows line up.
        holder.deleteButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (expanded) {
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.summaryView.setText(items.get(position).getIniText().trim());
            holder.deleteButton.setVisibility(View.GONE);
            // Read at bind time and captured by ExpandClickListener, which toggles from this
            // value.
            final boolean isOpen = items.get(position).getIsOpen();
            // The listener is cleared as well as hidden so a recycled row does not keep the
            // indicator listener of the row it showed before.
            if (!items.get(position).getHasHtmlFile()) {
                holder.indicatorLayout.setVisibility(View.GONE);
                holder.indicatorLayout.setOnClickListener(null);
            } else {
                holder.indicatorLayout.setVisibility(View.VISIBLE);
                holder.indicatorLayout.setOnClickListener(new ExpandClickListener(this, position, isOpen));
            }
            if (isOpen) {
                holder.htmlLayout.setVisibility(View.VISIBLE);
                holder.htmlView.setOnTouchListener(new HtmlTouchListener(this));
                // A transparent WebView lets the row background show through.
                // WebView keeps that colour itself, so its view background may be null.
                holder.htmlView.setBackgroundColor(0); // 设置背景色
                if (holder.htmlView.getBackground() != null) {
                    holder.htmlView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
                }
                // Tab listeners are rebuilt on every bind so they point at this position and this
                // row's holder.
                holder.introButton.setOnClickListener(new IntroClickListener(this, position, holder));
                holder.disclaimerButton.setOnClickListener(new DisclaimerClickListener(this, position, holder));
                holder.coverageButton.setOnClickListener(new CoverageClickListener(this, position));
                // performClick runs the tab's listener, so each bind of an open row reloads its
                // WebView and calls notifyDataSetChanged on this adapter again.
                if (htmlState == -1 || htmlState == 1) {
                    holder.introButton.performClick();
                } else if (htmlState == 2) {
                    holder.disclaimerButton.performClick();
                }
                if (GDApplication.isDarkTheme()) {
                    holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_up_white));
                } else {
                    holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_top));
                }
            } else {
                if (GDApplication.isDarkTheme()) {
                    holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_down_white));
                } else {
                    holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_bottom));
                }
                // A closed row drops its tab listeners, so a recycled view carries none over from
                // an open row.
                holder.htmlLayout.setVisibility(View.GONE);
                holder.introButton.setOnClickListener(null);
                holder.disclaimerButton.setOnClickListener(null);
                holder.coverageButton.setOnClickListener(null);
            }

        }
        // Only the dark theme swaps the background drawable; the activated flag marks the selected
        // row in every theme.
        if (selectedPosition == position) {
            if (GDApplication.isDarkTheme()) {
                if (GDApplication.isTSeriesStyle()) {
                    convertView.setBackground(context.getResources().getDrawable(R.drawable.t_select_car_ver_item_press));
                } else {
                    convertView.setBackground(context.getResources().getDrawable(R.drawable.select_car_ver_item_press));
                }
            }
            convertView.setActivated(true);
        } else {
            if (GDApplication.isDarkTheme()) {
                convertView.setBackground(context.getResources().getDrawable(R.drawable.background_transparent));
            }
            convertView.setActivated(false);
        }
        return convertView;
    }

    /**
     * Sorts versions from the highest to the lowest.
     */
    final class VersionComparator implements Comparator<Object> {
        @Override
        public int compare(Object leftObj, Object rightObj) {
            SoftInfo left = (SoftInfo) leftObj;
            SoftInfo right = (SoftInfo) rightObj;
            // Every V is removed before parsing, so V10.2 gives 10.2 and V1.10 ties with V1.1; a
            // version that does not parse as a number throws NumberFormatException.
            double leftDouble = Double.parseDouble(left.getVersion().replace("V", ""));
            double rightDouble = Double.parseDouble(right.getVersion().replace("V", ""));
            // Right is compared before left, which gives descending order.
            return Double.compare(rightDouble, leftDouble);
        }
    }

    final class ViewHolder {
        TextView nameView;
        TextView versionView;

        ImageView deleteButton;// 删除按钮
        LinearLayout indicatorLayout;// 指示器容器
        TextView indicatorView;// 指示器

        LinearLayout summaryLayout;// 总的说明文字容器
        TextView summaryView;// 软件说明文字

        RelativeLayout htmlLayout;// htmlView容器
        WebView htmlView;

        TextView coverageButton;
        TextView disclaimerButton;
        TextView introButton;
    }
}
