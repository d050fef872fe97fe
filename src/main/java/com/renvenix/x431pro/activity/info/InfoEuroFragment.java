/*
 * Shows a vehicle-data web page in a WebView, first trying a serial-number-based visit request for
 * a personalised address and otherwise loading the fixed EURO_DATA address. onActivityCreated sets
 * up the WebView, resolves the serial number and calls request(1000). Each request code is handled
 * by doInBackground, and its result goes to onSuccess or onFailure, which either chain another
 * request or call loadPage. Page loads through loadPage or followed links are appended to
 * urlHistory. The host activity is bound as a listener in onAttach and onActivityCreated, and
 * onDestroyView clears cookies and cache before tearing the WebView down.
 */
package com.renvenix.x431pro.activity.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.info.callback.RepairInfoListener;
import com.renvenix.x431pro.activity.info.registration.RegistrationClient;
import com.renvenix.x431pro.activity.info.registration.RegistrationResult;
import com.renvenix.x431pro.activity.info.registration.VoltService;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoEuroFragment extends BaseFragment implements DiagnoseFragmentListener {

    private WebView webView;
    private WebSettings webSettings;
    private EuroWebViewClient webViewClient;
    private DiagnoseContainer diagnoseCallback;
    private RepairInfoListener repairInfoListener = null;
    private RegistrationClient haynesHelper;
    /**
     * Entries are only ever appended here, by loadPage and by followed non-PDF links.
     */
    private List<String> urlHistory = new ArrayList();

    /**
     * code and vin are set only when the fragment arguments contain a "vin" key; sn is resolved in
     * onActivityCreated and sent with the visit and activation requests.
     */
    private String code;
    private String vin;
    private String sn;

    @SuppressWarnings("all")
    final class EuroWebViewClient extends WebViewClient {

        @Override
        public final void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }


        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Dismisses the loading dialog shown in onActivityCreated, once the first page
            // finishes.
            LoadingDialog.dismissLoading(mContext);
        }

        @Override
        public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        /**
         * Handles links inside this WebView: a URL ending in ".pdf" is sent to P_DFScanActivity in
         * the "url" extra and not loaded, and any other URL is loaded here and recorded. The
         * suffix check is case sensitive, so "a.PDF" is loaded as a page. Returning true in both
         * cases stops the WebView's default handling.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(mContext, P_DFScanActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            } else {
                webView.loadUrl(url);
                urlHistory.add(url);
            }
            return true;
        }

    }

    /**
     * Also stores sn as RegistrationClient's serial number. Fallback calls pass "", which replaces
     * that stored value, and onActivityCreated reads the stored value as a source for sn.
     */
    private void loadPage(String url, String sn) {
        Logger.debug("msp", "url: " + url + "  sn:" + sn);
        webView.loadUrl(url);
        urlHistory.add(url);
        RegistrationClient.setSerialNumber(sn);
    }

    @Override
    public Object doInBackground(int i) throws HttpException {
        // 1000/1011: fetch the Haynes page for this device; 1111: register the device user first
        if (i == 1000 || i == 1011) {
            // Codes 1000 and 1011 send the same visit request; onSuccess treats them differently.
            return haynesHelper.registerVisit(this.sn, this.code, this.vin);
        } else if (i == 1111) {
            VoltService autoRegistService = new VoltService(this.mContext);
            // The activation result is read as an Integer in onSuccess.
            autoRegistService.setCredentials("", this.sn);
            return autoRegistService.activate();
        } else {
            return super.doInBackground(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        haynesHelper = new RegistrationClient(mContext);
        setTitle(R.string.data_euro);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        setRightTitleClickInterface(new ErrorDialogClickListener(this));
        this.webViewClient = new EuroWebViewClient();
        this.webView = (WebView) getActivity().findViewById(R.id.webview);
        this.webView.setWebViewClient(this.webViewClient);
        this.webSettings = this.webView.getSettings();
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setJavaScriptEnabled(true);
        // 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead of the
        // cache.
        this.webSettings.setCacheMode(2);
        // Shown before either branch so that onPageFinished of whichever page loads first
        // dismisses it.
        LoadingDialog.showLoadingMessage(mContext, mContext.getString(R.string.string_loading));
        // With the "show_haynes" preference false, which is the default, the fixed EURO_DATA page
        // loads at once with an empty serial.
        if (PreferenceHelper.getInstance(mContext).getBoolean("show_haynes", false)) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("vin")) {
                this.code = arguments.getString("code");
                this.vin = arguments.getString("vin");
                // An sn this instance already holds takes priority over the argument.
                if (TextUtils.isEmpty(this.sn)) {
                    this.sn = arguments.getString("sn");
                }
            }
            // Sources are tried in order: the field, the arguments, RegistrationClient's stored
            // value, then AppUtils. The fallback page is used only if all of them are empty.
            if (TextUtils.isEmpty(this.sn)) {
                this.sn = RegistrationClient.getSerialNumber();
            }
            if (TextUtils.isEmpty(this.sn)) {
                this.sn = AppUtils.getSerialNumber(this.mContext);
            }
            if (!StringUtils.isEmpty(this.sn)) {
                request(1000);
            } else {
                loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
            }
        } else {
            loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
        }
        // At most one of these listeners is set by onAttach, so only one registration happens.
        if (this.repairInfoListener != null) {
            this.repairInfoListener.setFragmentListener(this);
        }
        if (this.diagnoseCallback != null) {
            this.diagnoseCallback.setDialogListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A RepairInfoActivity host becomes the repair listener, and any other host is cast to
            // DiagnoseContainer. A host that is neither leaves both fields null.
            if (activity instanceof RepairInfoActivity) {
                this.repairInfoListener = (RepairInfoListener) activity;
            } else {
                this.diagnoseCallback = (DiagnoseContainer) activity;
            }
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.info_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the repair host to match the registration in onActivityCreated.
        if (this.repairInfoListener != null) {
            this.repairInfoListener.clearFragmentListener();
        }
        if (this.webView != null) {
            this.webView.clearCache(true);
            this.webView.clearHistory();
            // API 21 added the callback-taking cookie methods; before that, CookieSyncManager must
            // exist before CookieManager is used.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this.mContext);
                CookieManager.getInstance().removeSessionCookie();
                CookieManager.getInstance().removeAllCookie();
            } else {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
            }
            // The page is blanked and the clients detached before the view leaves its parent and
            // is destroyed. Nulling webView afterwards makes the check above skip this block on a
            // later call.
            this.webView.loadUrl("about:blank");
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            ((RelativeLayout) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Results arriving after the fragment is detached are dropped so that no page loads into a
        // removed view.
        if (!isAdded()) {
            return;
        }
        super.onFailure(requestCode, state, result);
        // Any failed request, whatever its code, ends on the fallback page with an empty serial.
        loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.webView.copyBackForwardList();
        // Key code 4 is the back key. Requiring repeat count 0 makes a held key step back only one
        // page, and when there is no history the base class handles the key.
        if (this.webView.canGoBack() && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        if (!isAdded()) {
            return;
        }

        // Example: request(1000) gets a failed result containing "1 - User not found" with
        // auto-registration enabled, so 1111 runs. If that returns 0, 1011 repeats the visit, and
        // a success there loads the returned URL with sn.
        if (i == 1000 || i == 1011) {
            if (obj != null) {
                RegistrationResult registrationResult = (RegistrationResult) obj;
                if (registrationResult.isSuccess()) {
                    loadPage(registrationResult.getUrl(), this.sn);
                    return;
                } else if (1000 == i && VoltService.isAutoRegistEnabled(this.mContext) && registrationResult.getMessage() != null && registrationResult.getMessage().contains("1 - User not found")) {
                    request(1111);
                    return;
                } else {
                    loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
                    return;
                }
            }
            loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
        } else if (i == 1111) {
            if (obj != null) {
                Logger.debug("msp", "REQ_HAYNES_REGIST_USER result: " + obj.toString());
                // A result of 0 retries the visit as 1011; any other value, or a null result,
                // loads the fallback page.
                if (((Integer) obj).intValue() == 0) {
                    request(1011);
                    return;
                } else {
                    String url = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA);
                    loadPage(url, "");
                    return;
                }
            }
            loadPage(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.EURO_DATA), "");
        }
    }
}
