/*
 * Shows three fragment pages in a pager and keeps two alternative tab bars in step with the
 * current page: one inflated into the title area and one at the bottom. On creation it restores
 * the last serial number from preferences, resolves the tab styles and builds the pages. It then
 * loads a filtered serial-number list from the database, which picks a default serial and either
 * starts a background load or refreshes the visible page. The serialNo field is the shared
 * selection that pages such as the offline manager read directly. A popup switches serials when
 * more than one is listed, and a receiver registered in onCreate and unregistered in onDestroy
 * listens for two serial-change actions.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.location.LocationHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.config.ModeConfig;
import com.renvenix.x431pro.config.SerialNoConstants;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.SimpleLoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断日志反馈界面
 */
public class FeedbackActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 标签栏
     */
    private LinearLayout topTitleLayout, bottomTitleLayout;
    /**
     * Bottom tab bar labels; each is also a click target mapped to page 0, 1 or 2 in onClick.
     */
    private TextView feedbackTab, historyTab, offlineTab;
    /**
     * Pager holding the three pages in the same order as the fragments list.
     */
    private MyViewPager viewPager;

    /**
     * Tab labels of the bar inflated into the title area; they map to the same page indexes as the
     * bottom tabs.
     */
    private TextView topFeedbackTab, topHistoryTab, topOfflineTab;
    private PagerSlidingTabStrip tabStrip;
    private TextView serialNoView;

    /**
     * Adapter built over the fragments list itself, so both share one page order.
     */
    private FeedbackPagerAdapter pagerAdapter;

    /**
     * Index of the visible page, set only in onPageSelected and used by refreshCurrentPage to pick
     * the fragment; starts at 0.
     */
    private int currentPage;
    /**
     * Filled in onCreate with exactly three pages; index 0 is the feedback page, 1 is history and
     * 2 is offline management.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Drawable resource ids resolved from theme attributes in onCreate; which attribute becomes
     * "normal" and which "pressed" depends on the tab style.
     */
    private int leftTabBgNormal, leftTabBgPressed;
    private int midTabBgNormal, midTabBgPressed;
    private int rightTabBgNormal, rightTabBgPressed;
    private int tabTextNormalColor, tabTextSelectedColor;

    /**
     * 序列号列表
     */
    List<String> serialNumbers;

    /**
     * Can stay null when no preference was saved and the filtered list is empty.
     */
    String serialNo; // 当前选中的序列号

    /**
     * Registered on activityContext in onCreate; set back to null after unregistering so onDestroy
     * unregisters it at most once.
     */
    private BroadcastReceiver networkReceiver = null;

    /**
     * The list is created here so it exists before onCreate and before any popup uses it.
     */
    public FeedbackActivity() {
        serialNumbers = new ArrayList<String>();
    }

    /**
     * Rebuilds the visible serial list from every stored row, chooses a default selection when
     * none exists, updates the label and then loads or refreshes data for the selection.
     */
    final void loadSerialNumbers() {
        serialNumbers.clear();
        // All serial-number rows are read; the filtering below decides which are shown.
        List<SerialNumber> logInfos = DbManager.getInstance(activityContext).daoSession.serialNumberDao.loadAll();
        // A row is kept only if it is a main, sub or extra serial and is not the reserved value.
        // When the user is logged in and bound-only mode is on, a row is also dropped unless
        // isMine is exactly TRUE, so a null isMine counts as not owned.
        for (SerialNumber td : logInfos) {
            // 过滤不需要显示的序列号
            if (!(AppUtils.isMainSerialNo(td.serialNo, activityContext)
                    || AppUtils.isSubSerialNo(td.serialNo, activityContext)
                    || AppUtils.isExtraSerialNo(td.serialNo, activityContext))
                || SerialNoConstants.RESERVED_SERIAL_NO.equals(td.serialNo)
                || (LoginChecker.isLoggedIn(activityContext) && ModeConfig.isBoundSerialOnly(activityContext)
                        && !Boolean.TRUE.equals(td.isMine))) {
                continue;
            }
            // Kept rows stay in the order the DAO returned them.
            serialNumbers.add(td.serialNo);
        }

        // The first kept serial is used only when nothing was restored; a restored value is kept
        // even if the filter dropped it.
        if (serialNo == null && (!serialNumbers.isEmpty())) {
            serialNo = serialNumbers.get(0);
        }
        LogUtils.debug("msp", "size: " + serialNumbers.size() + "  " + serialNo);
        // The label is updated before the data load so it already shows the serial being loaded.
        updateSerialNoView();
        loadSerialNoData(serialNo);
    }

    /**
     * 设置序列号显示
     */
    final void updateSerialNoView() {
        // With more than one serial the label gets the spinner text appearance and opens the popup
        // on click. With zero or one, its compound drawables are cleared and the click listener is
        // removed.
        serialNoView.setText(serialNo);
        if (serialNumbers.size() > 1) {
            serialNoView.setTextAppearance(this, AppUtils.resolveAttrResource(this, R.attr.feedback_spinner));
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
    }

    /**
     * 设置中间标签栏的状态
     */
    private void updateTopTabs(int position) {

        // All three tabs are first reset to the normal look so only the selected one stays
        // highlighted. A position outside 0..2 leaves every tab normal.
        topFeedbackTab.setBackgroundResource(leftTabBgNormal);
        topFeedbackTab.setTextColor(tabTextNormalColor);
        topFeedbackTab.setActivated(false);

        topHistoryTab.setBackgroundResource(midTabBgNormal);
        topHistoryTab.setTextColor(tabTextNormalColor);
        topHistoryTab.setActivated(false);

        topOfflineTab.setBackgroundResource(rightTabBgNormal);
        topOfflineTab.setTextColor(tabTextNormalColor);
        topOfflineTab.setActivated(false);

        switch (position) {
            case 0:
                topFeedbackTab.setBackgroundResource(leftTabBgPressed);
                topFeedbackTab.setTextColor(tabTextSelectedColor);
                topFeedbackTab.setActivated(true);
                break;
            case 1:
                topHistoryTab.setBackgroundResource(midTabBgPressed);
                topHistoryTab.setTextColor(tabTextSelectedColor);
                topHistoryTab.setActivated(true);
                break;
            case 2:
                topOfflineTab.setBackgroundResource(rightTabBgPressed);
                topOfflineTab.setTextColor(tabTextSelectedColor);
                topOfflineTab.setActivated(true);
                break;
        }

    }

    /**
     * 设置底部标签栏的状态
     */
    private void updateBottomTabs(int position) {
        // Clears the activated state on every tab first, so exactly one stays active for positions
        // 0..2 and none for any other value.
        feedbackTab.setActivated(false);
        historyTab.setActivated(false);
        offlineTab.setActivated(false);
        switch (position) {
            case 0:
                feedbackTab.setActivated(true);
                break;
            case 1:
                historyTab.setActivated(true);
                break;
            case 2:
                offlineTab.setActivated(true);
                break;
        }
    }

    /**
     * 本地没有该序列号的数据时先加载，否则直接刷新当前页面
     */
    private void loadSerialNoData(final String serialNo) {
        // If softPackageDao has no entry for this serial, a loading dialog is shown and an async
        // task is started for it; otherwise the current page is simply refreshed.
        boolean succ = DbManager.getInstance(activityContext).daoSession.softPackageDao.contains(serialNo);
        if (!succ) {
            SimpleLoadingDialog.showLoading(activityContext);
            new SerialNoLoadTask(this, serialNo).startTask(new Void[0]);
        } else {
            refreshCurrentPage();
        }
    }

    /**
     * 刷新页面数据
     */
    final void refreshCurrentPage() {
        // Refreshes by calling the page's onResume directly, which makes it reload using the
        // current serialNo. A page not yet attached is skipped.
        Fragment fragment = fragments.get(currentPage);
        if (fragment.isAdded()) {
            fragment.onResume();
        }
    }

    @Override
    public final void dispatchViewChange(int viewType, View target) {
        super.dispatchViewChange(viewType, target);
    }

    @Override
    public final void leftClick(View v) {
        super.leftClick(v);
    }

    @Override
    public final boolean shouldReturnToMainTab() {
        // Always true for this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each bottom id and its title-bar counterpart map to the same page index. Both bars are
        // restyled before the pager moves, and onPageSelected then applies the same index again.
        switch (v.getId()) {
            case R.id.tv_feedback:
            case R.id.tv_top_feedback:
                updateBottomTabs(0);
                updateTopTabs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_feedback_history:
            case R.id.tv_top_history:
                updateBottomTabs(1);
                updateTopTabs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_offline_mamager:
            case R.id.tv_top_offline:
                updateBottomTabs(2);
                updateTopTabs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_serialNo:
                // With an empty list there is nothing to choose, so no popup is shown.
                if (serialNumbers.size() <= 0) {
                    return;
                }
                SerialNoPopupMenu popupMenu = new SerialNoPopupMenu(activityContext);
                // The popup is made as wide as the serial label it drops down from.
                popupMenu.popupWidth = serialNoView.getWidth();
                popupMenu.listener = new SerialNoSelectListener(this);
                popupMenu.show(serialNoView, serialNumbers);
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_viewpagers);

        // Last saved selection; it may be null, in which case loadSerialNumbers picks the first
        // listed serial.
        serialNo = PreferenceHelper.getInstance(activityContext).getString("serialNo");

        // 诊断日志反馈
        setTitle(R.string.setting_onekey_feedback_txt);

        viewPager = (MyViewPager) this.findViewById(R.id.myviewpager);
        // A limit of 2 keeps all three pages alive next to any selected page, so they are not
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);

        feedbackTab = (TextView) this.findViewById(R.id.tv_feedback);
        feedbackTab.setOnClickListener(this);
        historyTab = (TextView) this.findViewById(R.id.tv_feedback_history);
        historyTab.setOnClickListener(this);
        offlineTab = (TextView) this.findViewById(R.id.tv_offline_mamager);
        offlineTab.setOnClickListener(this);
        // Marks page 0 as active before the pager exists; updateBottomTabs(0) later repeats this.
        feedbackTab.setActivated(true);

        bottomTitleLayout = (LinearLayout) this.findViewById(R.id.layout_bottom_title);
        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs_feedback);
        serialNoView = (TextView) this.findViewById(R.id.tv_serialNo);

        // In top-tab style each pair is assigned the other way round and the text colors are
        // exchanged. For example, the unselected left tab uses the left "_pressed" attribute with
        // white text, and the selected one uses the plain left attribute with the settings text
        // color.
        if (GDApplication.isTopTabStyle()) {
            leftTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_left_pressed);
            leftTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_left);

            midTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_mid_pressed);
            midTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_mid);

            rightTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_right_pressed);
            rightTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_right);
            tabTextSelectedColor = AppUtils.getAttrColor(activityContext, R.attr.setting_normal_text_color);
            tabTextNormalColor = getResources().getColor(com.artifex.mupdflib.R.color.white);
        } else {
            leftTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_left);
            leftTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_left_pressed);

            midTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_mid);
            midTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_mid_pressed);

            rightTabBgNormal = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_right);
            rightTabBgPressed = AppUtils.resolveAttrResource(activityContext, R.attr.diag_module_top_button_right_pressed);
            tabTextSelectedColor = getResources().getColor(com.artifex.mupdflib.R.color.white);
            tabTextNormalColor = getResources().getColor(R.color.black);
        }

        // MaxLite builds inflate a different title layout. Either way it is installed as the
        // middle title menu before its tabs are looked up.
        topTitleLayout =
                (LinearLayout) inflater.inflate(GDApplication.isMaxLite() ? R.layout.layout_feedback_title_maxlite : R.layout.layout_feedback_title, null);
        resetTitleMiddleMenu(topTitleLayout);
        // Replaces the right-hand title menu with a single entry of id 0.
        this.setTitleRightMenuItems(new int[] { 0 });
        topFeedbackTab = (TextView) topTitleLayout.findViewById(R.id.tv_top_feedback);
        topFeedbackTab.setOnClickListener(this);
        topHistoryTab = (TextView) topTitleLayout.findViewById(R.id.tv_top_history);
        topHistoryTab.setOnClickListener(this);
        topOfflineTab = (TextView) topTitleLayout.findViewById(R.id.tv_top_offline);
        topOfflineTab.setOnClickListener(this);
        // On MaxLite all three top tabs are marked selected; the highlight itself is driven by the
        // activated state.
        if (GDApplication.isMaxLite()) {
            topFeedbackTab.setSelected(true);
            topHistoryTab.setSelected(true);
            topOfflineTab.setSelected(true);
        }

        // Exactly one bar is visible. The title bar is shown in top-tab style or top-title mode,
        // with the title text cleared so the tabs take its place.
        if (GDApplication.isTopTabStyle() || GDApplication.isTopTitleMode()) {
            this.setTitleString("");
            topTitleLayout.setVisibility(View.VISIBLE);
            bottomTitleLayout.setVisibility(View.GONE);
        } else {
            topTitleLayout.setVisibility(View.GONE);
            bottomTitleLayout.setVisibility(View.VISIBLE);

        }

        // Page order here must match the 0/1/2 indexes used by onClick, the tab update methods and
        // the titles list.
        Fragment page1 = Fragment.instantiate(activityContext, DiagnosticLogVehicleListFragment.class.getName());
        Fragment page2 = Fragment.instantiate(activityContext, OneKeyFeedbackHistoryFragment.class.getName());
        Fragment page3 = Fragment.instantiate(activityContext, FeedbackOfflineManagerFragment.class.getName());

        fragments.add(page1);
        fragments.add(page2);
        fragments.add(page3);

        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.setting_onekey_feedback_txt));
        titles.add(getString(R.string.diagloghistory_btn));
        titles.add(getString(R.string.offline_feedback_manager));

        // The titles are given in the same order as the fragments so the tab strip labels match
        // the pages.
        pagerAdapter = new FeedbackPagerAdapter(this.getFragmentManager(), fragments);
        pagerAdapter.titles = titles;
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        updateBottomTabs(0);
        updateTopTabs(0);

        // The strip is attached to the pager and reports page changes to this activity as well.
        tabStrip.setTextSize(22);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        // This must run after the fragments list is filled, because it may call
        // refreshCurrentPage, which indexes that list.
        loadSerialNumbers();

        // One receiver handles both serial-change actions.
        IntentFilter filter = new IntentFilter("login_change_serialno");
        filter.addAction("changeSerialnum");
        networkReceiver = new SerialNoChangeReceiver(this);
        // The receiver is registered on activityContext, so onDestroy must unregister it through
        // the same context.
        activityContext.registerReceiver(networkReceiver, filter);

        LocationHelper.getInstance();
        // Starts a location request whose result goes to the listener created for this activity.
        LocationHelper.requestLocation(activityContext, new FeedbackLocationListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking for null keeps a second onDestroy pass from unregistering an already removed
        // receiver.
        if (networkReceiver != null && activityContext != null) {
            activityContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On red-version builds a back press launches OtherActivityForRed and consumes the event.
        // Every other key or build falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 红色版本按返回键时跳转到 OtherActivityForRed
            if (AppUtils.isRedVersion(activityContext)) {
                AppUtils.launchActivity(this, OtherActivityForRed.class);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes, tab-strip taps and setCurrentItem all end here, so currentPage and both tab bars
        // follow the pager.
        currentPage = position;
        updateBottomTabs(position);
        updateTopTabs(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden only when some view has focus, because the window token
        // comes from that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Ends page tracking, matching the onPageStart call in onResume.
        PageTracker.onPageEnd(this, "FeedbackActivity");
        setPageActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(this, "FeedbackActivity");
        setPageActive(true);
    }
}
