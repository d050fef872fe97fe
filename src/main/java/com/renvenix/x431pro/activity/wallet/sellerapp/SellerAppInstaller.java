/*
 * Opens the seller companion app if its package is already installed; otherwise it downloads and
 * installs it. For a user who passes the login check, request 1000 fetches the app info from
 * WalletService in the background. onSuccess then builds a local file name from the URL. A file
 * already on disk is installed at once; if not, a non-cancelable progress dialog opens and a
 * FileDownloader starts, reporting back through SellerAppDownloadListener to the handler. The
 * dialog, progress views and downloader are kept in package-visible fields next to that handler.
 */
package com.renvenix.x431pro.activity.wallet.sellerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.app.model.AppInfoResponse;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.module.wallet.api.WalletService;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * 销售APP
 */
public final class SellerAppInstaller extends AsyncServerTask {

    private WalletService apiClient;
    /**
     * Built in the constructor with this installer, so it exists before any download callback
     * posts to it.
     */
    android.os.Handler handler;

    public SellerAppInstaller(Context context) {
        super(context);
        apiClient = new WalletService(context);
        handler = new SellerAppHandler(this, context);
    }

    public final void checkAndInstall() {
        String appName = AppUtils.getSellerAppPackage(context);
        if(AppUtils.isAppInstalled(context, appName)) {
            DeviceUtils.openSellerApp(context);
        } else {
            if (PermissionChecker.checkLogin(this.context, 1)) {
                // Request code 1000 is routed to the matching case in doInBackground. The loading
                // dialog shown next is dismissed in both onSuccess and onFailure.
                execute(1000, true);
                LoadingDialog.showLoading(context);
            }
        }
    }

    /**
     * Hands the APK at path to NetworkUtils.installApk with an empty Bundle. It does not launch an
     * installed app.
     */
    final void openInstalledApp(String path) {
        Bundle bundle = new Bundle();
        NetworkUtils.installApk(context, path, bundle);
    }

    TextView progressText;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    FileDownloader apiDownloader;
    @Override
    public final Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 1000: {
                // The result of this call reaches onSuccess as the response for action 1000.
                return apiClient.queryAppInfo("0");
            }
            default:
                // Any other request code falls through to the base task's handling.
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public final void onFailure(int requestCode, int responseCode, Object responseString) {
        LoadingDialog.dismissLoading(context);
        // Codes -999 and -200 show the generic network error toast, and -400 shows the
        // "unavailable" toast only while the device is offline. Every other code only dismisses
        // the loading dialog.
        switch (responseCode) {
        case -999:
            if (context != null) {
                ToastUtils.show(context, R.string.common_network_error);
            }
            break;
        case -400:
            if (null != context && !AppUtils.isNetworkConnected()) {
                ToastUtils.show(context, R.string.common_network_unavailable);
                return;
            }
            break;
        case -200:
            if (context == null) {
                break;
            }
            ToastUtils.show(context, R.string.common_network_error);
            break;
        default:
            break;
        }

    }

    @Override
    public final void onSuccess(int action, Object response) {
        switch (action) {
        case 1000: {
            LoadingDialog.dismissLoading(context);
            if (response == null) {
                break;
            }
            AppInfoResponse appInfoResponse = (AppInfoResponse)response;
            // A nonzero server code or missing data shows the down_state_3 toast and starts no
            // download.
            if (appInfoResponse.getCode() != 0||appInfoResponse.getData() == null) {
                ToastUtils.show(this.context, R.string.down_state_3);
                break;
            }
            String url = appInfoResponse.getData().getUrl();
            // The name is everything after the last slash, so a URL ending in "/files/seller.apk"
            // maps to seller.apk in the download dir. With no slash, lastIndexOf gives -1 and the
            // whole URL is used.
            File file = new File(StoragePaths.getDownloadDir(), url.substring(url.lastIndexOf("/") + 1));
            String path = file.getPath();
            // A file of that name is installed directly without downloading it again.
            if (file.exists()) {
                openInstalledApp(path);
                break;
            }
            final View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_sellerapp_install, (ViewGroup) null);
            this.progressDialog = new ProgressDialog(this.context, R.style.DiagnoseProgressDialogTheme);
            // show() runs the dialog's own creation first. Setting the custom layout afterwards
            // keeps it from being replaced by the default progress layout.
            this.progressDialog.show();
            this.progressDialog.setContentView(inflate);
            // Back and outside touches cannot dismiss the dialog; key events go to
            // InstallCancelListener.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnKeyListener(new InstallCancelListener(this));
            ((TextView) inflate.findViewById(R.id.tv_install)).setText(R.string.wallet_app_install_title);
            this.progressText = (TextView) inflate.findViewById(R.id.tv_downlaod_sellerapp_ratio);
            this.progressBar = (ProgressBar) inflate.findViewById(R.id.downlaod_sellerapp_progress);
            // Created once and reused on later calls for this installer.
            if (this.apiDownloader == null) {
                this.apiDownloader = new FileDownloader();
            }
            this.apiDownloader.download(url, path, new SellerAppDownloadListener(this));

        }
        }
        // Runs for every action, including 1000, after the download has been set up.
        super.onSuccess(action, response);

    }
}
