/*
 * Reacts to page selection in the diagnose pager, updating the owning fragment's search box,
 * active serial number, history, category and guide state. Each step is chosen by the page key
 * from pageKeys.keyAt(position). Most of this work runs only after the fragment sets
 * pagesInitialized. When the special page is enabled, its layout is toggled on every selection
 * that does not return early.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.history.EcologyHistoryManager;
import com.renvenix.x431pro.activity.history.HistoryManager;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.List;

final class DiagPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarIconFragmentForAll fragment;

    DiagPageChangeListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Selecting position 0 when its key is 0 opens the QR scanner. It then returns, skipping
        // all page handling below, including the special-page toggle.
        if (position == 0 && this.fragment.pageKeys.keyAt(0) == 0) {
            this.fragment.openQrCodeScanner();
            return;
        }
        // Until the fragment marks its pages initialized, only the special-page toggle at the end
        // runs.
        if (this.fragment.pagesInitialized) {
            if (this.fragment.searchEdit != null) {
                this.fragment.searchEdit.clearFocus();
                this.fragment.searchEdit.setFocusable(false);
            }
            // The key-4 page is filled here once, on its first visit when pageData and the lazy
            // adapter are ready, with the list stored in pageData under key 4. Every other case,
            // and later visits to that page, go through loadPage.
            if (this.fragment.lazyPageLoaded || this.fragment.pageKeys.keyAt(position) != 4 || this.fragment.pageData == null || this.fragment.lazyPageAdapter == null) {
                this.fragment.loadPage(position);
            } else {
                if (this.fragment.searchEdit == null || TextUtils.isEmpty(this.fragment.searchEdit.getText().toString())) {
                    this.fragment.lazyPageAdapter.setItems((List) this.fragment.pageData.get(4));
                } else {
                    // When a query is present, searchKeyword is cleared before the lazy list is
                    // filtered by the current search text.
                    this.fragment.searchKeyword = "";
                    this.fragment.lazyPageAdapter.filterItems((List) this.fragment.pageData.get(4), this.fragment.searchEdit.getText().toString());
                }
                // Setting this flag sends later visits to the key-4 page through loadPage.
                this.fragment.lazyPageLoaded = true;
            }
            if (this.fragment.historyEnabled) {
                // Only the manager instance is fetched here. The ecology manager is picked for the
                // ecology version or an ecology device, the plain manager otherwise.
                if (GDApplication.isEcologyVersion() || AppUtils.isEcologyDevice()) {
                    EcologyHistoryManager.getInstance(this.fragment.mContext);
                } else {
                    HistoryManager.getInstance(this.fragment.mContext);
                }
            }
            if (AppUtils.isSearchBarEnabled(this.fragment.mContext)) {
                // The search box is hidden on keys 1, 4096, 2097152, 1024 and 2048, and on 512
                // only in simple mode; every other page shows it. searchEdit is used without a
                // null check here, so it must exist whenever the search bar is enabled.
                if (this.fragment.pageKeys.keyAt(position) == 1 || this.fragment.pageKeys.keyAt(position) == 4096 || this.fragment.pageKeys.keyAt(position) == 2097152 || this.fragment.pageKeys.keyAt(position) == 1024 || this.fragment.pageKeys.keyAt(position) == 2048 || (this.fragment.pageKeys.keyAt(position) == 512 && AppUtils.isSimpleMode(this.fragment.mContext))) {
                    this.fragment.searchEdit.setVisibility(8);
                } else {
                    this.fragment.searchEdit.setVisibility(0);
                }
            }
            // Key 256 makes the stored heavy-duty serial both heavydutySerial and the active
            // serialNo, and sets the heavy-duty flag. Keys other than 1, 2, 4, 1024, 2048 and 4096
            // switch back to the passenger-car serial, as does key 2 in passenger-car serial mode.
            // The remaining keys leave the active serial as it was.
            if (this.fragment.pageKeys.keyAt(position) == 256) {
                this.fragment.heavydutySerial = PreferenceHelper.getInstance(this.fragment.getActivity()).getString("heavydutySerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", true);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.heavydutySerial);
                if (this.fragment.searchEdit != null) {
                    this.fragment.searchEdit.clearFocus();
                }
            } else if (this.fragment.pageKeys.keyAt(position) != 1 && this.fragment.pageKeys.keyAt(position) != 4 && this.fragment.pageKeys.keyAt(position) != 2 && this.fragment.pageKeys.keyAt(position) != 4096 && this.fragment.pageKeys.keyAt(position) != 1024 && this.fragment.pageKeys.keyAt(position) != 2048) {
                this.fragment.selectModel = PreferenceHelper.getInstance(this.fragment.getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.selectModel);
            } else if (this.fragment.pageKeys.keyAt(position) == 2 && GDApplication.isPassengerCarSerialMode()) {
                this.fragment.selectModel = PreferenceHelper.getInstance(this.fragment.getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.selectModel);
            }
            // Key 4096 reloads the history on every visit. The non-ecology manager also refreshes
            // its view.
            if (this.fragment.pageKeys.keyAt(position) == 4096) {
                if (GDApplication.isEcologyVersion() || AppUtils.isEcologyDevice()) {
                    EcologyHistoryManager.getInstance(this.fragment.mContext);
                    EcologyHistoryManager.getInstance(this.fragment.mContext).reload();
                } else {
                    HistoryManager.getInstance(this.fragment.mContext);
                    HistoryManager.getInstance(this.fragment.mContext).reload();
                    HistoryManager.getInstance(this.fragment.mContext).refreshView();
                }
            }
            // On every initialized selection, the category manager gets the selected key and the
            // fragment's current soft packages.
            CarIconManager.getInstance(this.fragment.getActivity()).updateCategory(this.fragment.pageKeys.keyAt(position), this.fragment.getSoftPackages());
            // Key 2097152 requires a login, then a network connection, before querying the product
            // category. If a query is already in flight, the method returns, skipping the guide
            // and special-page steps.
            if (this.fragment.pageKeys.keyAt(position) == 2097152) {
                if (!NetworkUtils.isLoggedIn(this.fragment.mContext)) {
                    this.fragment.loginDialog = new LoginDialogBuilder(this.fragment.mContext).show();
                } else if (!NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
                    // Offline, the category cached under pdt_category plus the device serial
                    // decides the layout: 1 or 2 hides it, any other value shows it. A network
                    // error toast follows either way.
                    String pdtCategory = PreferenceHelper.getInstance(this.fragment.mContext).get("pdt_category" + this.fragment.deviceSerialNo);
                    if ("1".equals(pdtCategory) || "2".equals(pdtCategory)) {
                        if (this.fragment.pdtCategoryLayout != null) {
                            this.fragment.pdtCategoryLayout.setVisibility(8);
                        }
                    } else if (this.fragment.pdtCategoryLayout != null) {
                        this.fragment.pdtCategoryLayout.setVisibility(0);
                    }
                    Toast.makeText(this.fragment.mContext, R.string.common_network_error, 0).show();
                } else if (CarIconFragmentForAll.isCategoryQuerying()) {
                    return;
                } else {
                    this.fragment.queryPdtCategory();
                }
            }
            // Guides run only while enabled, not yet shown or skipped, and with a helper present.
            // Keys 16, 8, 32 and 64 show the first through fourth guide.
            if (GDApplication.isGuideEnabled() && !this.fragment.guideShown && !this.fragment.guideSkipped && this.fragment.guideHelper != null) {
                if (!this.fragment.skipNextGuide) {
                    if (this.fragment.pageKeys.keyAt(position) == 16) {
                        this.fragment.guideHelper.showFirstGuide();
                    } else if (this.fragment.pageKeys.keyAt(position) == 8) {
                        this.fragment.guideHelper.showSecondGuide();
                    } else if (this.fragment.pageKeys.keyAt(position) == 32) {
                        this.fragment.guideHelper.showThirdGuide();
                    } else if (this.fragment.pageKeys.keyAt(position) == 64) {
                        this.fragment.guideHelper.showFourthGuide();
                    }
                } else {
                    // A pending skip is used up by this one selection, so the next qualifying page
                    // shows its guide.
                    this.fragment.skipNextGuide = false;
                }
            }
        }
        // With the special page enabled, its layout is visible only on key 1024 and hidden on
        // every other page.
        if (GDApplication.isSpecialPageEnabled()) {
            if (this.fragment.pageKeys.keyAt(position) == 1024) {
                this.fragment.specialPageLayout.setVisibility(0);
                return;
            }
            this.fragment.specialPageLayout.setVisibility(8);
        }
    }
}
