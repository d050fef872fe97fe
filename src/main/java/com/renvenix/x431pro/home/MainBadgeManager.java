/*
 * Keeps the home-screen badge counts current for a BaseActivity. The full constructor stores five
 * HomePageItem tiles and registers itself with MessageManager. It registers UpdateReceiver,
 * LoginReceiver (only outside standalone mode and when login is enabled) and UpgradeReceiver on
 * the activity, then computes the first upgrade count. updateBadge routes a count by kind code to
 * its tile and, where set, a count TextView: 4 for upgrades, 16 for messages, 32 for diagnose,
 * 1024 for main and country. The one-argument constructor stores only the activity and registers
 * nothing.
 */
package com.renvenix.x431pro.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.message.MessageListener;
import com.renvenix.x431pro.activity.setting.message.MessageManager;
import com.renvenix.x431pro.module.message.model.UnreadMessage;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.List;

public final class MainBadgeManager implements MessageListener {
    public BaseActivity activity;
    /**
     * All three receivers are created for both constructors, but only the full constructor
     * registers them.
     */
    public BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    public BroadcastReceiver loginReceiver = new LoginReceiver(this);
    public BroadcastReceiver upgradeReceiver = new UpgradeReceiver(this);
    private HomePageItem diagnoseBadge;
    private HomePageItem updateBadge;
    private HomePageItem mainBadge;
    private TextView updateCountView;
    private TextView diagnoseCountView;
    private TextView messageCountView;
    private HomePageItem countryBadge;
    private HomePageItem messageBadge;

    public MainBadgeManager(Activity activity) {
        this.activity = (BaseActivity) activity;
    }

    /**
     * Tile order is diagnose, update, main, country, message.
     */
    public MainBadgeManager(Activity activity, HomePageItem homePageItem, HomePageItem homePageItem2, HomePageItem homePageItem3, HomePageItem homePageItem4, HomePageItem homePageItem5) {
        this.activity = (BaseActivity) activity;
        this.diagnoseBadge = homePageItem;
        this.updateBadge = homePageItem2;
        this.mainBadge = homePageItem3;
        this.countryBadge = homePageItem4;
        this.messageBadge = homePageItem5;
        MessageManager.getInstance(activity.getApplicationContext()).addListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("unupgradeSoftNumChanged");
        intentFilter.addAction("mineMessageNumChanged");
        intentFilter.addAction("notifyShopStatisticsChanged");
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("user_custom_update");
        intentFilter.addAction("user_unionpay_finish");
        this.activity.registerReceiver(this.updateReceiver, intentFilter);
        if (!AppUtils.isStandaloneMode() && !GDApplication.isLoginDisabled()) {
            IntentFilter intentFilter2 = new IntentFilter("login");
            intentFilter2.addAction("logout");
            intentFilter2.addAction("changeFace");
            this.activity.registerReceiver(this.loginReceiver, intentFilter2);
        }
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("show_update");
        this.activity.registerReceiver(this.upgradeReceiver, intentFilter3);
        // Runs last, once the tiles are stored, so the update tile starts with the saved counts.
        refreshBadges();
    }

    /**
     * A positive count shows its number; zero or a negative count hides the view.
     */
    private static void showCount(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(count));
            return;
        }
        textView.setVisibility(View.GONE);
    }

    public final void refreshBadges() {
        int carCount = PreferenceHelper.getInstance(this.activity).getInt(AppUtils.getCarUpgradeCountKey(), 0);
        int heavyDutyCount = PreferenceHelper.getInstance(this.activity).getInt(AppUtils.getHeavyDutyUpgradeCountKey(), 0);
        // Both stored counts are summed by default. With car 3 and heavy-duty 2, the result is 5
        // unless one of the serial checks below picks a single count.
        int count = carCount + heavyDutyCount;
        String carSerialNo = PreferenceHelper.getInstance(this.activity).getString("carSerialNo");
        String heavyDutySerialNo = PreferenceHelper.getInstance(this.activity).getString("heavydutySerialNo");
        // A valid heavy-duty serial with an empty car serial gives 2 in that example. An empty
        // heavy-duty serial with a non-empty car serial gives 3. Any other mix keeps the sum of 5.
        if (AppUtils.isValidSerialNo(heavyDutySerialNo, activity) && "".equals(carSerialNo)) {
            count = heavyDutyCount;
        } else if ("".equals(heavyDutySerialNo) && !"".equals(carSerialNo)) {
            count = carCount;
        }
        updateBadge(4, count);
    }

    /**
     * Codes other than 4, 16, 32 and 1024 are ignored. A tile or count view that is null is
     * skipped.
     */
    public final void updateBadge(int magic, int count) {
        switch (magic) {
        case 4:
            if (updateBadge != null) {
                updateBadge.setTipNum(count);
            }
            if (updateCountView != null) {
                showCount(updateCountView, count);
                return;
            }
            return;
        case 16:
            if (messageBadge != null) {
                messageBadge.setTipNum(count);
            }
            if (messageCountView != null) {
                showCount(messageCountView, count);
                return;
            }
            return;
        case 32:
            if (diagnoseBadge != null) {
                diagnoseBadge.setTipNum(count);
            }
            if (diagnoseCountView != null) {
                showCount(diagnoseCountView, count);
                return;
            }
            return;
        case 1024:
            // When badges are hidden, neither the main tile nor the country tile is updated.
            if (AppUtils.isBadgeHidden(activity)) {
                return;
            }
            if (mainBadge != null) {
                mainBadge.setTipNum(count);
            }
            // A stored current_country decides alone, and the country tile follows only for "CN".
            // Only when nothing is stored does the device locale's country decide.
            String b = PreferenceHelper.getInstance(activity).getString("current_country", "");
            if (!StringUtils.isEmpty(b)) {
                if ("CN".equalsIgnoreCase(b) && countryBadge != null) {
                    countryBadge.setTipNum(count);
                }
            } else if ("CN".equalsIgnoreCase(LocaleUtils.getCountry()) && countryBadge != null) {
                countryBadge.setTipNum(count);
            }
            break;
        }
    }

    @Override
    public final void onMessageChanged(int type, int count, String cmd) {
        // The message badge is reset to 0 whatever type, count or cmd arrive.
        updateBadge(16, 0);
    }

    @Override
    public final void countUnreadMessages(List<UnreadMessage> list) {
        int count = 0;

        if (list != null) {
            for (UnreadMessage unreadMessage : list) {
                // A message counts when its read flag differs from its current state. For three
                // messages with one mismatch, the badge shows 1; a null list gives 0.
                if (unreadMessage.getReaded() != unreadMessage.getCurrentState()) {
                    count++;
                }
            }
        }
        updateBadge(16, count);
    }

    /**
     * The agree button opens the service screen through ServiceEntryClickListener. The decline
     * button has no listener.
     */
    public final void showWarningDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.string.warning, R.string.techtotech_warning, false);
        confirmDialog.setPositiveButton(R.string.agree, true, new ServiceEntryClickListener(this));
        confirmDialog.setNegativeButton(R.string.decline, true, null);
        confirmDialog.show();
    }
}
