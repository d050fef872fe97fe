/*
 * Adapter for the expiry-renewal list: it reuses the base upgrade adapter's data, filtering and
 * child rows and replaces only how each group row is built. getGroupView inflates or recycles a
 * row, caches its views in an ExpiredViewHolder, then binds one PadSoftInfo, resetting each view
 * it changes so a recycled row does not keep settings from its last item. Each row gets listener
 * objects bound to its item and position: checkbox toggles go to ExpiredCheckListener, and the
 * version field, expand area and more button get their own listeners, which reach the activity
 * through the inherited callback.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity2;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * 到期续费adapter
 */
public final class ExpiredUpgradeAdapter extends UpgradeListAdapter {

    public ExpiredUpgradeAdapter(Context context, UpgradeActivity2 callback) {
        super(context, callback);

    }

    /**
     * Builds one group row. softList is read at groupPosition before any null check, so
     * groupPosition must lie within the current, possibly filtered, list.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ExpiredViewHolder viewHolder;
        final PadSoftInfo bean = softList.get(groupPosition);
        if (convertView == null) {
            viewHolder = new ExpiredViewHolder();
            // Layout choice: Matco with Throttle uses the throttle layout, Matco alone the Matco
            // layout, anything else the default expiry layout.
            convertView = inflater.inflate(GDApplication.isMatco() ? (GDApplication
                    .isThrottle() ? R.layout.expired_list_item_throttle
                    : R.layout.expired_list_item_matco)
                    : R.layout.expired_list_item, null);
            // 父条目
            viewHolder.baseLayout = (LinearLayout) convertView
                    .findViewById(R.id.expired_item_base);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_item);
            if (GDApplication.isMatco()) {
                viewHolder.checkBox.setBackgroundDrawable(AppUtils
                        .getCheckBoxBackground(context));
            }
            viewHolder.carName = (TextView) convertView
                    .findViewById(R.id.tv_carname_item);
            viewHolder.curVersion = (TextView) convertView
                    .findViewById(R.id.tv_curversion_item);
            viewHolder.upgradeVersion = (CheckBox) convertView
                    .findViewById(R.id.tv_upgradeversion_item);
            viewHolder.fileSize = (TextView) convertView
                    .findViewById(R.id.tv_filesize_item);
            viewHolder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.iv_expired_item);
            viewHolder.expiredIcon = (ImageView) convertView
                    .findViewById(R.id.iv_expired_item_img);

            viewHolder.part1 = (LinearLayout) convertView
                    .findViewById(R.id.upgrade_item_part1);
            viewHolder.part2 = (RelativeLayout) convertView
                    .findViewById(R.id.upgrade_item_part2);
            viewHolder.upgradeIntro = (Button) convertView
                    .findViewById(R.id.upgrade_intro);
            viewHolder.softIntro = (Button) convertView
                    .findViewById(R.id.soft_intro);
            viewHolder.testCarModel = (Button) convertView
                    .findViewById(R.id.test_car_model);
            viewHolder.warning = (Button) convertView
                    .findViewById(R.id.warnning);
            viewHolder.softInfoArea = (LinearLayout) convertView
                    .findViewById(R.id.soft_info_area);
            viewHolder.expandLayout = (RelativeLayout) convertView
                    .findViewById(R.id.lin_expand);
            viewHolder.expandDivider = (ImageView) convertView
                    .findViewById(R.id.division_expand);
            viewHolder.upgradeMore = (RelativeLayout) convertView
                    .findViewById(R.id.upgrade_more);
            // The holder is stored as the view's tag so later calls that receive this recycled
            // view skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpiredViewHolder) convertView.getTag();
        }
        // Only optional items of type 3 get a clickable version field with a down arrow; setBounds
        // is required because setCompoundDrawables draws with the drawable's own bounds, which are
        // empty for a freshly loaded drawable.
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
            viewHolder.upgradeVersion.setOnClickListener(new ExpiredVersionClickListener(this, bean,
                    groupPosition));
        } else {
            // 如果不是我们想要的状态，那么清空View,null表示没有图片。
            viewHolder.upgradeVersion.setCompoundDrawables(null, null, null,
                    null);
            // Every other row is reset in full, including the soft info area and the file-size
            // click handler, because the recycled view may last have shown a type-3 item.
            viewHolder.upgradeVersion.setClickable(false);
            viewHolder.upgradeVersion.setChecked(false);
            viewHolder.upgradeVersion.setOnClickListener(null);
            viewHolder.softInfoArea.setVisibility(View.GONE);
            viewHolder.fileSize.setCompoundDrawables(null, null, null, null);
            viewHolder.fileSize.setClickable(false);
            viewHolder.fileSize.setOnClickListener(null);
        }
        if (null != bean) {
            viewHolder.carName.setText(bean.getSoftName());
            viewHolder.curVersion.setText(bean
                    .getMaxOldVersion());
            viewHolder.upgradeVersion.setText(bean
                    .getVersionNo());
            viewHolder.fileSize.setText(AppUtils.formatFileSize(bean
                    .getFileSize()));
            // Mandatory items keep their checkbox disabled so the user cannot change their checked
            // state.
            viewHolder.checkBox.setEnabled(!bean.isMust());
            // The old listener is removed before setChecked; otherwise restoring this item's state
            // on a recycled row would fire the previous item's ExpiredCheckListener and write the
            // state onto the wrong PadSoftInfo.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(bean.isChecked());
            // Outside Matco, five views take the pressed or normal background resolved from theme
            // attributes in the base constructor, matching the checked state; e.g. a checked item
            // paints file size, current version, both parts and the item layout with
            // pressedBackground.
            if (!GDApplication.isMatco()) {
                if (bean.isChecked()) {
                    viewHolder.fileSize
                            .setBackgroundResource(pressedBackground);

                    viewHolder.curVersion
                            .setBackgroundResource(pressedBackground);
                    viewHolder.part1.setBackgroundResource(pressedBackground);
                    viewHolder.part2.setBackgroundResource(pressedBackground);
                    viewHolder.itemLayout.setBackgroundResource(pressedBackground);

                    if (AppUtils
                            .isUpgradeMoreIconEnabled(context)) {
                        ((ImageView) viewHolder.upgradeMore
                                .findViewById(R.id.img_upgrade_more))
                                .setImageResource(R.drawable.upgrade_more_pressed);
                    }
                } else {
                    viewHolder.fileSize
                            .setBackgroundResource(normalBackground);

                    viewHolder.curVersion
                            .setBackgroundResource(normalBackground);
                    viewHolder.part1.setBackgroundResource(normalBackground);
                    viewHolder.part2.setBackgroundResource(normalBackground);
                    viewHolder.itemLayout.setBackgroundResource(normalBackground);

                    if (AppUtils
                            .isUpgradeMoreIconEnabled(context)) {
                        ((ImageView) viewHolder.upgradeMore
                                .findViewById(R.id.img_upgrade_more))
                                .setImageResource(R.drawable.upgrade_more);
                    }
                }

            }

            // Attached after setChecked, so it only reacts to later toggles. It is attached for
            // mandatory items too, whose checkbox is disabled.
            viewHolder.checkBox
                    .setOnCheckedChangeListener(new ExpiredCheckListener(this, bean, viewHolder));
            // Expired and soon-to-expire items show the same icon; resource id 0 clears the image
            // for all other items.
            if (bean.getExpired() || bean.isExpiring()) {
                viewHolder.expiredIcon.setImageResource(R.drawable.expired_normal);
            } else {
                viewHolder.expiredIcon.setImageResource(0);
            }
            // 展开详情。
            viewHolder.expandLayout.setOnClickListener(new ExpiredExpandListener(this, isExpanded,
                    groupPosition));
            // The expand control appears only when the item has divisions and its package ID does
            // not start with "RESET"; getSoftPackageID must not return null here. Matco picks one
            // of two selectors by theme.
            if (bean.isHaveDivisions()
                    && !bean.getSoftPackageID().startsWith("RESET")) {
                viewHolder.expandLayout.setVisibility(View.VISIBLE);
                int drawableId = R.drawable.selector_expand_division;
                if (GDApplication.isMatco()) {
                    drawableId = GDApplication.isMatcoDefaultTheme() ? R.drawable.matco_selector_expand_division
                            : R.drawable.matco_selector_redgreen_expand_division;
                }

                viewHolder.expandDivider.setImageResource(drawableId);
            } else {
                viewHolder.expandLayout.setVisibility(View.GONE);
            }
        }
        // Set on every bind, outside the null check, so a recycled row shows this group's current
        // expansion state.
        viewHolder.expandDivider.setActivated(isExpanded);
        // Same rule as the version arrow: the more button shows only for optional type-3 items and
        // is removed from the layout with GONE otherwise.
        if (!bean.isMust()
                && 3 == bean.getType()) {
            viewHolder.upgradeMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.upgradeMore.setVisibility(View.GONE);
        }
        // Rebound on every call with the current item and holder.
        viewHolder.upgradeMore.setOnClickListener(new ExpiredUpgradeMoreListener(this, bean,
                viewHolder));
        return convertView;
    }

    /**
     * Views of one inflated expiry row, looked up once and kept as the row's tag;
     * ExpiredCheckListener reaches fileSize through it.
     */
    static final class ExpiredViewHolder {
        LinearLayout baseLayout;
        CheckBox checkBox;
        TextView carName; // 车名
        TextView curVersion; // 当前版本
        CheckBox upgradeVersion; // 升级版本
        TextView fileSize; // 升级包大小

        RelativeLayout itemLayout;
        ImageView expiredIcon;

        LinearLayout part1;
        LinearLayout softInfoArea;
        RelativeLayout part2;

        RelativeLayout expandLayout;
        ImageView expandDivider;

        RelativeLayout upgradeMore;

        Button upgradeIntro;
        Button softIntro;
        Button testCarModel;
        Button warning;
    }
}
