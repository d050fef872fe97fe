/*
 * Builds the ADAS home grid of tappable items and lays them out in rows by model and orientation.
 * onActivityCreated picks style values for high-end or other devices and creates five row
 * containers that share one weighted layout params object. It also builds the item views with
 * their icons, subtitles and click listeners. On each onResume and configuration change, clearRows
 * empties the container and the rows, and layoutItems refills them. layoutItems picks the portrait
 * or landscape arrangement and, within it, a shorter set for red models.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;

public class ADASFragment extends BaseFragment {

    /**
     * Rows are created once and re-added on each layout pass; fourthRow and fifthRow never receive
     * items and only add empty weighted space in portrait.
     */
    private LinearLayout container, firstRow, secondRow, thirdRow, fourthRow, fifthRow;

    /**
     * extraItem gets no icon, subtitle or listener; it only takes an equal-weight cell. For
     * example, the second portrait row of non-red models holds two real items plus this one, so
     * its cells match the three-cell first row.
     */
    private HomePageItem calibrationItem, descriptionItem, operateGuideItem, instructionItem, testCarItem, extraItem;

    AdasManager helper;
    private LinearLayout.LayoutParams rowParams;

    /**
     * @see android.content.res.Configuration#ORIENTATION_PORTRAIT
     * @see android.content.res.Configuration#ORIENTATION_LANDSCAPE
     */
    private int orientation;

    /**
     * @see android.graphics.Typeface#DEFAULT_BOLD
     * @see android.graphics.Typeface#DEFAULT
     */
    private Typeface typeface;
    /**
     * @see android.view.Gravity
     * @see android.view.Gravity#CENTER
     * @see android.view.Gravity#BOTTOM
     */
    private int gravity;
    /**
     * These style fields are filled by the device-class branch in onActivityCreated; textSize,
     * gravity, typeface and itemMargin go into every item's setWeightAndMargin and setTextStyle
     * calls.
     */
    private int textSize;
    private int itemMargin;
    private int itemPadding;
    private int rowSpacing;
    private int marginTop;
    private int sideMargin;
    private boolean blackIcons;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.adas);
        // Black-icon themes use fixed black drawables; other themes resolve each icon from a theme
        // attribute.
        blackIcons = AppUtils.isBlackIconTheme(mContext);
        helper = new AdasManager(mContext);
        // High-end devices get the theme's home-page background, no item margin, centred regular
        // text at 22 and rowSpacing 25. Other devices get a dimension-based margin, bottom-aligned
        // bold text with size 0, and rowSpacing 15.
        if (GDApplication.isHighEndDevice()) {
            mContentView.setBackgroundResource(AppUtils.getThemeAttr(mContext, R.attr.home_page_bg));
            itemMargin = 0;
            rowSpacing = 25;
            marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
            sideMargin = (int) mContext.getResources().getDimension(R.dimen.dp_35);
            gravity = Gravity.CENTER;
            typeface = Typeface.DEFAULT;
            textSize = 22;
            itemPadding = 10;
        } else {
            itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            rowSpacing = 15;
            marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
            sideMargin = (int) mContext.getResources().getDimension(R.dimen.dp_20);
            gravity = Gravity.BOTTOM;
            typeface = Typeface.DEFAULT_BOLD;
            textSize = 0;
            itemPadding = 15;
        }
        container = mContentView.findViewById(R.id.container);
        // All rows share this one params object: full width and height with weight 1, so the rows
        // added to the container split its space equally.
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        firstRow = new LinearLayout(mContext);
        secondRow = new LinearLayout(mContext);
        thirdRow = new LinearLayout(mContext);
        fourthRow = new LinearLayout(mContext);
        fifthRow = new LinearLayout(mContext);


        firstRow.setLayoutParams(rowParams);
        secondRow.setLayoutParams(rowParams);
        thirdRow.setLayoutParams(rowParams);
        fourthRow.setLayoutParams(rowParams);
        fifthRow.setLayoutParams(rowParams);

        // adas诊断
        calibrationItem = new HomePageItem(mContext);
        calibrationItem.setIconRes(blackIcons ? R.drawable.btn_adas_calibration_black :
                AppUtils.getThemeAttr(mContext, R.attr.adas_calibration))
                .setSubtitle(R.string.adas_diag)
                .setOnClickListener(new OperateGuideClickListener(this));

        descriptionItem = new HomePageItem(mContext);
        descriptionItem.setIconRes(blackIcons ? R.drawable.btn_adas_description_black :
                AppUtils.getThemeAttr(mContext, R.attr.adas_description))
                .setSubtitle(R.string.adas_description)
                .setOnClickListener(new DescriptionClickListener(this));

        operateGuideItem = new HomePageItem(mContext);
        operateGuideItem.setIconRes(blackIcons ? R.drawable.btn_adas_operate_guide_black :
                AppUtils.getThemeAttr(mContext, R.attr.adas_operate_guide))
                .setSubtitle(AppUtils.isRedModel(mContext) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide)
                .setOnClickListener(new AdasHelpClickListener(this));

        instructionItem = new HomePageItem(mContext);
        instructionItem.setIconRes(blackIcons ? R.drawable.btn_adas_instruction_black :
                AppUtils.getThemeAttr(mContext, R.attr.adas_instruction))
                .setSubtitle(R.string.adas_instruction)
                .setOnClickListener(new InstructionClickListener(this));

        testCarItem = new HomePageItem(mContext);
        testCarItem.setIconRes(blackIcons ? R.drawable.icon_adas_test_car_black :
                AppUtils.getThemeAttr(mContext, R.attr.adas_test_car_model))
                .setSubtitle(R.string.adas_test_car_model)
                .setOnClickListener(new TestCarClickListener(this));

        extraItem = new HomePageItem(mContext, false);

    }

    private void layoutItems() {
        // Any orientation other than portrait or landscape leaves the container empty, because
        // clearRows has already run.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutPortrait();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        }
    }

    private void layoutPortrait() {
        HomePageItem item;
        // In portrait, red models show three items in one row; other models show six cells in two
        // rows of three, the last cell being extraItem.
        if (AppUtils.isRedModel(mContext)){
            item = calibrationItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = operateGuideItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = testCarItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
        }else{
            item = calibrationItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = descriptionItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = instructionItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());

            item = operateGuideItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            secondRow.addView(item.getView());
            item = testCarItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            secondRow.addView(item.getView());
            item = extraItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            secondRow.addView(item.getView());
        }



        // All five rows are added, so when two rows are filled the items take two fifths of the
        // container's space and three empty rows take the rest.
        container.addView(firstRow);
        container.addView(secondRow);
        container.addView(thirdRow);
        container.addView(fourthRow);
        container.addView(fifthRow);

    }

    private void layoutLandscape() {
        HomePageItem item;
        // Landscape puts every item in the first row: four cells for red models (including
        // extraItem) and five for other models.
        if (AppUtils.isRedModel(mContext)){
            item = calibrationItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = operateGuideItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = testCarItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = extraItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
        }else{
            item = calibrationItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = descriptionItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = instructionItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = operateGuideItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
            item = testCarItem.setWeightAndMargin(1, itemMargin).setTextStyle(gravity, typeface, textSize);
            item.centerIcon();
            firstRow.addView(item.getView());
        }

        // Only three rows are added here, so the single filled row gets a third of the space.
        container.addView(firstRow);
        container.addView(secondRow);
        container.addView(thirdRow);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_fragment, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rows and item views must be detached before they are re-added, because an Android view
        // that already has a parent cannot be added to another.
        clearRows();
        layoutItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is also redone on every resume; this relies on onActivityCreated having
        // already created the rows and items.
        clearRows();
        layoutItems();
    }

    private void clearRows() {
        // fourthRow and fifthRow hold no children, so detaching them from the container is enough.
        container.removeAllViews();
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        thirdRow.removeAllViews();
    }
}
