/*
 * Handles the license-list reply for one serial number. It stores the returned license under a
 * per-serial preference key. When the network is up, UPDATION_MODE is set and UPDATION_MODES is
 * not, it also requests upgrade information for that serial. An error only dismisses the loading
 * dialog.
 */
package com.renvenix.x431pro.account;

import android.content.Context;

import com.renvenix.common.config.Constants;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.upgrade.model.LiListResponse;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class TokenLicenseObserver implements Observer {
    final Context context;
    final String serialNo;
    final TokenLoginHandler handler;

    @Override
    public final void onComplete() {
    }

    TokenLicenseObserver(TokenLoginHandler tokenLoginHandler, Context context, String str) {
        this.handler = tokenLoginHandler;
        this.context = context;
        this.serialNo = str;
    }

    @Override
    public final void onError(Throwable th) {
        LoadingDialog.dismissLoading(this.context);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        LiListResponse liListResponse = (LiListResponse) obj;
        // A null license leaves the stored value unchanged and skips the upgrade request.
        if (liListResponse.getLicense() != null) {
            // The key is MATCO_LICENSE with the serial appended, e.g. serial ABC gives
            // MATCO_LICENSEABC; a null serial becomes "null".
            PreferenceHelper.getInstance(this.context).putString("MATCO_LICENSE".concat(String.valueOf(this.serialNo)), liListResponse.getLicense());
            if (NetworkUtils.isNetworkAvailable(this.context)
                    && PreferenceHelper.getInstance(this.context).getBoolean(Constants.UPDATION_MODE, false)
                    && !PreferenceHelper.getInstance(this.context).getBoolean(Constants.UPDATION_MODES, false)) {
                Context context = this.context;
                StorageHelper.requestUpgradeInfo(context, this.serialNo, PackageAreaKeys.getInstance(context));
            }
        }
    }
}
