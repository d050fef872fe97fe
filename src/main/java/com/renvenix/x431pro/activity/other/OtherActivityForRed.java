/*
 * Shows a six-tile "other" page, laid out as two rows of three HomePageItems inside
 * bottom_container of the mine_fragment_red layout. onCreate only loads dimensions and text style.
 * The tiles and row containers are recreated on every onResume and on every configuration change,
 * in the order build, clear, add. refreshLayout picks a header background by orientation and fills
 * the rows. The software-update tile's switch mirrors the auto_download_select preference: a
 * stored 0 means on.
 */
package com.renvenix.x431pro.activity.other;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.widget.HomePageItem;

public class OtherActivityForRed extends BaseActivity {
    final Context context = this;
    HomePagePresenter presenter;

    private HomePageItem feedbackItem;

    private HomePageItem smartHubItem;

    private HomePageItem vehicleCoverageItem;

    HomePageItem softwareUpdateItem;

    private HomePageItem clearCacheItem;

    private HomePageItem subscriptionItem;

    private HomePageItem userInfoItem;
    private LinearLayout bottomContainer;
    private LinearLayout topRowContainer;
    private LinearLayout bottomRowContainer;
    private LinearLayout subscriptionContainer;
    private LinearLayout remoteDiagContainer;
    private int itemMargin;
    private int textSize;
    private int textPadding;
    private int marginTop;
    private int marginSmall;
    private Typeface typeface;


    private int iconMargin;
    private int iconPadding;

