/*
 * Opens, downloads and sells one software type for a serial number on behalf of a host fragment
 * that must be a CarIconFragmentForAll. openSoftware opens a valid package found in the database;
 * otherwise, after network and permission checks, it starts a chain in which SoftStateObserver
 * fetches the purchase state and SoftPriceObserver fetches the price and then downloads, creates
 * an order or reuses one. Those observers fill softState, softPrice and orderId, which
 * purchaseSoftware needs before it opens the payment page. Each network request runs on the io
 * scheduler and its result is handled on the main thread.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.FeatureAccessChecker;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class EobdSoftPurchase {
    MycarApiClient upgradeService;
    /**
     * Public static and mutable: every request, path and database lookup here uses this one type
     * value.
     */
    public static String softType = "EOBDEVI";
    /**
     * softState, softPrice and orderId stay null until the observer chain succeeds.
     */
    OrderSoftState softState;
    DiagSoftPriceResponse softPrice;
    String orderId;
    Context context;
    Fragment fragment;

    public String serialNo;

    public EobdSoftPurchase(Context context, String serialNo, Fragment fragment) {
        this.context = context;
        upgradeService = new MycarApiClient(this.context);
        this.serialNo = serialNo;
        this.fragment = fragment;
    }

    private void checkSoftState(final String serialNo, final String softType, final boolean buyAfter) {

        // SoftStateObserver dismisses this dialog when the state response arrives.
        LoadingDialog.showLoadingSafe(context, context.getString(R.string.common_loading_tips), true);

        io.reactivex.Observable.create(new SoftStateFetcher(this,serialNo,softType))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SoftStateObserver(this,serialNo,buyAfter));
    }

    public final void downloadSoftware(String serialnNo) {
        DiagnoseManager.getInstance().checkUpgradeVersion(context, serialnNo, softType,
                new EobdDownloadListener(this), true);
    }

    public final void openSoftware(String serialnNo) {
        SoftPackage softPackage =DbManager.getInstance(context).daoSession.softPackageDao.query(serialnNo,softType);
        if (softPackage != null && softPackage.valid) {
            ((CarIconFragmentForAll)fragment).openSoftPackage(softPackage);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context,R.string.abnormal_neterror,Toast.LENGTH_SHORT).show();
            return;
        }
        // When the permission check with code 1 fails, the method just returns.
        if(!FeatureAccessChecker.checkPermission(context,1)) {
            return;
        }
        // buyAfter false: once state and price are known, unpaid software leads to the description
        // screen instead of the payment page.
        checkSoftState(serialnNo, softType,false);
    }

    public final void purchaseSoftware(String serialNo) {
        Log.e("gotoEobdAustriaBuy-------------", orderId + "-");
        // Any missing piece re-runs the chain with buyAfter true; OrderObserver or
        // SoftPriceObserver calls back here after setting orderId, so the second call takes the
        // else branch.
        if (orderId == null || softPrice == null || softState == null) {
            Log.e("gotoEobdAustriaBuy-------------222", orderId + "-");
            checkSoftState(serialNo, softType,true);
            return;
        } else {
            Log.e("gotoEobdAustriaBuy-------------111", orderId + "-"+softPrice.getDiagSoftPriceList().get(0).getSoftId());
            Bundle bundle = new Bundle();
            bundle.putString("serialNo", serialNo);
            bundle.putString("order_id", orderId);
            bundle.putString("price", String.valueOf(softPrice.getDiagSoftPriceList().get(0).getPrice()));
            bundle.putInt("currencyId", softPrice.getDiagSoftPriceList().get(0).getCurrencyId());
            bundle.putString("softname", context.getString(R.string.austria_obd));
            bundle.putString("isAustriaBuy", "isAustriaBuy");
            bundle.putString("softId", String.valueOf(softState.getSoftId()));
            bundle.putString("title", context.getString(R.string.software_purchase));
            ((CarIconFragmentForAll) fragment).isPaying= true;
            ((CarIconFragmentForAll) fragment).addFragment(PayTypeFragment.class.getName(), bundle);
        }

    }
}
