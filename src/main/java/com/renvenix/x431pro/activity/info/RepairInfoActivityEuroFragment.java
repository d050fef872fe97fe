/*
 * Shows the Euro-mode repair menu as a grid and opens the SOS screen with a device serial number.
 * onActivityCreated builds the InfoItem list and binds it through RepairInfoAdapter. Clicks go to
 * RepairInfoEuroItemClickListener, which is given this fragment, and openSos is static and takes
 * the fragment as an argument. The column count depends on orientation and item count and is set
 * again in onResume and onConfigurationChanged. Both of those read menuItems and repairGrid, which
 * are only assigned in onActivityCreated, so they rely on it having run first.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.view.ToastUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.repair.RepairInfoAdapter;
import com.renvenix.x431pro.module.info.InfoItem;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoActivityEuroFragment extends BaseFragment {
    List<InfoItem> menuItems;
    private GridView repairGrid;
    private RepairInfoAdapter gridAdapter;

    /**
     * Resolves a serial number and replaces this fragment with SOSFragment, or shows a toast and
     * stays put when none is found.
     */
    static void openSos(RepairInfoActivityEuroFragment fragment) {
        String serialNo = PreferenceHelper.getInstance(fragment.mContext).getString("serialNo", "");
        // The "serialNo" preference is tried first, and the database is read only when that value
        // is empty.
        if (TextUtils.isEmpty(serialNo)) {
            // Fall back to the default serial number stored in the database
            List<SerialNumber> serials = DbManager.getInstance(fragment.mContext).daoSession.serialNumberDao
                    .loadAll();
            if (serials != null && !serials.isEmpty()) {
                // The first record flagged isDefault is used; if no record is flagged, serialNo
                // stays empty and the toast below is shown.
                for (int i = 0; i < serials.size(); i++) {
                    if (serials.get(i).isDefault) {
                        serialNo = serials.get(i).serialNo;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtil.show(fragment.mContext, R.string.sos_serial_empty);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("serialNo", serialNo);
        // SOSFragment receives the serial under the same "serialNo" key that the preference uses.
        fragment.replaceFragment(SOSFragment.class.getName(), bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuItems = new ArrayList<InfoItem>();
        // Each item keeps a fixed id from 0 to 4 even when others are skipped, so ids are not grid
        // positions: without online services the list holds ids 0 and 2 at positions 0 and 1.
        InfoItem workshopItem = new InfoItem(0, R.string.data_euro, R.drawable.euro_workshop_selector);
        menuItems.add(workshopItem);
        if (GDApplication.hasOnlineServices()) {
            InfoItem callCenterItem = new InfoItem(1, R.string.call_center, R.drawable.icono_call_center);
            menuItems.add(callCenterItem);
        }
        InfoItem repairHelpItem = new InfoItem(2, R.string.repair_help, R.drawable.euro_info_selector);
        menuItems.add(repairHelpItem);
        if (GDApplication.hasOnlineServices()) {
            InfoItem videoItem = new InfoItem(3,
                    R.string.technical_video, R.drawable.videos_icon);
            menuItems.add(videoItem);
            InfoItem instantHelpItem = new InfoItem(4,
                    R.string.instant_help, R.drawable.instant_help);
            menuItems.add(instantHelpItem);
        }
        setTitle(R.string.home_maintance_text);
        // The title bar gets a single right-hand button with the home icon.
        int[] mRights = new int[1];
        mRights[0] = R.drawable.select_right_top_btn_home;
        resetTitleRightMenu(mRights);
        repairGrid = (GridView) mContentView.findViewById(R.id.gd_repair);
        gridAdapter = new RepairInfoAdapter(mContext, menuItems);
        repairGrid.setAdapter(gridAdapter);
        repairGrid.setOnItemClickListener(new RepairInfoEuroItemClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape with more than two items gets three columns: with online services there
        // are 5 items, giving 3 columns, and without them there are 2 items, giving 2 columns.
        if (DeviceUtils.isLandscape(mContext)) {
            if (menuItems.size() > 2) {
                repairGrid.setNumColumns(3);
            } else {
                repairGrid.setNumColumns(2);
            }
        } else {
            repairGrid.setNumColumns(2);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repair_info_euro, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same column rule as onConfigurationChanged so the grid is laid out correctly
        // each time the fragment resumes.
        if (DeviceUtils.isLandscape(mContext)) {
            if (menuItems.size() > 2) {
                repairGrid.setNumColumns(3);
            } else {
                repairGrid.setNumColumns(2);
            }
        } else {
            repairGrid.setNumColumns(2);
        }
    }
}
