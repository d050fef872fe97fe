/*
 * Shows the vehicle software entries for the device serial number held by the host
 * FeedbackActivity as a grid of icons, so that a diagnostic log can be sent for one of them.
 * initGridView builds a fresh adapter and picks the column count and padding from the screen size
 * and the GDApplication variant flags. refreshList then reads the serial number, rebuilds
 * logItemList through loadVehicleLogs and hands that list to the adapter. onResume and
 * onConfigurationChanged run both steps in that order, while setUserVisibleHint only refreshes the
 * existing adapter.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.VehicleManager;
import com.renvenix.x431pro.utils.vehicle.VehicleManager.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 诊断--日志记录页面
 * <vehicle list
 */
public class DiagnosticLogVehicleListFragment extends BaseFragment {
    GridView vehicleLogGridView;
    private CarIconGridAdapter vehicleLogAdapter;
    /**
     * 当前设备中所有车辆的list
     */
    private Vector<VehicleInfo> vehicleList;
    /**
     * 当前设备中可查看诊断记录的车辆的list
     */
    private Vector<VehicleInfo> checkedVehicleList;
    /**
     * 车辆日志记录item集合
     */
    private List<SoftPackage> logItemList;
    /**
     * 当前准备操作的机器SN
     */
    String deviceSn;
    /**
     * Obtained in onActivityCreated; loadVehicleLogs queries it by serial number and vehicle soft
     * name.
     */
    private PackageAreaKeys dbManager;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dbManager = PackageAreaKeys.getInstance(mContext);
        initGridView();
    }

    /**
     * Each call creates a new adapter with no items, so refreshList must run afterwards to fill it
     * again.
     */
    private void initGridView() {
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        vehicleLogAdapter = new CarIconGridAdapter(mContext);
        vehicleLogAdapter.setSelectable(false);
        vehicleLogGridView = (GridView) mContentView.findViewById(R.id.gridview_vehicle_log);
        // Column count starts at 6 on large screens and at the caricon_count dimension on small
        // ones, then the variant flags may replace it. For example, on a large screen where
        // isMatco() and isThrottle() are false, the build is not heavy duty or overseas, the
        // language is zh and simple mode is off, the count becomes 5.
        boolean checkScreenSize = DeviceUtils.isLargeScreen(mContext);
        int vehicleIconSize = 6;
        if (!checkScreenSize) {
            vehicleIconSize = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            // On small-screen Matco (not Throttle), the saved size goes to both the adapter and the
            // column count.
            if (GDApplication.isMatco() && !GDApplication.isThrottle()) {
                // The saved matco_icon_size preference defaults to 6 when it was never stored.
                vehicleIconSize = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
                vehicleLogAdapter.setColumnCount(vehicleIconSize);
            } else if (GDApplication.isThrottle()) {
                vehicleIconSize = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
            } else {
                // Large icon mode forces 3 columns, and only on small screens.
                if (AppUtils.isLargeIconMode(mContext)) {
                    vehicleIconSize = 3;
                }
            }
        } else {
            if (GDApplication.isMatco() && !GDApplication.isThrottle()) {
                vehicleIconSize = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
                // On large screens the column count goes to the adapter through
                // setColumnCountWithHeader with a null header.
                vehicleLogAdapter.setColumnCountWithHeader(vehicleIconSize, null);
            } else if (!GDApplication.isThrottle()) {
                vehicleIconSize = 6;
                if (!AppUtils.isHeavyDuty(mContext) && !AppUtils.isOverseasVersion(mContext) && (LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                        || AppUtils.isChineseVersion(mContext))) {
                    if (!AppUtils.isSimpleMode(mContext)) {
                        vehicleIconSize = 5;
                    }
                }
            } else {
                vehicleIconSize = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
            }
        }

        // Horizontal padding in pixels follows the column count: 3 columns give 75, 5 give 30 and
        // any other count gives 50. Vertical padding uses the dp_10 dimension.
        if (GDApplication.isMatco() && !GDApplication.isThrottle()) {
            int verticalPadding = (int) getResources().getDimension(R.dimen.dp_10);
            int padding;
            switch (vehicleIconSize) {
                case 3:
                    padding = 75;
                    break;
                case 5:
                    padding = 30;
                    break;
                default:
                    padding = 50;
                    break;
            }

            // compact models use the dp_10 dimension on all sides
            if (GDApplication.isMatcoMini() || GDApplication.isMatcoLite()) {
                padding = NetworkUtils.getDimensionPixelSize(mContext, R.dimen.dp_10);
                verticalPadding = padding;
            }
            vehicleLogGridView.setPadding(padding, verticalPadding, padding, verticalPadding);
        }

        // The grid uses the same column count that may have been handed to the adapter above, so
        // the two stay in step.
        vehicleLogGridView.setNumColumns(vehicleIconSize);
        vehicleLogGridView.setAdapter(vehicleLogAdapter);
        vehicleLogGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logging in is required before a log can be sent; otherwise the login dialog is
                // shown and nothing opens.
                if (!LoginChecker.isLoggedIn(mContext)) {
                    new LoginDialogBuilder(mContext).show();
                    return;
                }
                Intent intent = new Intent(mContext, SendDiagnosticLogActivity1.class);
                intent.putExtra("serialNo", deviceSn);
                // Every grid item is a SoftPackage, because refreshList sets logItemList as the
                // adapter's items.
                intent.putExtra("softPackageId", ((SoftPackage) parent.getItemAtPosition(position)).softPackageId);
                startActivity(intent);
            }

        });
        vehicleLogGridView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled, so it does not fall through to
                // the item click.
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // initGridView must run first, because refreshList writes into the adapter that
        // initGridView creates.
        initGridView();
        refreshList();
    }

    /**
     * 刷新诊断日志列表
     */
    private void refreshList() {
        // The serial number is read again on every refresh, and the cast expects the host activity
        // to be a FeedbackActivity.
        deviceSn = ((FeedbackActivity) getActivity()).serialNo;
        loadVehicleLogs();
        // The adapter's items are replaced by the new list rather than appended to.
        vehicleLogAdapter.items = logItemList;
        vehicleLogAdapter.notifyDataSetChanged();
    }

    /**
     * 找出对应设备中可进行诊断日志查询的车辆
     */
    private void loadVehicleLogs() {
        // Builds a new logItemList with one SoftPackage for each vehicle whose device SN equals
        // deviceSn. The entry comes from dbManager when found, otherwise it is a placeholder. A
        // null or empty deviceSn leaves every list empty.
        vehicleList = VehicleManager.getVehicleList();
        checkedVehicleList = new Vector<VehicleInfo>();
        logItemList = new ArrayList<SoftPackage>();
        if (!TextUtils.isEmpty(deviceSn)) {
            for (int i = 0; i < vehicleList.size(); i++) {
                if (deviceSn.equals(vehicleList.get(i).getDeviceSN())) {
                    // Each matching vehicle is reset to unchecked and collected in
                    // checkedVehicleList.
                    vehicleList.get(i).setChecked(false);
                    checkedVehicleList.add(vehicleList.get(i));
                    String title = vehicleList.get(i).getVehicleSoftname();
                    SoftPackage softPackage = dbManager.findSoftPackage(deviceSn, title);
                    if (softPackage != null) {
                        // A stored package gets its localized name loaded before it is shown.
                        softPackage.loadLocalizedName(mContext);
                    } else {
                        // Placeholder whose id and every name field are the vehicle soft name, so
                        // the click still passes an id.
                        softPackage = new SoftPackage();
                        softPackage.softPackageId = title;
                        softPackage.serialNo = deviceSn;
                        softPackage.softName = title;
                        softPackage.displayName = title;
                        softPackage.vehicleName = title;
                        softPackage.brandName = title;
                        softPackage.label = title;
                        softPackage.checked = false;
                    }

                    // contains relies on SoftPackage.equals, so an entry equal to one already in
                    // the list is not added twice.
                    if (!logItemList.contains(softPackage)) {
                        logItemList.add(softPackage);
                    }
                }
            }
            // A single BMW placeholder is appended when isBmwEnabled is true, and only when the
            // serial number is non-empty.
            if(GDApplication.isBmwEnabled()){
                SoftPackage softPackage = new SoftPackage();
                String title="BMW";
                softPackage.softPackageId = title;
                softPackage.serialNo = deviceSn;
                softPackage.softName = title;
                softPackage.displayName = title;
                softPackage.vehicleName = title;
                softPackage.brandName = title;
                softPackage.label = title;
                softPackage.checked = false;
                if(!logItemList.contains(softPackage)){
                    logItemList.add(softPackage);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initGridView();
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment becomes visible and its view already exists; the grid
        // layout is not rebuilt here.
        if (isVisibleToUser) {
            if (mContentView != null) {
                refreshList();
            }
        }
    }
}
