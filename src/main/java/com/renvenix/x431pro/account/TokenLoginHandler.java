package com.renvenix.x431pro.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.common.config.Constants;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.remote.LiListSource;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles message 123 on the looper it is given. With arg1 0 it sends one license-list request for
 * each stored token serial number; any other arg1 shows a network login-failure toast. Serials
 * come from the comma-separated tokenseriralno_all preference, or from the single tokenseriralno
 * value when that is empty. Each request URL is built from the live or test domain, the serial and
 * the app id. It runs on the io scheduler, and a TokenLicenseObserver stores the result.
 */
final class TokenLoginHandler extends Handler {
    TokenLoginHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages with any other code are ignored.
        if (message.what == 123) {
            if (message.arg1 == 0) {
                Context context = GDApplication.getAppContext();
                try {
                    String serialNos = PreferenceHelper.getInstance(context).getString("tokenseriralno_all");
                    String[] strArr;
                    // Falls back to a one-element array, so a device with only the single serial
                    // still gets one request.
                    if (StringUtils.isEmpty(serialNos)) {
                        strArr = new String[]{PreferenceHelper.getInstance(context).getString("tokenseriralno")};
                    } else {
                        // Example: "A1,B2" yields two serials and so two requests.
                        strArr = serialNos.split(",");
                    }
                    UpgradeManager upgradeManager = new UpgradeManager(context);
                    for (int i = 0; i < strArr.length; i++) {
                        String serialNo = strArr[i];
                        String subscribeToken = PreferenceHelper.getInstance(context)
                                .getString("subscribeToken".concat(String.valueOf(serialNo)));
                        String str2 = Constants.DOMAIN;
                        // Parameter lists for getDiagMenu: the serial plus the stored app id, and
                        // the serial alone.
                        List arrayList = new ArrayList();
                        arrayList.add(serialNo);
                        arrayList.add(PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("MATCO_APPID"));
                        List arrayList2 = new ArrayList();
                        arrayList2.add(serialNo);
                        if (GDApplication.isTestServer()) {
                            str2 = Constants.DOMAIN_TEST;
                        }
                        // The credential is the serial's subscribe token with the global token
                        // appended, e.g. "s1" and "t9" give "s1t9".
                        str2 = UpgradeManager.getDiagMenu(str2,
                                subscribeToken + PreferenceHelper.getInstance(upgradeManager.context).getString("token"),
                                Constants.LICENSE_LIST_CODE, arrayList, arrayList2);
                        // The loop does not wait for any request, so replies for several serials
                        // can arrive in any order.
                        Observable.create(new LiListSource(upgradeManager, str2)).subscribeOn(Schedulers.io())
                                .subscribe(new TokenLicenseObserver(this, context, serialNo));
                    }
                    return;
                } catch (RequestException e) {
                    LoadingDialog.dismissLoading(context);
                    e.printStackTrace();
                    return;
                }
            }
            // Reached when arg1 is nonzero; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(GDApplication.getAppContext(), R.string.login_fail_network, 0).show();
        }
    }
}
