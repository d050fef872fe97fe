/*
 * Shows the "other" screen in one of three forms, chosen once in onCreate from GDApplication's
 * version checks. Builds that report an APK or special version host OtherApkFragment, and other
 * non-PadIII-Plus builds host OtherFragment. PadIII Plus builds get a grid of tool tiles instead:
 * populateTools builds a list of ToolItem entries from feature and region checks, and ToolAdapter
 * turns them into tiles. mOtherToolsVisible is the shared state. It adds two extra tools to the
 * list and switches the tile spacing in getView. A back press goes to MineActivity when that tab
 * is enabled.
 */
package com.renvenix.x431pro.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.common.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.other.fragment.OtherApkFragment;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity {
    /**
     * Created and filled only on the PadIII Plus path; on the fragment paths it stays null.
     */
    ToolAdapter mAdapter;
    /**
     * 其他主界面是否显示其他Tab里面的工具
     */
    boolean mOtherToolsVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GDApplication.isApkVersion() || GDApplication.isSpecialVersion()) {
            setContentLayout(R.string.other, R.layout.layout_common_fragment);
            // The fragment is added only on a fresh start, because after recreation the framework
            // restores the fragment that was already added, and adding again would stack a second
            // copy.
            if (savedInstanceState == null) {
                addFragment(OtherApkFragment.class.getName(), null);
            }
        } else if (GDApplication.isPadiiiPlus()) {
            setContentLayout(R.string.other, R.layout.other_activity_for_padiii_plus);
            GridView gridView = (GridView) findViewById(R.id.gridView);
            mAdapter = new ToolAdapter();
            // Items are set before the adapter is attached, because getCount reads the list
            // directly and would fail on a null list.
            populateTools(mAdapter);
            gridView.setAdapter(mAdapter);
            gridView.setOnItemClickListener(new ToolListItemClickListener(this));
        } else {
            setContentLayout(R.string.other, R.layout.layout_common_fragment);
            if (savedInstanceState == null) {
                addFragment(OtherFragment.class.getName(), null);
            }
        }
        // The title becomes clickable only when the other-tools option is on; otherwise the title
        // has no listener at all.
        if (GDApplication.isOtherToolsEnabled()) {
            setTitleClickListener(new TitleClickListener(this));
        }
    }

    /**
     * Rebuilds the whole list on each call and hands it to the adapter, which replaces its old
     * list and refreshes the grid. Example: with the feature on, a non-Google region and the extra
     * tools hidden, it yields 13 items: car model, video, manual, FAQ, four apps, OTA, files,
     * recorder, player and calculator. With the feature off in the same region it also yields 13
     * items, with GMS, files and Facebook in place of car model, video and the later files entry.
     */
    private void populateTools(ToolAdapter mAdapter) {
        List<ToolItem> items = new ArrayList<>();
        if (AppUtils.hasFeature() && !AppUtils.isGoogleRegion(activityContext)) {
            items.add(new ToolItem(R.string.test_car_model, R.drawable.home_page_car_model));
        }
        if (AppUtils.hasFeature()) {
            items.add(new ToolItem(R.string.train_video, R.drawable.home_page_training_video));

        }
        // 技术指南
        items.add(new ToolItem(R.string.product_manual, R.drawable.home_page_product_manual));
        // 在线帮助
        items.add(new ToolItem(R.string.help_common_question_answer, R.drawable.home_page_frequently_asked_questions));
        // The files tile appears once in either case: here when the feature is absent, or near the
        // end of the list when it is present, so its grid position depends on the feature.
        if (!AppUtils.hasFeature()) {
            items.add(new ToolItem(R.string.tool_item_name_gms_application, R.drawable.tools_gms_application_normal));
            items.add(new ToolItem(R.string.tool_item_name_files, R.drawable.tools_file_manager));
            if (!AppUtils.isGoogleRegion(activityContext) && !GDApplication.isGoogleServiceRegion()) {
                items.add(new ToolItem(R.string.tool_item_name_facebook, R.drawable.tools_facebook_normal));
            }
        }
        items.add(new ToolItem(R.string.tool_item_name_team_viewer, R.drawable.tools_team_viewer_normal));
        items.add(new ToolItem(R.string.tool_item_name_browser, R.drawable.tools_browser_normal));
        items.add(new ToolItem(R.string.tool_item_name_email, R.drawable.tools_mail_normal));
        items.add(new ToolItem(R.string.tool_item_name_album, R.drawable.tools_album_normal));
        // ota升级
        items.add(new ToolItem(R.string.tool_item_name_ota_upgrade, R.drawable.tools_ota_upgrade_normal));
        if (AppUtils.hasFeature()) {
            items.add(new ToolItem(R.string.tool_item_name_files, R.drawable.tools_file_manager));
        }
        items.add(new ToolItem(R.string.tool_item_name_du_recorder, R.drawable.tools_screen_recording));
        items.add(new ToolItem(R.string.tool_item_name_video_player, R.drawable.tools_video_player_normal));
        items.add(new ToolItem(R.string.tool_item_name_calculator, R.drawable.tools_calculator_normal));
        // Read at build time, so a change through setExtraToolsVisible shows up only on the next
        // populateTools call.
        if (mOtherToolsVisible) {
            items.add(new ToolItem(R.string.tool_item_name_battery_monitor, R.drawable.tools_battery_monitor_normal));
            items.add(new ToolItem(R.string.tool_item_name_mxplayer, R.drawable.tools_mxplayer_normal));
        }
        // 添加google输入法
        if (AppUtils.isGoogleRegion(activityContext) || GDApplication.isGoogleServiceRegion()) {
            items.add(new ToolItem(R.string.tool_item_name_google_keyboard, R.drawable.tools_gboard_normal));

            items.add(new ToolItem(R.string.tool_item_name_google_translate, R.drawable.tools_google_translate_normal));
        }

        mAdapter.setItems(items);
    }

    /**
     * Static entry so other classes in this package can rebuild the grid from the activity's
     * current flags.
     */
    static void repopulateTools(OtherActivity activity, ToolAdapter adapter) {
        activity.populateTools(adapter);
    }

    /**
     * 设置其他Tab 底部的工具列表是否显示
     * @param visibility true 显示， false 不显示，仅在GDApplication.isOtherToolsEnabled() 时生效
     */
    public final void setExtraToolsVisible(boolean visibility) {
        // When the other-tools option is off, the flag is forced to false whatever the caller
        // passes, so the extra tools and the tighter spacing can never turn on.
        if (GDApplication.isOtherToolsEnabled()) {
            this.mOtherToolsVisible = visibility;
        } else {
            this.mOtherToolsVisible = false;
        }
    }


    protected final class ToolItem {
        int textResId;
        int iconResId;

        public ToolItem(int textResId, int iconResId) {
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
    }

    final class ToolAdapter extends BaseAdapter {
        List<ToolItem> items;

        private ViewHolder holder;
        /**
         * A single LayoutParams instance shared by every tile icon. The 80dp size and centering
         * set up once in the constructor persist, while getView rewrites the margins on each call.
         */
        private RelativeLayout.LayoutParams iv_other_layoutParams = new RelativeLayout.LayoutParams(WindowUtils.dpToPx(80F), WindowUtils.dpToPx(80F));

        public ToolAdapter() {
            iv_other_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        private ToolItem itemAt(int position) {
            return items.get(position);
        }

        public final void setItems(List<ToolItem> items) {
            // Keeps the caller's list itself, not a copy, and notifies the grid so every tile is
            // redrawn.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return itemAt(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the id, so ids are stable only as long as the list is not
            // rebuilt.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a fresh row is inflated and its views cached in the tag,
            // while a recycled row reuses the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OtherActivity.this).inflate(R.layout.other_for_padiii_plus_item, null);
                holder.label = (TextView) convertView.findViewById(com.artifex.mupdflib.R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ToolItem item = itemAt(position);
            holder.label.setText(getString(item.textResId));
            holder.icon.setBackgroundResource(item.iconResId);

            // Hidden extra tools mean fewer tiles, so each tile gets more room: icon margins of
            // 20/38dp and padding of 20dp, against 8/15dp and 10dp when the extras are shown.
            if (!mOtherToolsVisible) {
                iv_other_layoutParams.setMargins(0, WindowUtils.dpToPx(20F), 0, WindowUtils.dpToPx(38F));
                holder.container.setPadding(WindowUtils.dpToPx(20F), WindowUtils.dpToPx(20F), WindowUtils.dpToPx(20F), WindowUtils.dpToPx(20F));
            } else {
                iv_other_layoutParams.setMargins(0, WindowUtils.dpToPx(8F), 0, WindowUtils.dpToPx(15F));
                holder.container.setPadding(WindowUtils.dpToPx(10F), WindowUtils.dpToPx(10F), WindowUtils.dpToPx(10F), WindowUtils.dpToPx(10F));
            }
            // Re-applied on every bind because the shared params object may have just had its
            // margins changed.
            holder.icon.setLayoutParams(iv_other_layoutParams);
            if (GDApplication.isDarkTheme()) {
                holder.icon.setColorFilter(Color.parseColor("#3a3b3d"));
            }
            return convertView;
        }

        final class ViewHolder {
            TextView label;
            ImageView icon;
            RelativeLayout container;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down event, and only when the Mine tab is enabled; all
        // other keys, and back without that tab, go through the default handling.
        if (AppUtils.isMineTabEnabled(activityContext) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            AppUtils.launchActivity(this, MineActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
