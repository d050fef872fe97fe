/*
 * Builds the home page tool grid in two steps. createMenuItem turns a numeric menu ID into a
 * HomePageItem with an icon, a subtitle and a click listener that opens the matching screen or
 * tool, and returns null for IDs it does not know. populateMenu then adds a list of such items to
 * a LinearLayout in order and attaches a position-based click callback to each one, tagging each
 * clickable view with its index. Style checks from AppUtils and flags from GDApplication decide
 * which icon, view and click target are used.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

/**
 * 首页工具菜单
 */

public final class HomeToolsMenu {

    /**
     * Create tool menu.
     *
     * @param activity Android Activity
     * @param id       菜单ID
     * @return 首页菜单, 未知ID时为 null
     */
    public static HomePageItem createMenuItem(final Activity activity, final int id) {
        // item and listener stay null until a case fills both; the default branch returns before
        // the final call, so a listener is only attached to a built item.
        HomePageItem item = null;
        View.OnClickListener listener = null;
        // IDs are not contiguous: 1 to 9, 16 to 25 and 32 to 40 are handled, so for example 10, 26
        // or 41 fall to the default branch and yield null. Callers must check for null before
        // adding the result to a menu.
        switch (id) {
            case 1:
                item = new HomePageItem(activity).setIconRes(R.drawable.home_page_setting)
                        .setSubtitle(R.string.action_settings);
                listener = new SettingsClickListener(activity);
                break;
            case 2:
                item = new HomePageItem(activity).setIconRes(R.drawable.home_page_golo_seller)
                        .setSubtitle(R.string.home_golobusiness_text);
                listener = new GoloBusinessClickListener(activity);
                break;

            case 3:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_browser_normal)
                        .setSubtitle(R.string.tool_item_name_browser);
                listener = new BrowserClickListener(activity);
                break;
            case 4:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_photograph_normal)
                        .setSubtitle(R.string.tool_item_name_photograph);
                listener = new PhotographClickListener(activity);
                break;

