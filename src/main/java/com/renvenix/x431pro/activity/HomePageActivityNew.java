/*
 * Builds a home screen of HomePageItem tiles inside a hosted activity and routes the screen's
 * navigation and activity results. onCreate reads preferences and the version name for the title,
 * creates the row layouts and every tile, and then builds the presenter and the badge manager,
 * which later handlers read for context, dialogs and receivers. Each onResume and each
 * configuration change empties all layouts and places the same ten tiles again: in three rows in
 * landscape, or in five rows in portrait. onProgress turns event codes and page-name strings into
 * presenter calls. onActivityResult handles the plate-scan results through the static
 * DiagnoseConstants fields, and onDestroy unregisters the receivers that were registered during
 * creation.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.im.MessageManager;
import com.renvenix.x431.diag.R;
import com.renvenix.framework.common.ActivityStack;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateImageUploadTask;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.home.MainBadgeManager;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.module.Batulu.BatuluApi;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.HomeKeyUtil;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomeToolsMenu;

public class HomePageActivityNew extends BaseActivity {
    private float scaleRatio = 2.05F;
    /**
     * Receives the row layouts in top-to-bottom order. It is emptied and refilled on every resume
     * and configuration change.
     */
    private LinearLayout container;
    private LinearLayout horizontalLayout;  // 2/3占比布局
    private LinearLayout verticalLayout;  // 1/3占比布局
    /**
     * Landscape fills row1 to row3 only, while portrait fills all five rows. Every row gets the
     * weight1_1 params in initBaseView.
     */
    private LinearLayout row1;
    private LinearLayout row2;
    private LinearLayout row3;
    private LinearLayout row4;
    private LinearLayout row5;

    private LinearLayout spareLayout;
    private int horizontalWidth;
    private int verticalWidth;
    /**
     * The three LayoutParams objects are created once in initBaseView and then handed to several
     * views: weight1_1 alone goes to spareLayout and all five rows.
     */
    private LinearLayout.LayoutParams weight1_1;
    private LinearLayout.LayoutParams weight1_3;
    private LinearLayout.LayoutParams weight2_3;
    /**
     * Cached from the current Configuration each time updateLeftButtonLayouts runs, so it follows
     * the latest rotation.
     */
    private int orientation;
    /**
     * Margin in whole pixels: the float from the dimension resource is truncated by the int cast,
     * so 12.75 becomes 12. It is passed to every tile that a layout method places.
     */
    private int sdxw;
    private int marginTopValue;
    private int padding;
    /**
     * Set once in onCreate: size 17, the bold default typeface and a color value of 0. All three
     * are handed unchanged to setTextStyle for every placed tile.
     */
    private int textSize;
    private Typeface typeface;
    private int textColor;

    private HomePageItem aiDiagItem;       // AI诊断
    private HomePageItem localDiagItem;    // 本地诊断
    private HomePageItem historyItem;      // 诊断记录
    private HomePageItem diagCenter;       // 软件升级
    private HomePageItem onlineItem;       // 在线编程
    private HomePageItem specialFunctionItem;  // 特殊功能
    private HomePageItem remoteDiagItem;        // 远程诊断
    private HomePageItem feedbackItem;    // 诊断反馈
    private HomePageItem infomationItem;          // 维修信息
    private HomePageItem readiness;         // I/M就绪
    private HomePageItem personal;     // 个人中心
    /**
     * Last tile placed in both orientations: it ends row3 in landscape and row5 in portrait.
     */
    private HomePageItem otherItem;

    private HomePageItem fillItem;
    private HomePageItem toolboxItem;
    private HomePageItem settingItem;   // 设置

    private HomePageItem adasDiag;      // ADAS校准
    private HomePageItem goloItem;        // golo商家
    private HomePageItem fittingItem;    // 配件查询
    private HomePageItem help;           // 产品手册
    private HomePageItem faqItem;          // 常见问题
    private HomePageItem communityItem;    // 诊断社区
    private HomePageItem recommend;                // 推荐好友
    private HomePageItem customerService; // 在线客服

    /**
     * Created in onCreate only after initItem has run. onProgress, onActivityResult, onKeyDown and
     * onDestroy all read its activity, context and dialog fields.
     */
    HomePagePresenter presenter;
    /**
     * 徽章管理器
     */
    private MainBadgeManager badgeManager;
    // 启用在线编程角标
    private boolean onlineProgrammingEnabled;

    // 启用工具箱
    private boolean toolboxEnabled;
    /**
     * Built in initItem with a TabletSettingsClickListener. Neither layout method places it.
     */
    private HomePageItem tabletSettingItem;

    /**
     * 清空所有布局中的按钮
     */
    private void updateButtonLayouts() {
        // Both levels have to be cleared before the rebuild re-adds the same row and tile objects.
        // Emptying container detaches the rows, and emptying each row detaches its tiles. Android
        // throws IllegalStateException when a view that still has a parent is added again.
        container.removeAllViews();
        horizontalLayout.removeAllViews();
        spareLayout.removeAllViews();
        verticalLayout.removeAllViews();
        row1.removeAllViews();
        row2.removeAllViews();
        row3.removeAllViews();
        row4.removeAllViews();
        row5.removeAllViews();
    }

    /**
     * Only portrait and landscape build anything. Any other orientation value leaves the container
     * empty after updateButtonLayouts has cleared it.
     */
    private void updateLeftButtonLayouts() {
        orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resetBaseViewsVertical();

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resetBaseViewsHorizontal();
        }
    }

    /**
     * 横向重新布局基础视图
     */
    @SuppressLint("NewApi")
    private void resetBaseViewsHorizontal() {
        Logger.debug("lmorin", "resetBaseViewsHorizontal");
        // aiDiagItem gets weight 2.0, while localDiagItem beside it gets 1.0. So the first
        // landscape row gives the AI tile twice the weight of its neighbour, and every other
        // landscape tile uses 1.0.
        HomePageItem item = aiDiagItem.setWeightAndMargin(2.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row1.addView(item.getView());
        item = localDiagItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row1.addView(item.getView());
        // Landscape split: row2 takes four tiles (special function, upgrade, history, remote) and
        // row3 takes four (feedback, information, personal, other). Together with row1's two, that
        // places ten tiles.
        item = specialFunctionItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row2.addView(item.getView());
        item = diagCenter.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row2.addView(item.getView());
        item = historyItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row2.addView(item.getView());
        item = remoteDiagItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row2.addView(item.getView());
        item = feedbackItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());
        item = infomationItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());
        item = personal.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());
        item = otherItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());
        // Rows are attached to the container only after they are filled. row4 and row5 stay
        // detached and empty in landscape.
        container.addView(row1);
        container.addView(row2);
        container.addView(row3);
    }

    /**
     * 竖向重新布局基础视图
     */
    private void resetBaseViewsVertical() {
        Logger.debug("lmorin", "resetBaseViewsVertical");

        // Portrait puts aiDiagItem and localDiagItem alone in row1 and row2, each with weight 1.0,
        // so each fills its own row.
        HomePageItem item = aiDiagItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row1.addView(item.getView());

        item = localDiagItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row2.addView(item.getView());

        item = specialFunctionItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());
        item = diagCenter.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row3.addView(item.getView());

        // The one tile whose weight comes from a dimension resource instead of 1.0. Its share of
        // row4 against remote and feedback therefore depends on the value of
        // home_page_weight_height_port for the current configuration.
        item = historyItem.setWeightAndMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row4.addView(item.getView());
        item = remoteDiagItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row4.addView(item.getView());
        item = feedbackItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row4.addView(item.getView());

        item = infomationItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row5.addView(item.getView());
        item = personal.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row5.addView(item.getView());
        item = otherItem.setWeightAndMargin(1.0F, sdxw).setTextStyle(textSize, typeface, textColor);
        item.centerIcon();
        row5.addView(item.getView());

        // Portrait totals 1+1+2+3+3 tiles. These are the same ten tiles as in landscape, only
        // regrouped.
        container.addView(row1);
        container.addView(row2);
        container.addView(row3);
        container.addView(row4);
        container.addView(row5);
    }

    @Override
    @TargetApi(17)
    public void onCreate(Bundle savedInstanceState) {

        // The activity is registered in ActivityStack before any other setup, including the
        // superclass onCreate.
        ActivityStack.addActivity(this);

        // The locale is applied before super.onCreate and before any string or dimension resource
        // is read below.
        LocaleUtils.applyLocale(this);
        super.onCreate(savedInstanceState);
        // Event 2456 carries a page name in args[0] and is routed to the matching page in
        // onProgress.
        SingletonFactory.getInstance(EventNotifier.class).addListener(this, new int[]{2456});
        // Both flags fall back to false when the preference key is absent.
        onlineProgrammingEnabled = PreferenceHelper.getInstance(activityContext).getBoolean("enable_online_programming", false);

        toolboxEnabled = PreferenceHelper.getInstance(activityContext).getBoolean("enable_Toolbox", false);
        String title = getResources().getString(com.renvenix.socket.R.string.app_name);
        String oldVersionName = "";
        // On NameNotFoundException, oldVersionName stays "" and the title ends in " V". A
        // versionName of "8.0.1" gives the suffix " V8.0.1".
        try {
            oldVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        String verCode = " V" + oldVersionName;
        // The title is the app name plus the version suffix. The int array passes the login string
        // for the title's right menu.
        setContentFragment(title + verCode, new int[]{R.string.login_right});

        // Looked up right after setContentFragment. updateButtonLayouts dereferences this field on
        // every resume.
        container = (LinearLayout) findViewById(R.id.container);
        sdxw = (int) activityContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
        marginTopValue = (int) activityContext.getResources().getDimension(R.dimen.home_page_margin_top);
        padding = (int) activityContext.getResources().getDimension(R.dimen.dp_20);


        // Fixed style values used for every tile, rather than values from resources.
        textSize = 17;
        typeface = Typeface.DEFAULT_BOLD;
        textColor = 0;

        horizontalWidth = 15;
        verticalWidth = 15;
//        初始化基础视图
        initBaseView();

        // Must come before MainBadgeManager is built two lines down: that constructor receives
        // five of the tiles created here, and they would still be null otherwise.
        initItem();

        presenter = new HomePagePresenter(this);
        // It receives the remote, upgrade, golo, settings and feedback tiles. onResume later
        // drives it through the badge keys 32, 1024 and 4.
        badgeManager = new MainBadgeManager(this, remoteDiagItem, diagCenter, goloItem, settingItem, feedbackItem);
        // Resets the stored "search_key" to an empty string every time this activity is created.
        PreferenceHelper.getInstance(activityContext).putString("search_key", "");

        ((MainActivity) presenter.activity.getParent()).getLocalActivityManager()
                .destroyActivity(UpgradeActivity.class.getSimpleName(), true);
        String apkVersion = PreferenceHelper.getInstance(presenter.context).getString("apk_soft_info");
        Logger.info("tkw", "HomePagePresenter onCreateLogic enter.apkVersion=".concat(String.valueOf(apkVersion)));
        // With no stored "apk_soft_info", the presenter's activity listens for event 39318.
        // onProgress answers that event by showing the login tips, but only while this page is
        // current.
        if (TextUtils.isEmpty(apkVersion)) {
            SingletonFactory.getInstance(EventNotifier.class).addListener(presenter.activity, new int[]{39318});
        }
        // The stored message is considered only when the updater is not showing and no progress
        // dialog is visible. A null progressDialog counts as not visible.
        if (!presenter.appUpdater.isShowing() && (presenter.progressDialog == null || !presenter.progressDialog.isDialogShowing())) {
            String messageTitle = PreferenceHelper.getInstance(presenter.context).getString("latest_message_title");
            String messageDetail = PreferenceHelper.getInstance(presenter.context).getString("latest_message_detail_id");
            Logger.info("tkw", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetail);
            // Both the title and the detail id must be non-empty to show MessageDetailDialog now.
            // Otherwise event 39319 is registered, and its handler in onProgress retries with
            // MessageDetailDialog2.
            if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetail)) {
                presenter.dialog = new MessageDetailDialog(presenter, presenter.context, messageTitle, messageDetail);
                presenter.dialog.showMessage(messageTitle);
            } else {
                SingletonFactory.getInstance(EventNotifier.class).addListener(presenter.activity, new int[]{39319});
            }
        }
        // Listens for the "AD_INTERNAL_FUNCTION" action on presenter.context. onDestroy
        // unregisters the same receiver on that same context, so the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("AD_INTERNAL_FUNCTION");
        presenter.context.registerReceiver(presenter.internalFunctionReceiver, filter);
    }

    /**
     * 初始化基础视图
     */
    private void initBaseView() {
        Logger.debug("lmorin", "initBaseView");

        // Weights 1, 0.67 and 0.333. A child's share in a LinearLayout is its weight divided by
        // the sum of its siblings' weights.
        weight1_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        weight2_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.67f);
        weight1_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.333f);

        // 横排视图
        horizontalLayout = new LinearLayout(activityContext);
        // Every container except container is created in code here, rather than found in the
        // inflated layout.
        spareLayout = new LinearLayout(activityContext);
        verticalLayout = new LinearLayout(activityContext);

        row1 = new LinearLayout(activityContext);
        row2 = new LinearLayout(activityContext);
        row3 = new LinearLayout(activityContext);
        row4 = new LinearLayout(activityContext);
        row5 = new LinearLayout(activityContext);


        // horizontalLayout lays its children out side by side and verticalLayout stacks them. The
        // row layouts keep LinearLayout's default orientation.
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setLayoutParams(weight2_3);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);


        spareLayout.setLayoutParams(weight1_1);
        verticalLayout.setLayoutParams(weight1_3);

        // All five rows carry weight 1, so any rows attached to the container are weighted
        // equally.
        row1.setLayoutParams(weight1_1);
        row2.setLayoutParams(weight1_1);
        row3.setLayoutParams(weight1_1);
        row4.setLayoutParams(weight1_1);
        row5.setLayoutParams(weight1_1);

    }

    private void initItem() {
        // Every tile is built by the same chain: icon, subtitle, then a click listener that
        // receives this activity. Only aiDiagItem also calls initTorqueItem.
        aiDiagItem = new HomePageItem(this)
                .initTorqueItem(this)
                .setIconRes(R.drawable.ai_diag)
                .setSubtitle(R.string.ai_diag)
                .setOnClickListener(new HomeTopClickListener(this));
        //  本地诊断
        localDiagItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_diag)
                .setSubtitle(R.string.personal_infomation_local_diagnose)
                .setOnClickListener(new TraditionalEntryClickListener(this));

        tabletSettingItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_tablet_setting)
                .setSubtitle(R.string.home_tablet_setting)
                .setOnClickListener(new TabletSettingsClickListener(this));

        // 诊断记录
        historyItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_diag_record)
                .setSubtitle(R.string.diagnostic_history)
                .setOnClickListener(new DiagnoseRecordClickListener(this));
        // 软件升级
        diagCenter = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_upgrade_center)
                .setSubtitle(R.string.home_softupdate_text)
                .setOnClickListener(new SoftwareUpgradeClickListener(this));
        // 在线编程
        onlineItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_online_programming)
                .setSubtitle(R.string.home_online_programming_text)
                .setOnClickListener(new OnlineProgrammingClickAction(this));
        // 特殊功能
        specialFunctionItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_special_function)
                .setSubtitle(R.string.diagnose_reset_title)
                .setOnClickListener(new SpecialEntryClickListener(this));
        //  I/M就绪
        readiness = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_im_readiness)
                .setSubtitle(R.string.im_readiness_main_title)
                .setOnClickListener(new LoginRequiredClickListener(this));

        // 远程诊断
        remoteDiagItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_remote_diag)
                .setSubtitle(R.string.dialog_remotediag_handler_title)
                .setOnClickListener(new RemoteDiagnoseClickListener(this));

