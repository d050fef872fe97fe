/*
 * Builds a fixed PhoenixPro "other" page in onCreate by filling five LinearLayouts from the
 * layout. Two HomePageItems go in the left column, and a HomeToolsMenu entry plus manual and FAQ
 * items go in the middle column. Three rows of tool items are handed to HomeToolsMenu.populateMenu
 * together with a listener for each row. Every item is built with initPhoenixItem and an equal
 * weight of 1, so the tiles in a container share its space evenly. Nothing is rebuilt after
 * creation.
 */
package com.renvenix.x431pro.activity.other;

import android.graphics.Typeface;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.module.tools.ToolListManager;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomeToolsMenu;

import java.util.ArrayList;
import java.util.List;

public class OtherActivityForPhoenixPro extends BaseActivity {
    final Context context = this;
    HomePagePresenter presenter;
    private LinearLayout leftContainer;
    private LinearLayout middleContainer;
    private LinearLayout bottomToolsContainer;
    private LinearLayout topToolsContainer;
    private LinearLayout middleToolsContainer;
    private int itemMargin;
    private int itemPadding;

    private HomePageItem middleItem;

    private HomePageItem productManualItem;

    private HomePageItem faqItem;


    private List<HomePageItem> middleTools;
    private List<HomePageItem> topTools;
    private List<HomePageItem> bottomTools;
    private int textSize;
    private int textGravity;
    private int leftMargin;
    private int marginTop;
    private int marginSmall;
    private Typeface typeface;
    private ToolListManager toolListManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.other_activity_phoenixpro);
        presenter = new HomePagePresenter(this);
        setTitleContent(R.string.other);
        // MINI左边的边距
        leftMargin = 0;
        // MINI控件之间的距离
        marginTop = (int) activityContext.getResources().getDimension(R.dimen.home_page_margin_top);
        // MINI左右和底部边距
        marginSmall = (int) activityContext.getResources().getDimension(R.dimen.dp_20);
        // MINI文字的对齐方式
        textGravity = Gravity.CENTER;
        // MINI字体样式
        typeface = Typeface.DEFAULT;
        // MINI字体大小
        textSize = 26;
        // MINI图标周围的空白
        itemMargin = 15;
        // MINI图标周围的空白
        itemPadding = 15;
        // These IDs must all exist in other_activity_phoenixpro; the views are added to them
        // without null checks.
        leftContainer = (LinearLayout) findViewById(R.id.container_left);
        middleContainer = (LinearLayout) findViewById(R.id.container_middle);
        topToolsContainer = (LinearLayout) findViewById(R.id.tools_top);
        middleToolsContainer = (LinearLayout) findViewById(R.id.tools_middle);
        bottomToolsContainer = (LinearLayout) findViewById(R.id.tools_bottom);

        // Both left-column items are stored in fields declared at the end of the class. Each click
        // listener receives this activity.
        personalCenterItem = new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.home_page_personal).setSubtitle(R.string.personal_center).setOnClickListener(new PersonalCenterClickListener(this));

        remoteDiagItem = new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.home_page_remote_diag).setSubtitle(R.string.dialog_remotediag_handler_title).setOnClickListener(new RemoteDiagClickListener(this));

        // The middle column's first tile comes from HomeToolsMenu rather than being built inline
        // like the other tiles.
        middleItem = HomeToolsMenu.createMenuItem(this, 5);

        productManualItem = new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.home_page_product_manual).setSubtitle(R.string.product_manual).setOnClickListener(new PhoenixManualClickListener(this));

        faqItem = new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.home_page_frequently_asked_questions).setSubtitle(R.string.help_common_question_answer).setOnClickListener(new PhoenixGuideClickListener(this));

        // setWeightAndMargin(1F, 0) gives every tile the same weight and no margin, so each column
        // is split evenly among its tiles.
        leftContainer.addView(personalCenterItem.setWeightAndMargin(1F, 0).getViewWithPadding());
        leftContainer.addView(remoteDiagItem.setWeightAndMargin(1F, 0).getViewWithPadding());


        middleContainer.addView(middleItem.setWeightAndMargin(1F, 0).getViewWithPadding());
        middleContainer.addView(productManualItem.setWeightAndMargin(1F, 0).getViewWithPadding());
        middleContainer.addView(faqItem.setWeightAndMargin(1F, 0).getViewWithPadding());

        LinearLayout.LayoutParams isPhoenixPro_top = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        topTools = new ArrayList<HomePageItem>();
        // The tool items get no click listener of their own. populateMenu receives the row's list,
        // its container and the PhoenixProMemoryOptionListener that covers the whole row.
        topTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_oscilloscope_normal).setSubtitle(R.string.tool_item_name_oscillograph).setWeightAndMargin(1F, 0));

        topTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_sensor_normal).setSubtitle(R.string.tool_item_name_sensor).setWeightAndMargin(1F, 0));

        HomeToolsMenu.populateMenu(this, topTools, topToolsContainer, new PhoenixProMemoryOptionListener(this));

        middleTools = new ArrayList<HomePageItem>();
        middleTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_multimeter_normal).setSubtitle(R.string.tool_item_name_multimeter).setWeightAndMargin(1F, 0));

        middleTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_batterycheck_normal).setSubtitle(R.string.tool_item_name_battery_detection).setWeightAndMargin(1F, 0));

        middleTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_endoscopy_normal).setSubtitle(R.string.tool_item_name_endoscope).setWeightAndMargin(1F, 0));


        // The middle tool row has three items and uses its own PhoenixProCacheOptionListener.
        HomeToolsMenu.populateMenu(this, middleTools, middleToolsContainer, new PhoenixProCacheOptionListener(this));

        bottomTools = new ArrayList<HomePageItem>();
        bottomTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_ignition_normal).setSubtitle(R.string.tool_item_name_ignitionanalysis).setWeightAndMargin(1F, 0));

        bottomTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_photograph_normal).setSubtitle(R.string.tool_item_name_photograph).setWeightAndMargin(1F, 0));

        bottomTools.add(new HomePageItem(this).initPhoenixItem(this).setIconRes(R.drawable.tools_browser_normal).setSubtitle(R.string.tool_item_name_browser).setWeightAndMargin(1F, 0));

        // The bottom row, also of three items, uses PhoenixProBufferOptionListener. This is the
        // last step of setup.
        HomeToolsMenu.populateMenu(this, bottomTools, bottomToolsContainer, new PhoenixProBufferOptionListener(this));

    }

    private HomePageItem personalCenterItem;
    private HomePageItem remoteDiagItem;
}
