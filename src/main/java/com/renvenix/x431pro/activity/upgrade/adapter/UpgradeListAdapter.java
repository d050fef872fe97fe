/*
 * Backs the expandable upgrade list: each group is a PadSoftInfo and each child one of its
 * DivisionSoft entries. Two lists are kept: allSoftList holds what was handed to setSoftList and
 * softList what is shown; SoftFilter builds a filtered list from allSoftList and swaps it into
 * softList, while group IDs are positions in allSoftList so they survive filtering. Group and
 * child views recycle rows through view holders and attach per-row listener objects that report
 * back to the UpgradeActivity2 callback. Subclasses such as the expiry adapter reuse the data
 * handling and replace getGroupView.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity2;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级列表适配器
 */
public class UpgradeListAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Guards the assignments of softList and allSoftList in getSoftList, setSoftList and
     * publishResults; the view and count methods read softList without taking it.
     */
    protected final Object lock = new Object();
    /**
     * allSoftList is the full data set and the filter's source; softList is the shown subset.
     * After setSoftList both refer to the same list until a filter result replaces softList.
     */
    protected List<PadSoftInfo> allSoftList, softList;
    protected LayoutInflater inflater;
    protected Context context;

    protected UpgradeActivity2 callback;
    protected SoftFilter softFilter;
    protected ExpandableListView listView;
    /**
     * Resource ids of the themed row backgrounds, resolved once in the constructor: pressed for
     * checked rows, normal for unchecked ones.
     */
    protected int pressedBackground, normalBackground;

    public UpgradeListAdapter(Context context, UpgradeActivity2 callback) {
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(this.context);
        normalBackground = AppUtils.getAttrResourceId(this.context, R.attr
                .common_dimensional_backgroud_normal);
        pressedBackground = AppUtils.getAttrResourceId(this.context, R.attr
                .common_dimensional_backgroud_pressed);
    }

    /**
     * Returns the shown list itself, which after filtering may hold fewer items than the list
     * passed to setSoftList.
     */
    public final List<PadSoftInfo> getSoftList() {
        synchronized (lock) {
            return softList;
        }
    }

    public final void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Paints the row's file-size area, current version and both parts with the pressed background
     * when checked and the normal one otherwise, and swaps the more icon only when that icon is
     * enabled.
     */
    public final void applyItemBackground(UpgradeViewHolder viewHolder,
                                          boolean isChecked) {

        if (isChecked) {
            viewHolder.fileSizeBg.setBackgroundResource(pressedBackground);

            viewHolder.curVersion.setBackgroundResource(pressedBackground);
            viewHolder.part1.setBackgroundResource(pressedBackground);
            viewHolder.part2.setBackgroundResource(pressedBackground);

            if (AppUtils.isUpgradeMoreIconEnabled(context)) {
                ((ImageView) viewHolder.upgradeMore
                        .findViewById(R.id.img_upgrade_more))
                        .setImageResource(R.drawable.upgrade_more_pressed);
            }
        } else {
            viewHolder.fileSizeBg.setBackgroundResource(normalBackground);

            viewHolder.curVersion.setBackgroundResource(normalBackground);
            viewHolder.part1.setBackgroundResource(normalBackground);
            viewHolder.part2.setBackgroundResource(normalBackground);

            if (AppUtils.isUpgradeMoreIconEnabled(context)) {
                ((ImageView) viewHolder.upgradeMore
                        .findViewById(R.id.img_upgrade_more))
                        .setImageResource(R.drawable.upgrade_more);
            }
        }
    }

    /**
     * Clears any filtering: the new list becomes both the full and the shown list. No notify call
     * is made here.
     */
    public final void setSoftList(List<PadSoftInfo> softList) {
        synchronized (lock) {
            this.softList = softList;
            allSoftList = this.softList;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when no list is set or the item has no division list; an out-of-range
        // position still throws from List.get.
        if (softList != null) {
            List<DivisionSoft> divisionSoftDtoList = softList.get(groupPosition).getCarDivisionSoftDtoList();
            if (null != divisionSoftDtoList) {
                return divisionSoftDtoList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are just positions within their group; BaseExpandableListAdapter combines them
        // with the group ID to tell children of different groups apart.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        DivisionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DivisionViewHolder();
            // Matco rows use their own division layout; the holder is built once per inflated view
            // and stored as its tag.
            convertView = inflater.inflate(GDApplication.isMatco() ? R.layout
                    .division_list_item_matco : R.layout
                    .division_list_item, null);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_item);
            viewHolder.carName = (TextView) convertView
                    .findViewById(R.id.tv_carname_item);
            viewHolder.curVersion = (TextView) convertView
                    .findViewById(R.id.tv_curversion_item);
            viewHolder.upgradeVersion = (TextView) convertView
                    .findViewById(R.id.tv_upgradeversion_item);
            viewHolder.softDesc = (Button) convertView
                    .findViewById(R.id.division_softDes);
            // Throttle styling runs before Matco styling, so where both are true the Matco button
            // and checkbox backgrounds are the ones left on the view.
            if (GDApplication.isThrottle()) {
                viewHolder.softDesc.setBackground(context.getResources().getDrawable(AppUtils.getAttrResourceId(context, R.attr.commonButtonBackground)));
                viewHolder.softDesc.setPadding(10, 0, 10, 0);
                viewHolder.softDesc.setTextColor(AppUtils.getAttrColor(context, R.attr
                        .setting_normal_text_color));
                viewHolder.checkBox.setBackgroundDrawable(AppUtils
                        .getCheckBoxBackground(context));
            }
            if (GDApplication.isMatco()) {
                viewHolder.softDesc.setBackgroundDrawable(AppUtils.getButtonBackground(context, new Object[0]));
                viewHolder.checkBox.setBackgroundDrawable(AppUtils
                        .getCheckBoxBackground(context));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DivisionViewHolder) convertView.getTag();
        }
        List<DivisionSoft> divisionSoftDtoList = softList.get(groupPosition).getCarDivisionSoftDtoList();
        if (null != divisionSoftDtoList && !divisionSoftDtoList.isEmpty()) {
            DivisionSoft bean = divisionSoftDtoList.get(childPosition);
            if (null != bean) {
                viewHolder.carName.setText(bean.getSpfNameDesc());
                // Shows the current-version label, ": " and the old version, or the "none" string
                // when no old version is known; e.g. old version "V10.5" gives the label followed
                // by ": V10.5".
                viewHolder.curVersion.setText(context.getString(R.string
                        .cur_version_txt)
                        + ": "
                        + (!TextUtils.isEmpty(bean
                        .getMaxOldVersion()) ? bean.getMaxOldVersion()
                        : context.getString(R.string
                        .personal_infomation_none)));
                // The latest version is the tip text, a literal "V", then vNum; e.g. vNum 12.01
                // gives the tip followed by "V12.01".
                viewHolder.upgradeVersion.setText(context.getString(R.string
                        .division_latest_version_tip)
                        + "V"
                        + bean.getvNum());
                viewHolder.checkBox.setEnabled(!bean.isMust());
                // Cleared before setChecked so restoring this child's state does not fire the
                // listener of the child the view showed last; the new listener is attached
                // afterwards.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(bean.isChecked());
                viewHolder.checkBox.setOnCheckedChangeListener(new DivisionCheckListener(this,
                        bean));
                viewHolder.softDesc.setOnClickListener(new DivisionDescListener(this, bean));
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children when no list is set, the list is empty, or the item has no division list.
        if (null != softList && !softList.isEmpty()) {
            List<DivisionSoft> divisionSoftDtoList = softList.get(groupPosition).getCarDivisionSoftDtoList();
            if (null != divisionSoftDtoList) {
                return divisionSoftDtoList.size();
            }
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every filter request goes through one
        // SoftFilter.
        if (softFilter == null) {
            softFilter = new SoftFilter();
        }
        return softFilter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (null != softList) {
            return softList.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return null != softList ? softList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group IDs are positions in the full list, so an item keeps its ID while filtered; e.g.
        // full [A, B, C] filtered to [C] gives group 0 the ID 2. indexOf uses equals, so items
        // equal to each other share the first match's index.
        return allSoftList.indexOf(softList.get(groupPosition));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UpgradeViewHolder viewHolder;
        // Read before the null check on bean, so groupPosition must fit the shown list.
        final PadSoftInfo bean = softList.get(groupPosition);
        if (convertView == null) {
            viewHolder = new UpgradeViewHolder();
            // Layout choice mirrors the expiry adapter: Matco with Throttle, Matco alone, or the
            // default upgrade layout.
            convertView = inflater.inflate(GDApplication.isMatco() ? (GDApplication
                    .isThrottle() ? R.layout.upgrade_list_item_throttle
                    : R.layout.upgrade_list_item_matco) : R.layout
                    .upgrade_list_item, null);
            // 父条目
            viewHolder.baseLayout = (LinearLayout) convertView
                    .findViewById(R.id.upgrade_item_base);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_item);
            viewHolder.carName = (TextView) convertView
                    .findViewById(R.id.tv_carname_item);
            viewHolder.curVersion = (TextView) convertView
                    .findViewById(R.id.tv_curversion_item);
            viewHolder.upgradeVersion = (CheckBox) convertView
                    .findViewById(R.id.tv_upgradeversion_item);
            viewHolder.fileSize = (TextView) convertView
                    .findViewById(R.id.tv_filesize_item);
            viewHolder.fileSizeBg = (RelativeLayout) convertView
                    .findViewById(R.id.tv_filesize_item_bg);
            viewHolder.softInfoArea = (LinearLayout) convertView
                    .findViewById(R.id.soft_info_area);
            viewHolder.upgradeInfo = (TextView) convertView
                    .findViewById(R.id.soft_upgrade_info);
            viewHolder.upgradeIntro = (Button) convertView
                    .findViewById(R.id.upgrade_intro);
            viewHolder.softIntro = (Button) convertView
                    .findViewById(R.id.soft_intro);
            viewHolder.testCarModel = (Button) convertView
                    .findViewById(R.id.test_car_model);
            viewHolder.warning = (Button) convertView
                    .findViewById(R.id.warnning);
            viewHolder.part1 = (LinearLayout) convertView
                    .findViewById(R.id.upgrade_item_part1);
            viewHolder.part2 = (RelativeLayout) convertView
                    .findViewById(R.id.upgrade_item_part2);
            viewHolder.arrow = (ImageView) convertView
                    .findViewById(R.id.upgrade_arrow);
            viewHolder.upgradeMore = (RelativeLayout) convertView
                    .findViewById(R.id.upgrade_more);
            if (GDApplication.isMatco()) {
                viewHolder.checkBox.setBackgroundDrawable(AppUtils
                        .getCheckBoxBackground(context));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UpgradeViewHolder) convertView.getTag();
        }

        // Optional type-3 items get the down arrow and a clickable version field; taps on part2
        // and on the version go to their own listeners. setBounds is needed because
        // setCompoundDrawables draws with the drawable's existing bounds.
        if (null != bean && !bean.isMust()
                && 3 == bean
                .getType()) {
            Drawable attention_drawable = context.getResources().getDrawable(
                    GDApplication.isMatco() ? R.drawable.matco_arrow_down
                            : R.drawable.upgrade_vesion_down_selector);
            attention_drawable.setBounds(0, 0,
                    attention_drawable.getMinimumWidth(),
                    attention_drawable.getMinimumHeight());
            viewHolder.upgradeVersion.setCompoundDrawables(null, null,
                    attention_drawable, null);
            viewHolder.upgradeVersion.setClickable(true);
            viewHolder.upgradeVersion.setChecked(false);
            viewHolder.part2.setOnClickListener(new UpgradePartClickListener(this,
                    viewHolder));
            viewHolder.upgradeVersion.setOnClickListener(new UpgradeArrowListener(this, bean,
                    groupPosition));
        } else {
            // 如果不是我们想要的状态，那么清空View,null表示没有图片。
            viewHolder.upgradeVersion.setCompoundDrawables(null, null, null,
                    null);
            // Other items are reset because the recycled view may have shown a type-3 item.
            viewHolder.upgradeVersion.setClickable(false);
            viewHolder.upgradeVersion.setChecked(false);
            viewHolder.upgradeVersion.setOnClickListener(null);
        }
        if (null != bean) {
            viewHolder.carName.setText(AppUtils.formatSoftName(context,
                    bean.getSoftName()));
            viewHolder.curVersion.setText(bean
                    .getMaxOldVersion());
            viewHolder.upgradeVersion.setText(bean
                    .getVersionNo());
            viewHolder.fileSize.setText(AppUtils.formatFileSize(bean
                    .getFileSize()));

            // Listener removed before setChecked so the restored state does not reach the previous
            // item's listener; it is re-added below only when allowed.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(bean.isChecked());
            viewHolder.checkBox.setEnabled(!bean.isMust());

            // Toggles are tracked only for optional items that either have an installed version or
            // whose package is not upgrade-only; e.g. a mandatory item, or one with no old version
            // and an upgrade-only package, gets no listener, so its checkbox changes are not
            // written to the item.
            if (!bean.isMust()
                    && (!TextUtils.isEmpty(bean.getMaxOldVersion()) || !NetworkUtils.isUpgradeOnlySoft(bean
                    .getSoftPackageID()))) {
                viewHolder.checkBox
                        .setOnCheckedChangeListener(new UpgradeCheckListener(this, bean));
            }

            if (!bean.isMust()
                    && 3 == bean.getType()) {
                viewHolder.upgradeMore.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the more button's space in the row, unlike the GONE used by the
                // expiry adapter.
                viewHolder.upgradeMore.setVisibility(View.INVISIBLE);
            }

            // Non-Matco rows get checked-state backgrounds; Matco rows other than Throttle lose
            // the version arrow again, undoing the type-3 setup above, so among Matco rows only
            // Throttle keeps it.
            if (!GDApplication.isMatco()) {
                applyItemBackground(viewHolder, bean.isChecked());
            } else {
                if (!GDApplication.isThrottle()) {
                    // 如果不是我们想要的状态，那么清空View,null表示没有图片。
                    viewHolder.upgradeVersion.setCompoundDrawables(null, null, null,
                            null);
                    viewHolder.upgradeVersion.setClickable(false);
                    viewHolder.upgradeVersion.setChecked(false);
                    viewHolder.upgradeVersion.setOnClickListener(null);
                }
            }

            // The expand arrow shows only for items with divisions whose package ID does not start
            // with "RESET"; getSoftPackageID must not return null here.
            if (bean.isHaveDivisions()
                    && !bean.getSoftPackageID().startsWith("RESET")) {
                viewHolder.arrow.setVisibility(View.VISIBLE);
                int drawableId = R.drawable.selector_expand_division;
                if (GDApplication.isMatco()) {
                    drawableId = GDApplication.isMatcoDefaultTheme() ? R.drawable.matco_selector_expand_division
                            : R.drawable.matco_selector_redgreen_expand_division;
                }

                viewHolder.arrow.setImageResource(drawableId);
            } else {
                viewHolder.arrow.setVisibility(View.GONE);
            }

            // Tapping the file-size area goes to an expand listener carrying this row's holder,
            // expanded flag and position.
            viewHolder.fileSizeBg.setOnClickListener(new UpgradeExpandListener(this,
                    viewHolder, isExpanded, groupPosition));
        }
        // Runs on every bind so a recycled arrow reflects this group's expanded state.
        viewHolder.arrow.setActivated(isExpanded);
        // Rebound each time with the current item and holder, which the listener hands to the
        // activity.
        viewHolder.upgradeMore.setOnClickListener(new UpgradeMoreListener(this, bean,
                viewHolder));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Relies on getGroupId, which ties each item to its index in allSoftList, so a shown
        // item's ID does not change when the filter changes.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of one upgrade group row, found once at inflation and stored as the row's tag;
     * applyItemBackground and the row listeners work through it.
     */
    public final class UpgradeViewHolder {
        LinearLayout baseLayout;
        RelativeLayout part2, fileSizeBg, upgradeMore;
        CheckBox checkBox, upgradeVersion;
        Button upgradeIntro, softIntro, testCarModel, warning;
        public TextView carName, fileSize, upgradeInfo;
        public LinearLayout softInfoArea, part1;
        TextView curVersion;
        ImageView arrow;
    }

    /**
     * Cached views of one division child row, kept as that row's tag.
     */
    static final class DivisionViewHolder {
        CheckBox checkBox;
        TextView carName;
        TextView curVersion;
        TextView upgradeVersion;
        Button softDesc;
    }

    /**
     * As android.widget.Filter arranges, performFiltering runs on a worker thread and
     * publishResults on the UI thread; only the publish step changes adapter state.
     */
    final class SoftFilter extends Filter {
        @Override
        protected final FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null query or one that is blank after trimming yields the full list itself rather
            // than a copy.
            String prefixString = constraint == null ? "" : constraint.toString().trim();

            final List<PadSoftInfo> list;
            if (TextUtils.isEmpty(prefixString)) {
                list = allSoftList;
            } else {
                final List<PadSoftInfo> values = new ArrayList<>();
                // Under a Chinese locale a name matches if the query, ignoring case, appears in
                // the name, its full pinyin or its pinyin initials, tried in that order; other
                // locales compare the name only. Items with an empty name never match a non-empty
                // query.
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    for (PadSoftInfo value : allSoftList) {
                        String softName = value.getSoftName();
                        if (!TextUtils.isEmpty(softName)) {
                            if (softName.toLowerCase().contains(prefixString.toLowerCase())) {
                                values.add(value);
                            } else {
                                String pinyin = CharacterParser.getInstance().toPinyin(softName);
                                if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(prefixString.toLowerCase())) {
                                    values.add(value);
                                } else {
                                    String firstSpell = PinyinUtils.toPinyinInitials(softName);
                                    if (!TextUtils.isEmpty(firstSpell) && firstSpell.toLowerCase().contains(prefixString.toLowerCase())) {
                                        values.add(value);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (PadSoftInfo value : allSoftList) {
                        // e.g. query " BMW " is trimmed and lowercased to "bmw" and matches the
                        // name "Bmw X5 Pro".
                        if (!TextUtils.isEmpty(value.getSoftName()) && value.getSoftName().toLowerCase().contains(prefixString.toLowerCase())) {
                            values.add(value);
                        }
                    }
                }
                list = values;
            }

            results.values = list;
            results.count = list.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void publishResults(CharSequence constraint,
                                            FilterResults results) {
            // Only the shown list is swapped, under the lock; allSoftList stays as set, so a later
            // empty query shows everything again.
            synchronized (lock) {
                softList = (List<PadSoftInfo>) results.values;
            }
            // A non-empty result refreshes the rows; zero matches invalidates the data set
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