//     诊断反馈
        feedbackItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_diag_feedback)
                .setSubtitle(R.string.setting_onekey_feedback_txt)
                .setOnClickListener(new HomeBottomClickListener(this));

        //  维修信息
        infomationItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_maintenance_information)
                .setSubtitle(R.string.home_maintance_text)
                .setOnClickListener(new RepairInfoClickListener(this));

        personal = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_personal)
                .setSubtitle(R.string.personal_center)
                .setOnClickListener(new PersonalCenterClickListener(this));

        // Comes from HomeToolsMenu.createMenuItem with the argument 5, instead of the HomePageItem
        // constructor chain used for the other tiles.
        fillItem = HomeToolsMenu.createMenuItem(this, 5);  //填充格子

        toolboxItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_box)
                .setSubtitle(R.string.home_tool_text)
                .setOnClickListener(new ToolboxClickListener(this));

        //  其他
        otherItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_other)
                .setSubtitle(R.string.other)
                .setOnClickListener(new OtherPageClickListener(this));

        //  设置
        settingItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_setting)
                .setSubtitle(R.string.tab_menu_setting)
                .setOnClickListener(new SettingsClickListener(this));

        //  golo商家
        goloItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_golo_seller)
                .setSubtitle(R.string.home_golobusiness_text)
                .setOnClickListener(new GoloMerchantClickListener(this));

        //配件查询
        fittingItem = new HomePageItem(this)
                .setIconRes(BatuluApi.isEnabled() ? R.drawable.batulu : R.drawable.home_page_fitting_search)
                .setSubtitle(BatuluApi.isEnabled() ? R.string.homepage_fittings : R.string.homepage_smalleco_fittings_search)
                .setOnClickListener(new CarConfigFittingClickListener(this));

        //  常见问题
        faqItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_frequently_asked_questions)
                .setSubtitle(R.string.help_common_question_answer)
                .setOnClickListener(new HelpDocClickListener(this));
        // communityItem's click handler is a FittingSearchClickListener.
        communityItem = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_diagnose_community)
                .setSubtitle(R.string.diagnose_community)
                .setOnClickListener(new FittingSearchClickListener(this));
        // 使用说明
        help = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_product_manual)
                .setSubtitle(R.string.product_manual)
                .setOnClickListener(new HelpDocOtherClickListener(this));

        recommend = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_recommend)
                .setSubtitle(R.string.wallet_recommend)
                .setOnClickListener(new WalletRecommendClickListener(this));

        customerService = new HomePageItem(this)
                .setIconRes(R.drawable.home_page_online_service)
                .setSubtitle(R.string.mine_customer_service_title)
                .setOnClickListener(new OnlineServiceClickListener(this));

        // Same chain as the other tiles, written on one line: ADAS icon, ADAS subtitle and an
        // AdasCalibrationClickListener.
        adasDiag = new HomePageItem(this).setIconRes(R.drawable.home_page_adas_diag).setSubtitle(R.string.home_adas_diag_text).setOnClickListener(new AdasCalibrationClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is ended by trackPageEnd in onPause.
        PageTracker.onPageStart(this, "HomePageActivityNew");
         // The grid is rebuilt on every resume, so a rotation that happened while the page was not
         // visible is picked up here.
         updateButtonLayouts();
         updateLeftButtonLayouts();

         // Turned off again in onPause, so it is enabled only while this page is in the
         // foreground.
         HomeKeyUtil.setHomeKeyEnabled(activityContext, true);
        String loginState = PreferenceHelper.getInstance(activityContext).getString("login_state", "0");
        // Only the exact string "1" takes the logged-in branch. A missing key reads as "0" and
        // takes the logged-out branch.
        if (loginState != null && loginState.equals("1")) {
            String userId = PreferenceHelper.getInstance(activityContext).getString("user_id", "");
            // The unread-message badge (key 32) and the refresh of all badges need a non-empty
            // user_id. The shop badge below is updated for any logged-in state.
            if (!TextUtils.isEmpty(userId)) {
                int unreadMessageCount = MessageManager.getInstance(activityContext).getUnreadCount();
                badgeManager.updateBadge(32, unreadMessageCount);
                badgeManager.refreshBadges();
            }
            // 微商角标
            int unreadShopCount = PreferenceHelper.getInstance(activityContext).getInt("shopStatistics", 0);
            badgeManager.updateBadge(1024, unreadShopCount);
            setTopBarVisible(false);
        } else {
            // Logged out, badges 32, 1024 and 4 are all zeroed, and the login entry is put back in
            // the title's right menu.
            badgeManager.updateBadge(32, 0);
            badgeManager.updateBadge(1024, 0);
            badgeManager.updateBadge(4, 0);
            setTitleRightMenuItems(new int[]{R.string.login_right});
        }

        AppUtils.checkPermissions(activityContext);

        // Runs after the badges and the permission check, on every resume.
        presenter.showLoginTips();
        presenter.onResumeLogic();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void dispatchViewChange(int currentId, View view) {
        super.dispatchViewChange(currentId, view);

        if (currentId == 0) {
            PermissionChecker.checkLogin(presenter.context, 1);
        }
    }

    @Override
    public final void onProgress(Object requester, int what, Object... args) {
        super.onProgress(requester, what, args);
        // Event 2456 compares the name against a fixed list of strings, and an unmatched name does
        // nothing. Events 39318 and 39319 are the callbacks registered in onCreate.
        String fragmentName;
        switch (what) {
            // 按页面名称跳转
            case 2456:
                // args[0] must be a String. A value of another type throws ClassCastException
                // here, and a null throws at the next line, because only that first comparison
                // calls equals on fragmentName; every later branch calls equals on the literal.
                fragmentName = (String) args[0];
                // The name of this page asks the parent MainActivity to show this page again.
                if (fragmentName.equals("HomePageActivityNew")) {
                    ((MainActivity) presenter.activity.getParent()).showActivity(HomePageActivityNew.class, null);

                } else if ("CarIconFragmentForReset".equals(fragmentName)) {
                    presenter.startSpecialEntry();

                } else if ("OtherFragment".equals(fragmentName)) {
                    presenter.openOtherPage();

                } else if ("ToolsFragmentNew".equals(fragmentName)) {
                    presenter.openToolbox();

                } else if ("MineFragment".equals(fragmentName)) {
                    presenter.openPersonalCenter();
                    // "MineFragment" always opens the personal center. On customized editions it
                    // then opens settings as well.
                    if (GDApplication.isCustomizedEdition()) {
                        presenter.openSettings();
                    }
                } else if ("RepairInfoFragment".equals(fragmentName)) {
                    presenter.openRepairInfo();

                } else if ("DiagnosticLogVehicleListFragment".equals(fragmentName) ||
                        "FeedbackActivity".equals(fragmentName)) {
                    presenter.openDiagnoseFeedback();

                } else if ("FriendListFragment".equals(fragmentName)) {
                    presenter.startRemoteDiagnose();

                } else if ("CarIconFragmentForOnline".equals(fragmentName)) {
                    presenter.startOnlineEntry();

                } else if ("UpgradeFragment".equals(fragmentName)
                        || "UpgradeFragmentForPro".equals(fragmentName)) {
                    presenter.openSoftwareUpgrade();

                } else if ("HistoryFragment".equals(fragmentName)) {
                    // On customized editions, "HistoryFragment" opens a report activity:
                    // ReportsActivityForRed when either red check passes, ReportActivity
                    // otherwise. It also logs the main-menu use against the serial number. Other
                    // editions go to the diagnose record.
                    if (GDApplication.isCustomizedEdition()) {
                        if (AppUtils.isRedVersion(presenter.context) || AppUtils.isRedVariant(presenter.context)) {
                            presenter.activity.openActivity(ReportsActivityForRed.class);
                        } else {
                            presenter.activity.openActivity(ReportActivity.class);
                        }
                        StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getSerialNumber(presenter.context), "我的报告");
                    } else {
                        presenter.startDiagnoseRecord();
                    }

                } else if ("CarIconFragmentForAll".equals(fragmentName)) {
                    presenter.startTraditionalEntry();

                } else if ("AutoDiagnoseFragment".equals(fragmentName)) {
                    presenter.startDiagnoseEntry();

                } else if ("ProfileFragmentForThrottle".equals(fragmentName)) {
                    // Same as "MineFragment", but never followed by settings.
                    presenter.openPersonalCenter();

                } else if ("HelpActivity".equals(fragmentName)) {
                    ((MainActivity) presenter.activity.getParent()).showActivity(HelpActivity.class, null);
                } else if ("ReportActivity".equals(fragmentName)) {
                    ((MainActivity) presenter.activity.getParent()).showActivity(ReportActivity.class, null);
                } else if ("TestableModelsActivity".equals(fragmentName)) {
                    TestableModelsActivity.open(presenter.activity);
                } else if ("InfoActivity".equals(fragmentName)) {
                    InfoActivity.start(presenter.activity);
                } else if ("VehicleVoltageActivity".equals(fragmentName)) {
                    // Started straight from presenter.context with a new Intent, not through the
                    // parent MainActivity like the help and report pages.
                    Intent intent = new Intent(presenter.context, VehicleVoltageActivity.class);
                    presenter.context.startActivity(intent);
                }
                break;
            case 39318:
                // Acts only when this page is the parent's current activity, so a late callback
                // while another page is showing is ignored.
                if (presenter.activity != null && presenter.activity.getParent() != null) {
                    Activity activity = ((MainActivity) presenter.activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (activity != null && activity instanceof HomePageActivityNew) {
                        presenter.showLoginTips();
                    }
                }
                break;
            case 39319:
                if (presenter.activity != null && presenter.activity.getParent() != null) {
                    Activity activity = ((MainActivity) presenter.activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (activity != null && activity instanceof HomePageActivityNew) {
                        // Same dialog guard as in onCreate, but this path shows
                        // MessageDetailDialog2. An empty title or detail here registers nothing
                        // further.
                        if (!presenter.appUpdater.isShowing() && (presenter.progressDialog == null || !presenter.progressDialog.isDialogShowing())) {
                            String title = PreferenceHelper.getInstance(presenter.context).getString("latest_message_title");
                            String messageDetail = PreferenceHelper.getInstance(presenter.context).getString("latest_message_detail_id");
                            Logger.info("tkw", "messageTitle=" + title + ",messageDetail=" + messageDetail);
                            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(messageDetail)) {
                                presenter.dialog = new MessageDetailDialog2(presenter, presenter.context, title, messageDetail);
                                presenter.dialog.showMessage(title);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // A return with code 40961 repeats the permission check, whatever the result code.
            case 40961:
                AppUtils.checkPermissions(presenter.context);
                break;
            // 扫描车牌返回
            case 4873:
            // Codes 4872 and 4873 share the scan handling and differ only at the final dispatch.
            case 4872:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle args = intent.getExtras();
                    if (args != null) {
                        // 取得车牌号
                        DiagnoseConstants.LICENSEPLATE = args.getString("result");
                        if (!DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                            String licensePlate = DiagnoseConstants.LICENSEPLATE;
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = args.getString("resultPath");
                            Logger.verbose("XEE", "拍车牌:" + DiagnoseConstants.LICENSEPLATE + " 车牌路径:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                            // The upload runs only when a picture path came back. The plate is
                            // added to "plate_list" either way.
                            if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                                PlateImageUploadTask uploadPlateTool = new PlateImageUploadTask(presenter.activity);
                                uploadPlateTool.upload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, licensePlate);
                            }
                            AppUtils.addToList(presenter.context, licensePlate, "plate_list");
                            switch (requestCode) {
                                // 4872 passes the plate to openSubPage and then clears the static
                                // plate. 4873 keeps it in place and hands it to
                                // updateLicensePlate.
                                case 4872:
                                    presenter.openSubPage(licensePlate);
                                    DiagnoseConstants.LICENSEPLATE = "";
                                    break;
                                case 4873:
                                    DiagnoseManager.getInstance().updateLicensePlate(presenter.activity, DiagnoseConstants.LICENSEPLATE);
                                    break;
                            }
                        } else {
                            // An empty scan result still continues: 4872 opens the sub page with
                            // "", and 4873 enters the diagnose module by autoDiagnoseFragmentName
                            // with the argument 0.
                            switch (requestCode) {
                                case 4872:
                                    presenter.openSubPage("");
                                    break;
                                case 4873:
                                    DiagnoseManager.getInstance().enterDiagModule(presenter.activity, DiagnoseManager.autoDiagnoseFragmentName, 0);
                                    break;
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // 清空车牌号
                    DiagnoseConstants.LICENSEPLATE = "";
                    DiagnoseManager.getInstance().cachedPlate = "";
                    if (AppUtils.isPlateScanOptional(presenter.activity)) {
                        switch (requestCode) {
                            case 4872:
                                presenter.openSubPage("");
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the same clear-then-rebuild pair as onResume, so the tiles are regrouped for the
        // new orientation.
        updateButtonLayouts();
        updateLeftButtonLayouts();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the home-key enabling done in onResume.
        HomeKeyUtil.setHomeKeyEnabled(activityContext, false);
        PageTracker.trackPageEnd(this, "HomePageActivityNew");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press first asks MainActivity to show this page. It then pops one fragment
        // back-stack entry if any exists, otherwise it offers the exit dialog unless that is
        // disabled. It returns true in every case, so the superclass never sees a back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((MainActivity) presenter.activity.getParent()).showActivity(HomePageActivityNew.class, null);
            if (presenter.activity.getFragmentManager().getBackStackEntryCount() > 0) {
                presenter.activity.getFragmentManager().popBackStack();
            } else if (!GDApplication.isExitDialogDisabled()) {
                // 退出确认对话框
                presenter.progressDialog = new ExitConfirmDialog(presenter);
                presenter.progressDialog.showDialogWithResult(presenter.context, R.string.common_exit_dialog_title,
                        R.string.common_exit_dialog_content, true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each call throws IllegalArgumentException if that receiver is not registered on
        // badgeManager.activity. This list must match exactly what MainBadgeManager registered.
        badgeManager.activity.unregisterReceiver(badgeManager.updateReceiver);
        badgeManager.activity.unregisterReceiver(badgeManager.upgradeReceiver);
        // loginReceiver is unregistered only when the app is not in standalone mode and login is
        // not disabled.
        if (!AppUtils.isStandaloneMode() && !GDApplication.isLoginDisabled()) {
            badgeManager.activity.unregisterReceiver(badgeManager.loginReceiver);
        }
        // Pairs with the registerReceiver call at the end of onCreate.
        presenter.context.unregisterReceiver(presenter.internalFunctionReceiver);
    }
}
