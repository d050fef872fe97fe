/*
 * Supplies the repair-info home menu to BaseIconsFragment, which builds the icon page from
 * getMenuItems and getColumnConfig. The repair-information and query-and-renew entries appear only
 * when neither is hidden and the device is not the Red edition. The tool-update entry also needs
 * update to be enabled and not blocked, outside lite and demo builds. The tech-train entry depends
 * on TechTrainLauncher.isEnabled.
 */
package com.renvenix.x431pro.activity.info;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseIconsFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.techTrain.TechTrainLauncher;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomeToolsMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修信息主界面
 */
public class RepairInfoActivityFragment extends BaseIconsFragment {

    @Override
    public final void initView() {
        super.initView();
        setTitle(R.string.home_maintance_text);
    }

    @Override
    public final int[] getColumnConfig() {
        return new int[]{3, 5, 5, 4};
    }
    
    @Override
    public final List<HomePageItem> getMenuItems() {
        List<HomePageItem> pageItemMenu = new ArrayList<HomePageItem>();
        // Both click listeners receive this fragment, and the two entries are added or skipped
        // together.
        if(!AppUtils.isRepairInfoHidden(mContext) && !AppUtils.isQueryRenewHidden(mContext) && !AppUtils.isRedEdition(mContext)) {
            pageItemMenu.add(new HomePageItem(getActivity())
                    .setIconRes(R.drawable.cy_info_selector)
                    .setSubtitle(R.string.launch_repair_infomation)
                    .setOnClickListener(new RepairInfoClickListener(RepairInfoActivityFragment.this)));
            pageItemMenu.add(new HomePageItem(getActivity())
                            .setIconRes(R.drawable.cy_query_and_renew)
                            .setSubtitle(R.string.cy_query_and_renew)
                            .setOnClickListener(new SosClickListener(RepairInfoActivityFragment.this))
            );
        }
        // Tools menu item 35 is added in every case, so the menu is never empty.
        pageItemMenu.add(HomeToolsMenu.createMenuItem(getActivity(), 35));
        if(AppUtils.isToolUpdateEnabled(mContext) && !GDApplication.isLiteVersion()
                && !GDApplication.isDemoVersion() && !AppUtils.isToolUpdateBlocked(mContext)){
            pageItemMenu.add(HomeToolsMenu.createMenuItem(getActivity(), 5));
        }
        if (TechTrainLauncher.isEnabled()) {
            pageItemMenu.add(HomeToolsMenu.createMenuItem(getActivity(), 37));
        }
        return pageItemMenu;
    }
}
