/*
 * Shows an About screen with two pages, version info and disclaimer, in a pager that cannot be
 * swiped, plus an entry that starts an app update check. The header rows and the pager stay in
 * step: a header click marks its row active and moves the pager, and each page-selected callback
 * marks the matching row again. The update entry first checks the network, then the upgrade
 * activity's download list, then a stored flag and stored JSON version info, and either calls
 * checkNewVersion or shows a toast. onAttach must fill the page list before onActivityCreated
 * hands it to the adapter.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftCheckManager;
import com.renvenix.x431pro.module.upgrade.model.ApkSoftInfo;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AboutFragmentForMatcoNew extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private MyViewPager viewPager;
    private FeedbackPagerAdapter pagerAdapter;

    private LinearLayout versionInfoLayout;
    private LinearLayout disclaimerLayout;
    private LinearLayout updatedLayout;
    /**
     * Page list shared with the adapter; index 0 is the version page and index 1 the disclaimer,
     * matching the flags used by selectTab and onClick.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private View rootView;

    private DeviceUtils updateManager;

    /**
     * Read once in onActivityCreated and not refreshed, so a later change to the preference is not
     * seen until the view is created again.
     */
    private boolean hasNewApkVersion;

    /**
     * Assigned to the DeviceUtils instance's handler field in onActivityCreated.
     */
    private Handler handler = new AboutFragmentHandler(this);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up all child views from it.
        rootView = inflater.inflate(R.layout.setting_about_matco_new, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        versionInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_version_info);
        versionInfoLayout.setOnClickListener(this);
        disclaimerLayout = (LinearLayout) rootView.findViewById(R.id.ll_disclaimer);
        disclaimerLayout.setOnClickListener(this);
        updatedLayout = (LinearLayout) rootView.findViewById(R.id.ll_updated);
        updatedLayout.setOnClickListener(this);
        viewPager = (MyViewPager) rootView.findViewById(R.id.about_fragment_body);
        updateManager = DeviceUtils.getInstance(mContext);
        // Hands this fragment's handler to the instance returned by getInstance, the same object
        // later asked to check for a new version.
        updateManager.handler = handler;
        hasNewApkVersion = PreferenceHelper.getInstance(mContext).getBoolean("has_new_apk_version", false);
        pagerAdapter = new FeedbackPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Pages change only through the header clicks, which call setCurrentItem.
        viewPager.setScrollable(false);
        // Marks the first row active to match the pager's initial item 0.
        selectTab(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment1 = Fragment.instantiate(context, VersionInfoFragmentForMacto.class.getName());
        Fragment fragment2 = Fragment.instantiate(context, DisclaimerFragmentForMacto.class.getName());
        // Cleared first so a repeated attach still leaves exactly two pages, not four.
        fragments.clear();
        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header rows matching the page whenever the pager changes page.
        selectTab(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_version_info:
                selectTab(0);
                // When the page actually changes, onPageSelected calls selectTab again with the
                // same index, which is harmless.
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_disclaimer:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_updated:
                // Returns before any download lookup when there is no network.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                boolean isDownloading = false;
                // Stop if the apk is already in the download list of the upgrade screen
                Activity activity = mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
                // Null when the upgrade activity has not been started, in which case the download
                // check is skipped.
                if (activity != null) {
                    DownloadFragment downloadTab = (DownloadFragment) activity.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                    if (downloadTab != null) {
                        if (downloadTab.hasDownloadTasks()) {
                            String name = PreferenceHelper.getInstance(mContext).getString("apk_soft_name");
                            boolean contained = false;
                            // The stored name may be null; it is compared with each entry's
                            // softName, and the loop stops at the first match.
                            if (downloadTab.downloadList != null && name != null) {
                                for (int j = 0; j < downloadTab.downloadList.size(); j++) {
                                    if (name.equals(downloadTab.downloadList.get(j).softName)) {
                                        contained = true;
                                        break;
                                    }
                                }

                            }
                            if (contained) {
                                Toast.makeText(getActivity(), R.string.main_apk_downloading, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // For example, with the flag false the "latest" toast is shown without looking at
                // the stored info.
                if (hasNewApkVersion) {
                    // Check whether the new version is already being downloaded
                    String softInfo = PreferenceHelper.getInstance(mContext).getString("apk_soft_info");
                    // Missing or empty JSON leaves isDownloading false, so the version check goes
                    // ahead.
                    if (!TextUtils.isEmpty(softInfo)) {
                        ApkSoftInfo softVersionInfo = new Gson().fromJson(softInfo, ApkSoftInfo.class);

                        // The lookup runs only when a version number is present, but it is keyed
                        // by the version detail id, not the number.
                        if (softVersionInfo != null && !TextUtils.isEmpty(softVersionInfo.getVersionNo())) {
                            isDownloading = SoftCheckManager.getInstance(mContext).isDownloading(softVersionInfo.getVersionDetailId());
                        }
                    }
                    if (!isDownloading) {
                        updateManager.checkNewVersion(true);
                    } else {
                        ToastUtils.showToast(mContext, R.string.downloading_the_apk);
                    }
                } else {
                    ToastUtils.showToast(mContext, R.string.is_the_latest_apk);
                }
                break;
            default:
                break;
        }
    }

    private void selectTab(int flag) {
        // Both rows are cleared first so that at most one row is active; a flag other than 0 or 1
        // leaves neither active.
        versionInfoLayout.setActivated(false);
        disclaimerLayout.setActivated(false);
        switch (flag) {
            case 0:
                versionInfoLayout.setActivated(true);
                break;
            case 1:
                disclaimerLayout.setActivated(true);
                break;
            default:
                break;
        }

    }

}