    private LinearLayout headerContainer;
    private LinearLayout.LayoutParams rowLayoutParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs under the "tester" tag on each creation.
        Log.i("tester", "OtherActivityForRed  onCreate");
        setContentView(R.layout.mine_fragment_red);
        // Style values are read once here and reused by every add pass. They include a text size
        // of 80, a bold typeface, no text padding and an icon margin and padding of 15.
        itemMargin = (int) activityContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
        marginTop = (int) activityContext.getResources().getDimension(R.dimen.home_page_margin_top);
        marginSmall = (int) activityContext.getResources().getDimension(R.dimen.dp_20);
        textSize = 80;
        typeface = Typeface.DEFAULT_BOLD;
        textPadding = 0;
        iconMargin = 15;
        iconPadding = 15;
        presenter = new HomePagePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonLayouts();
        updateLeftButtonLayouts();
        refreshLayout();
        // The preference defaults to 0, so auto-download reads as on until something stores
        // another value. For example, a stored 1 turns the switch off.
        autoDownloadEnabled = PreferenceHelper.getInstance(activityContext).getInt("auto_download_select", 0) == 0;
        // The switch is set after refreshLayout, once the tile's view has been added.
        softwareUpdateItem.setSwitchState(autoDownloadEnabled);
    }

    /**
     * Despite its name, this method only looks views up and builds new objects. It sets the title,
     * finds the containers and creates new row LinearLayouts and new HomePageItems with their
     * listeners. Nothing is added to the screen here.
     */
    private void updateButtonLayouts() {
        setTitle(R.string.other);
        bottomContainer = findViewById(R.id.bottom_container);
        subscriptionContainer = findViewById(R.id.layout_subscription_renewal_service);
        remoteDiagContainer = findViewById(R.id.layout_remote_diagnose);
        // One LayoutParams with weight 1 is shared by both rows, so the rows split
        // bottom_container's height evenly.
        rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        topRowContainer = new LinearLayout(activityContext);
        bottomRowContainer = new LinearLayout(activityContext);
        headerContainer = findViewById(R.id.top_container);
        topRowContainer.setLayoutParams(rowLayoutParams);
        bottomRowContainer.setLayoutParams(rowLayoutParams);
        feedbackItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_feedback)
                .setSubtitle(R.string.home_red_feedback)
                .setOnClickListener(new RedFeedbackClickListener(this));
        smartHubItem = new HomePageItem(this)
                .setIconRes(R.drawable.ic_red_smart_hub)
                .setSubtitle(R.string.home_red_smart_hub_text)
                .setOnClickListener(new RedHubLaunchClickListener(this));
        vehicleCoverageItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_vehicle_coverage)
                .setSubtitle(R.string.home_red_vehicle_coverage)
                .setOnClickListener(new RedTestableModelsClickListener(this));
        softwareUpdateItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_software_auto_update)
                .setSubtitle(R.string.home_red_software_auto_update)
                .setOnClickListener(new RedAutoDownloadClickListener(this));
        clearCacheItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_clear_cache)
                .setSubtitle(R.string.home_red_clear_cache)
                .setOnClickListener(new RedDiagnosticClearClickListener(this));
        subscriptionItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_subscription_renewal_service)
                .setSubtitle(R.string.home_red_subscription_renewal_service)
                .setOnClickListener(new SubscriptionClickListener(this));
        userInfoItem = new HomePageItem(activityContext)
                .setIconRes(R.drawable.ic_red_user_info)
                .setSubtitle(R.string.home_red_user_info)
                .setOnClickListener(new RedRefreshClickListener(this));

    }

    /**
     * Empties bottom_container and the two new rows. Without this, each resume would stack another
     * pair of rows under the old ones.
     */
    private void updateLeftButtonLayouts() {
        bottomContainer.removeAllViews();
        topRowContainer.removeAllViews();
        bottomRowContainer.removeAllViews();
    }

    /**
     * Puts feedback, smart hub and vehicle coverage in the top row, and software update, clear
     * cache and user info in the bottom row. Each tile is styled and refreshed before its view is
     * taken. The rows are attached to bottom_container last.
     */
    private void addLandscapeItems() {
        HomePageItem feedback = feedbackItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        feedback.refreshView();
        topRowContainer.addView(feedback.getView());
        HomePageItem smartHub = smartHubItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        smartHub.refreshView();
        topRowContainer.addView(smartHub.getView());

        HomePageItem vehicleCoverage = vehicleCoverageItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        vehicleCoverage.refreshView();
        topRowContainer.addView(vehicleCoverage.getView());

        HomePageItem softwareUpdate = softwareUpdateItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        softwareUpdate.refreshView();
        bottomRowContainer.addView(softwareUpdate.getView());
        HomePageItem clearCache = clearCacheItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        clearCache.refreshView();
        bottomRowContainer.addView(clearCache.getView());
        HomePageItem userInfo = userInfoItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        userInfo.refreshView();
        bottomRowContainer.addView(userInfo.getView());
        bottomContainer.addView(topRowContainer);
        bottomContainer.addView(bottomRowContainer);
    }

    /**
     * Builds the same two rows of three tiles as the landscape pass. Only the header background
     * chosen in refreshLayout differs between orientations.
     */
    private void addPortraitItems() {
        HomePageItem feedback = feedbackItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        feedback.refreshView();
        topRowContainer.addView(feedback.getView());
        HomePageItem smartHub = smartHubItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        smartHub.refreshView();
        topRowContainer.addView(smartHub.getView());

        HomePageItem vehicleCoverage = vehicleCoverageItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        vehicleCoverage.refreshView();
        topRowContainer.addView(vehicleCoverage.getView());

        HomePageItem softwareUpdate = softwareUpdateItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        softwareUpdate.refreshView();
        bottomRowContainer.addView(softwareUpdate.getView());
        HomePageItem clearCache = clearCacheItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        clearCache.refreshView();
        bottomRowContainer.addView(clearCache.getView());
        HomePageItem userInfo = userInfoItem.setWeightAndMargin(1F, itemMargin)
                .setTextStyle(textSize, typeface, textPadding);
        userInfo.refreshView();
        bottomRowContainer.addView(userInfo.getView());
        bottomContainer.addView(topRowContainer);
        bottomContainer.addView(bottomRowContainer);
    }
    private void refreshLayout() {
        // An orientation that is neither portrait nor landscape matches no case, so no tiles are
        // added and the header keeps its current background.
        orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                addPortraitItems();
                headerContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                addLandscapeItems();
                headerContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLeftButtonLayouts();
        updateButtonLayouts();
        refreshLayout();
        softwareUpdateItem.setSwitchState(autoDownloadEnabled);
    }

    private int orientation;
    /**
     * Set from the preference in onResume and re-applied after each rebuild. It stays false until
     * the first onResume.
     */
    private boolean autoDownloadEnabled = false;
}
