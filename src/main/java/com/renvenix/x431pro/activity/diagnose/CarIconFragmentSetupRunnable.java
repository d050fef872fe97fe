/*
 * Runnable that applies freshly loaded software groups to the car icon fragment reached through
 * owner. It rebuilds the page fragments, attaches a new pager adapter and tab indicator, picks the
 * starting page and closes the progress dialog. Every step reads and writes fields of that
 * fragment, so it has to run after pageData is produced and while the fragment is attached. A null
 * pageData only closes the progress dialog. In online or simulate mode it also builds the remote
 * tip dialog once and may show it.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconPagerAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

final class CarIconFragmentSetupRunnable implements Runnable {

    /**
     * Listener whose fragment field is the car icon fragment that every step below reads and
     * writes.
     */
    final CarIconDataListener owner;
    /**
     * Software package groups keyed by group index; entry 4, when present, is read as a List of
     * SoftPackage.
     */
    final SparseArray pageData;

    CarIconFragmentSetupRunnable(CarIconDataListener dataListener, SparseArray array) {
        owner = dataListener;
        pageData = array;
    }

    @Override
    public final void run() {
        // onSoftDataLoaded is called before the isAdded check, so it runs even when the fragment
        // is detached and nothing else happens.
        owner.fragment.onSoftDataLoaded();
        if (!owner.fragment.isAdded()) return;
        if (pageData == null) {
            owner.fragment.progressDialog.dismiss();
        } else {
            // softGroups is replaced before the view mode is read and the pages are built, so
            // every later step uses the new groups; loadPending false marks the load as done.
            owner.fragment.softGroups = pageData;
            owner.fragment.loadPending = false;
            // Remote or study mode asks CarIconManager for the view mode with argument 1 and all
            // other modes with 0; the result is passed to createPageFragments.
            int mode = CarIconManager.getInstance(owner.fragment.getActivity()).getViewMode(
                    owner.fragment.isRemoteMode || owner.fragment.isStudyMode ? 1 : 0);
            // The old page list is emptied and dropped before a new one is built below.
            owner.fragment.pageViews.clear();
            owner.fragment.pageViews = null;
            // 未选择车辆时，重置并清空第4组软件
            if (GDApplication.isCustomEdition() &&
                    owner.fragment.softGroups.get(4) != null &&
                    ((List) owner.fragment.softGroups.get(4)).size() > 0) {
                // Group 4 is reset only when a selection exists and all four codes are zero: each
                // package gets status 0 and is saved through the handler, then the group becomes
                // an empty list so no pages are built from it.
                if (owner.fragment.vehicleSelection != null &&
                        owner.fragment.vehicleSelection.brandCode == 0 &&
                        owner.fragment.vehicleSelection.yearCode == 0 &&
                        owner.fragment.vehicleSelection.modelCode == 0 &&
                        owner.fragment.vehicleSelection.engineCode == 0) {
                    List<SoftPackage> softPackages = (List<SoftPackage>) owner.fragment.softGroups.get(4);
                    for (int i = 0; i < softPackages.size(); i++) {
                        softPackages.get(i).status = 0;
                        owner.fragment.handler.updateSoftPackage(softPackages.get(i),
                                softPackages.get(i).serialNo);
                    }
                    owner.fragment.softGroups.put(4, new ArrayList<SoftPackage>());
                }
            }

            // An empty search box builds the normal pages with last argument true. Any search text
            // builds them with false and opens the search page at the default index, after
            // resetting the title right menu on non-tablet layouts.
            if (TextUtils.isEmpty(owner.fragment.searchEdit.getText().toString())) {
                owner.fragment.pageViews = owner.fragment.createPageFragments(mode, owner.fragment.softGroups, true);
            } else {
                if (!AppUtils.isTabletLayout(owner.fragment.mContext)) {
                    owner.fragment.resetTitleRightMenu(owner.fragment.titleRightMenu);
                }

                owner.fragment.pageViews = owner.fragment.createPageFragments(mode,
                        owner.fragment.softGroups, false);
                owner.fragment.showSearchPage(owner.fragment.getDefaultPageIndex());
            }
            // The new adapter wraps the pageViews just built, and the tab indicator is bound to
            // the pager only after the adapter is set.
            owner.fragment.pagerAdapter = new CarIconPagerAdapter(owner.fragment.pageViews, owner.fragment.getActivity());
            owner.fragment.viewPager.setAdapter(owner.fragment.pagerAdapter);
            owner.fragment.tabIndicator.setViewPager(owner.fragment.viewPager);
            owner.fragment.tabIndicator.setOnPageChangeListener(owner.fragment.pageChangeListener);
            int oxgPage = owner.fragment.getDefaultPageIndex();
            // Custom edition outside remote and study mode: a package_area_id in the bundle
            // selects page 2, 3, 4 or 5 by its area key, an unmatched id leaves the current item
            // unchanged, and the key is removed so it applies to one load only. Without the key
            // the default page is shown.
            if (GDApplication.isCustomEdition() && !owner.fragment.isRemoteMode && !owner.fragment.isStudyMode) {

                if (null != owner.fragment.bundle &&
                        null != owner.fragment.bundle.getString("package_area_id")) {
                    owner.fragment.packageAreaSet = true;
                    String area = owner.fragment.bundle.getString("package_area_id");
                    if (area.equals(PackageAreaKeys.areaKeyPage2)) {
                        owner.fragment.viewPager.setCurrentItem(2);
                    } else if (area.equals(PackageAreaKeys.areaKeyPage3)) {
                        owner.fragment.viewPager.setCurrentItem(3);
                    } else if (area.equals(PackageAreaKeys.areaKeyPage4)) {
                        owner.fragment.viewPager.setCurrentItem(4);
                    } else if (area.equals(PackageAreaKeys.areaKeyPage5)) {
                        owner.fragment.viewPager.setCurrentItem(5);
                    }
                    owner.fragment.bundle.remove("package_area_id");
                } else {
                    owner.fragment.viewPager.setCurrentItem(oxgPage);
                }

            } else if (Boolean.parseBoolean(GDApplication.storeEnabled)) {
                if (null != owner.fragment.bundle && owner.fragment.bundle.getString("open_store") != null) {
                    // 进入商店
                    owner.fragment.viewPager.setCurrentItem(owner.fragment.viewPager.getAdapter().getCount() - 1);
                    owner.fragment.bundle.remove("open_store");
                } else {
                    owner.fragment.viewPager.setCurrentItem(owner.fragment.getDefaultPageIndex());
                }
            } else {
                owner.fragment.viewPager.setCurrentItem(oxgPage);
            }
            owner.fragment.pagerAdapter.notifyDataSetChanged();
            owner.fragment.progressDialog.dismiss();
            // CarIconDismissRunnable is posted on rootView to run 5000 milliseconds later, given
            // this runnable.
            owner.fragment.rootView.postDelayed(new CarIconDismissRunnable(this), 5000);

            if (owner.fragment.isOnlineMode || owner.fragment.isSimulateMode) {
                // The remote dialog is built only while remoteDialog is null; isBrandSelect picks
                // its title and message, and showRemoteTip is cleared before show so the tip
                // appears at most once.
                if (owner.fragment.remoteDialog == null) {
                    owner.fragment.remoteDialog = new ConfirmDialog(owner.fragment.mContext);
                    owner.fragment.remoteDialog.setTitleAndMessage(owner.fragment.isBrandSelect ? R.string.common_title_tips : R.string.dialog_remotediag_handler_title, owner.fragment.isBrandSelect ? R.string.select_car_brand : R.string.please_select_remotediag_soft);
                    if (owner.fragment.showRemoteTip) {
                        owner.fragment.showRemoteTip = false;
                        owner.fragment.remoteDialog.show();
                    }
                }
            }
        }
    }
}
