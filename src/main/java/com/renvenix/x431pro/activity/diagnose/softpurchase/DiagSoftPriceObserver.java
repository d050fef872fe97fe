/*
 * Receives the price reply for a vehicle's diagnostic software and picks one of three paths from
 * the purchase state that DiagSoftStateObserver stored earlier. State 0 looks for an installed
 * version matching the current area key. If one is found it records the install path and refreshes
 * the car icon; otherwise it starts a download reported to SoftDownloadCallback. State 1 builds a
 * one-item order from the first price entry and chains CreateOrderEmitter into
 * CreateOrderObserver. State 2 opens the payment screen with the order number already carried by
 * the state reply.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class DiagSoftPriceObserver implements Observer<Object> {
    /**
     * This local soft id drives the file paths and the download. It differs from the id the price
     * was requested with, which came from the state reply.
     */
    final String softId;
    final SoftPurchaseManager manager;

    DiagSoftPriceObserver(SoftPurchaseManager softPurchaseManager, String str) {
        manager = softPurchaseManager;
        softId = str;
    }

    public final void onComplete() {
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
        Log.e("createOrder-onError", th.getMessage() + "-");
        Toast.makeText(manager.context, R.string.get_data_fail, 0).show();
        LoadingDialog.dismissLoading(manager.context);
    }

    public final void onNext(Object v) {
        com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse diagSoftPriceResponse = (com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse) v;
        Log.e("DiagSoftPrice---------1", diagSoftPriceResponse.getCode() + "-" + diagSoftPriceResponse.getMessage() + "-" + ((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) diagSoftPriceResponse.getDiagSoftPriceList().get(0)).getCurrencyId());
        LoadingDialog.dismissLoading(manager.context);
        // A null reply or any non-zero code stops the chain here, and priceInfo keeps whatever
        // value it had before.
        if (diagSoftPriceResponse == null || diagSoftPriceResponse.getCode() != 0) {
            if (!(diagSoftPriceResponse == null || diagSoftPriceResponse.getMessage() == null)) {
                LoadingDialog.dismissLoading(manager.context);
                Toast.makeText(manager.context, diagSoftPriceResponse.getMessage(), 0).show();
            }
            return;
        }
        // Stored on the manager because CreateOrderObserver and the state-2 branch later read the
        // first price entry from it.
        manager.priceInfo = diagSoftPriceResponse;
        if (manager.priceInfo != null) {
            Log.e("DiagSoftPrice---------2", manager.softInfo.getSoftState() + "-" + manager.softInfo.getOrderSn());
            // States other than 0, 1 and 2 match no branch: the reply is stored and nothing
            // further happens.
            if (manager.softInfo.getSoftState() == 0) {
                String vehiclesPath = StoragePaths.getVehiclesPath(manager.context, softId);
                // The version folder is the vehicle path for this soft id joined with the fixed
                // deviceType name.
                String versionPath = StoragePaths.joinPath(new String[]{vehiclesPath, SoftPurchaseManager.deviceType});
                Log.e("versionPath----------", versionPath + "-");
                Log.e("vehiclesPath----------", vehiclesPath + "-");
                PackageAreaKeys.getInstance(manager.context);
                String versionStr = PackageAreaKeys.readVersion(versionPath);
                Log.e("versionStr-----------", versionStr + "-");
                // With an empty version string and a fragment present, the local check is skipped
                // and control drops straight to the download below. Otherwise a missing version
                // folder ends the method with nothing done.
                if (!TextUtils.isEmpty(versionStr) || manager.fragment == null) {
                    if (!new File(versionPath).exists()) {
                        return;
                    }
                    GDApplication.getInstance();
                    String areaKey = AppUtils.getAreaKey();
                    // A package counts as installed only if its area list contains this device's
                    // area key. Every path inside this block returns, so the download is reached
                    // from here only on an area mismatch.
                    if (PackageAreaKeys.readAreaKeys(versionPath, versionStr).contains(areaKey)) {
                        PackageAreaKeys packageAreaKeys = PackageAreaKeys.getInstance(manager.context);
                        String versionDir = packageAreaKeys.findVersionDir(versionPath);
                        Log.e("exists--------------", StoragePaths.joinPath(new String[]{versionPath, versionDir}) + "-");
                        // An empty version folder name ends the method without downloading.
                        if (!TextUtils.isEmpty(versionDir)) {
                            PackageAreaKeys areaKeys = PackageAreaKeys.getInstance(manager.context);
                            String str = softId;
                            String softType = SoftPurchaseManager.deviceType;
                            String installPath = StoragePaths.joinPath(new String[]{versionPath, versionDir});
                            // Registers the located folder as the install path for this soft id
                            // and device type.
                            areaKeys.saveSoftPath(str, softType, installPath, null);
                            // The icon refresh applies only when the screen is a
                            // CarIconFragmentForAll; any other fragment, or none, ends here.
                            if (!(manager.fragment == null || !(manager.fragment instanceof CarIconFragmentForAll))) {
                                SoftPurchaseManager softPurchaseManager = manager;
                                // The icon record is looked up by the manager's serial number and
                                // device type. It is pushed to the fragment only if it exists and
                                // is enabled.
                                CarIcon carIcon = DbManager.getInstance(softPurchaseManager.context).daoSession.carIconDao.find(softPurchaseManager.serialNo, SoftPurchaseManager.deviceType);
                                if ((carIcon != null ? carIcon.enabled : false)) {
                                    ((CarIconFragmentForAll) manager.fragment).updateCarIcon(carIcon);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                SoftPurchaseManager purchaseManager = manager;
                String downloadSoftId = softId;
                // Reached when no usable local copy was found or the area did not match.
                // SoftDownloadCallback closes the loading dialog when the download finishes with
                // result 0.
                DiagnoseManager.getInstance().downloadSoft(purchaseManager.context, downloadSoftId, SoftPurchaseManager.deviceType, new SoftDownloadCallback(purchaseManager), true);
            } else if (manager.softInfo.getSoftState() == 1) {
                Log.e("DiagSoftPrice---------3", new StringBuilder().append(manager.priceInfo.getDiagSoftPriceList().size()).append("-").append(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getPrice()).append("-").append(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getVersionNo()).append("-").append(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getSoftNameDesc()).append("-").append(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getCurrencyId()).toString());
                // Builds a one-entry order from the first price record, but takes the soft id from
                // the state reply rather than from the price list.
                List arrayList = new ArrayList();
                PadSoftInfo padSoftInfo = new PadSoftInfo();
                padSoftInfo.setPrice(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getPrice());
                padSoftInfo.setVersionNo(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getVersionNo());
                padSoftInfo.setCurrencyId(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getCurrencyId());
                padSoftInfo.setSoftId(String.valueOf(manager.softInfo.getSoftId()));
                padSoftInfo.setSoftName(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) manager.priceInfo.getDiagSoftPriceList().get(0)).getSoftNameDesc());
                arrayList.add(padSoftInfo);
                SoftPurchaseManager purchaseManager = manager;
                // This loading dialog covers the order request and is closed by
                // CreateOrderObserver in both onNext and onError.
                LoadingDialog.showLoadingSafe(purchaseManager.context, purchaseManager.context.getString(R.string.common_loading_tips), true);
                // Order creation runs on the io scheduler and its result is delivered on the main
                // thread, where CreateOrderObserver may start an activity.
                Observable.create(new CreateOrderEmitter(purchaseManager, arrayList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateOrderObserver(purchaseManager));
            } else if (manager.softInfo.getSoftState() == 2) {
                // No new order is created in this state; the payment screen opens directly with
                // the order number held in the state reply.
                SoftPurchaseManager purchaseManager = manager;
                Intent intent = new Intent(purchaseManager.context, SoftPayActivity.class);
                intent.putExtra("sn", purchaseManager.serialNo);
                intent.putExtra("price", String.valueOf(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) purchaseManager.priceInfo.getDiagSoftPriceList().get(0)).getPrice()));
                intent.putExtra("orderSn", purchaseManager.softInfo.getOrderSn());
                purchaseManager.context.startActivity(intent);
            }
        }
    }

    public final void onSubscribe(Disposable disposable) {
    }
}