            // The car model entry has three variants, chosen in this order: themed icons win over
            // everything, then the Phoenix style, then the plain look; each variant gets its own
            // listener class.
            case 5:
                if (GDApplication.isThemedIcons()) {
                    // With themed icons the drawable is looked up from the home_page_car_model
                    // theme attribute of the activity, so it follows the current theme instead of
                    // the fixed drawable used in the other two branches.
                    item = new HomePageItem(activity)
                            .setIconRes(AppUtils.resolveAttrResource(activity, R.attr.home_page_car_model))
                            .setSubtitle(R.string.test_car_model);
                    listener = new TestableModelsClickListener(activity);
                } else {
                    if (AppUtils.isPhoenixStyle(activity)) {
                        // initPhoenixItem is called before the icon and subtitle are set, so the
                        // Phoenix preparation runs on the item first.
                        item = new HomePageItem(activity).initPhoenixItem(activity)
                                .setIconRes(R.drawable.home_page_car_model)
                                .setSubtitle(R.string.test_car_model);
                        listener = new PhoenixTestableModelsClickListener(activity);
                    } else {
                        item = new HomePageItem(activity).setIconRes(R.drawable.home_page_car_model)
                                .setSubtitle(R.string.test_car_model);
                        listener = new PlainTestableModelsClickListener(activity);
                    }
                }
                break;
            case 6:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_wechat_normal)
                        .setSubtitle(R.string.tool_item_name_wechat);
                listener = new WechatClickListener(activity);
                break;
            case 7:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_file_manager)
                        .setSubtitle(R.string.tool_item_name_files);
                listener = new FileManagerClickListener(activity);
                break;

            case 8:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_screen_recording)
                        .setSubtitle(R.string.tool_item_name_du_recorder);
                listener = new DuRecorderClickListener(activity);
                break;
            // Shares its icon with case 39; only the subtitle and listener differ, so the two
            // entries look alike but open different handlers.
            case 9:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_team_viewer_normal)
                        .setSubtitle(R.string.tool_item_name_team_viewer_qucicksupport);
                listener = new TeamViewerQuickSupportClickListener(activity);
                break;

            case 34:
                item = new HomePageItem(activity).setIconRes(R.drawable.home_page_fitting_search)
                        .setSubtitle(R.string.homepage_smalleco_fittings_search);
                listener = new FittingSearchUrlClickListener(activity);
                break;
            case 38:
                item = new HomePageItem(activity).setIconRes(R.drawable.batulu)
                        .setSubtitle(R.string.homepage_fittings);
                listener = new FittingSearchClickListener(activity);
                break;
            case 16:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_wallet_normal)
                        .setSubtitle(R.string.tool_item_name_wallet);
                listener = new WalletClickListener(activity);
                break;
            case 17:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_mail_normal)
                        .setSubtitle(R.string.tool_item_name_email);
                listener = new EmailClickListener(activity);
                break;
            case 18:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_album_normal)
                        .setSubtitle(R.string.tool_item_name_album);
                // The album entry uses ToolLaunchClickListener, which passes tool number 16 to
                // ToolLauncher instead of opening a screen of its own.
                listener = new ToolLaunchClickListener(activity);
                break;
            case 35:
                item = new HomePageItem(activity).setIconRes(R.drawable.repair_info_selector)
                            .setSubtitle(R.string.home_help_text);
                listener = new HelpClickListener(activity);
                break;
            case 36:
                item = new HomePageItem(activity).setIconRes(R.drawable.repair_guide)
                        .setSubtitle(R.string.repair_guide);
                listener = new RepairGuideClickListener(activity);
                break;
            case 37:
                item = new HomePageItem(activity).setIconRes(R.drawable.tech_train)
                        .setSubtitle(R.string.tech_train);
                listener = new TechTrainClickListener(activity);
                break;

            case 39:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_team_viewer_normal)
                        .setSubtitle(R.string.tool_item_name_team_viewer);
                listener = new TeamViewerClickListener(activity);
                break;
            case 40:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_gmail_normal)
                        .setSubtitle(R.string.tool_item_name_gmail);
                listener = new GmailClickListener(activity);
                break;
            // The braces only scope the statements; the break after them still ends the case.
            case 19: {
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_ota_upgrade_normal)
                        .setSubtitle(R.string.tool_item_name_ota_upgrade);
                listener = new OtaUpgradeClickListener(activity);
            }
            break;
            case 20:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_video_player_normal)
                        .setSubtitle(R.string.tool_item_name_video_player);
                listener = new VideoPlayerClickListener(activity);
                break;
            case 21:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_facebook_normal)
                        .setSubtitle(R.string.tool_item_name_facebook);
                listener = new FacebookClickListener(activity);
                break;
            case 22:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_gms_application_normal)
                        .setSubtitle(R.string.tool_item_name_gms_application);
                listener = new GmsApplicationClickListener(activity);
                break;
            case 23:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_calculator_normal)
                        .setSubtitle(R.string.tool_item_name_calculator);
                listener = new CalculatorClickListener(activity);
                break;
            case 24:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_battery_monitor_normal)
                        .setSubtitle(R.string.tool_item_name_battery_monitor);
                listener = new BatteryMonitorClickListener(activity);
                break;
            case 25:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_mxplayer_normal)
                        .setSubtitle(R.string.tool_item_name_mxplayer);
                listener = new MxPlayerClickListener(activity);
                break;
            case 32:
                // Reuses the OTA icon from case 19 with a different subtitle and listener.
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_ota_upgrade_normal)
                        .setSubtitle(R.string.tool_item_name_ota_wireless_upgrade);
                listener = new OtaWirelessUpgradeClickListener(activity);
                break;
            case 33:
                item = new HomePageItem(activity).setIconRes(R.drawable.tools_calendar_normal)
                        .setSubtitle(R.string.tool_item_name_calendar);
                listener = new CalendarClickListener(activity);
                break;
            default:
                return null;
        }
        // setOnClickListener is chained last and its return value is what the caller receives.
        return item.setOnClickListener(listener);
    }

    /**
     * 填充首页菜单.
     *
     * @param activity   父界面
     * @param items      菜单
     * @param tableItems 装载菜单的布局
     * @param listener   格子点击事件
     */
    public static void populateMenu(BaseActivity activity,
                                    List<HomePageItem> items, LinearLayout tableItems, ItemClickListener listener) {
        // Nothing is added when activity or items is null or the list is empty; tableItems and
        // listener are not checked, so a null tableItems fails on the first addView.
        if (null != activity && null != items && !items.isEmpty()) {
            // The size is read once, so the list must not change while the loop runs.
            final int count = items.size();
            HomePageItem item;
            for (int i = 0; i < count; i++) {
                item = items.get(i);
                View view;
                // With the icon-click-only flag only the R.id.icon child receives clicks,
                // otherwise the whole item view does; that child must exist in the item's layout
                // or setTag below fails on null.
                if (GDApplication.isIconClickOnly()) {
                    view = item.getView().findViewById(R.id.icon);
                } else {
                    view = item.getView();
                }
                // Phoenix style adds the padded variant of the view to the layout, while the click
                // target chosen above is still taken from getView().
                if (AppUtils.isPhoenixStyle(activity)) {
                    tableItems.addView(item.getViewWithPadding());
                } else {
                    tableItems.addView(item.getView());
                }
                // The tag holds the index in items, so the third item is tagged 2, and each click
                // view gets its own MenuItemClickListener wrapping the shared callback.
                view.setTag(i);
                view.setOnClickListener(new MenuItemClickListener(listener));
            }
        }
    }

    /**
     * Callback supplied to populateMenu; the views it is attached to carry their position in the
     * items list as their tag.
     */
    public interface ItemClickListener {

        void onItemClick(int pos);

    }
}
