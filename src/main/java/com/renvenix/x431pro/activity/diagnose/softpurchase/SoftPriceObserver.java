/*
 * Handles the price response on the main thread and picks the next step from the purchase state
 * that SoftStateObserver stored in owner.softState. With state 0 it looks for a local package of
 * the software type under the vehicle folder whose supported types include this device's product
 * type; if found, it registers the package path and opens it, and otherwise it starts a download.
 * With state 1 it builds a one-item order from the first price entry and starts OrderFetcher and
 * OrderObserver. With state 2 it reuses the order number from the state response and continues as
 * OrderObserver does.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SoftPriceObserver implements io.reactivex.Observer {
    final EobdSoftPurchase owner;
    final String serialNo;
    final boolean buyAfter;

    SoftPriceObserver(final EobdSoftPurchase owner, final String serialNo, final boolean buyAfter) {
        this.owner = owner;
        this.serialNo = serialNo;
        this.buyAfter = buyAfter;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        final DiagSoftPriceResponse softPriceResponse = (DiagSoftPriceResponse) o;
        Log.e("DiagSoftPrice---------1", softPriceResponse.getCode() + "-" + softPriceResponse.getMessage());
        // Dismisses the dialog SoftStateObserver showed for this price request.
        LoadingDialog.dismissLoading(owner.context);
        if (softPriceResponse != null && softPriceResponse.getCode() == 0) {
            // Stored for purchaseSoftware, which reads it to fill the payment bundle.
            owner.softPrice = softPriceResponse;
            if (owner.softPrice != null) {
                // owner.softState is set, because this observer is subscribed only after
                // SoftStateObserver stored it.
                Log.e("DiagSoftPrice---------2", owner.softState.getSoftState() + "-" + owner.softState.getOrderSn());
                // A state other than 0, 1 or 2 does nothing further once the dialog has been
                // dismissed.
                if (owner.softState.getSoftState() == 0) {
                    String vehiclesPath = StoragePaths.getVehiclesPath(owner.context, serialNo);
                    // The package folder is the vehicles path for this serial number joined with
                    // the software type.
                    String versionPath = StoragePaths.joinPath(new String[]{vehiclesPath, EobdSoftPurchase.softType});
                    Log.e("versionPath----------", versionPath + "-");
                    Log.e("vehiclesPath----------", vehiclesPath + "-");
                    PackageAreaKeys areaKeys = PackageAreaKeys.getInstance(owner.context);
                    String versionStr = areaKeys.readVersion(versionPath);
                    Log.e("versionStr-----------", versionStr + "-");
                    // With no version recorded, the local lookup is skipped and the code falls
                    // through to downloading.
                    if (!TextUtils.isEmpty(versionStr)) {
                        if (!new File(versionPath).exists()) {
                            // A recorded version whose folder no longer exists ends the method
                            // with no download and nothing opened.
                            return;
                        }
                        GDApplication.getAppContext();
                        String rsp = AppUtils.getProductType();
                        // Product types listed as supported for this folder and version; only a
                        // match with the device's type lets the local copy be used.
                        List<String> desList = areaKeys.getSupportedTypes(versionPath, versionStr);
                        // A local package listed for this product type is registered and opened instead of downloaded.
                        if (desList.contains(rsp)) {

                            PackageAreaKeys packageAreaKeys = PackageAreaKeys.getInstance(owner.context);
                            String name = packageAreaKeys.getPackageFileName(versionPath);
                            String fileName = StoragePaths.joinPath(new String[]{versionPath, name});
                            Log.e("exists--------------", fileName + "-");
                            if (!TextUtils.isEmpty(name)) {
                                // Registers the package file as the path for this serial number
                                // and type; after that the database record for the pair is queried
                                // and the package opened only if that record is valid.
                                PackageAreaKeys.getInstance(owner.context).saveSoftwarePath(serialNo, EobdSoftPurchase.softType, StoragePaths.joinPath(new String[]{versionPath, name}), null);
                                if (owner.fragment != null && owner.fragment instanceof CarIconFragmentForAll) {
                                    SoftPackage softPackage = DbManager.getInstance(owner.context).daoSession.softPackageDao.query(owner.serialNo, EobdSoftPurchase.softType);
                                    if (softPackage != null && softPackage.valid) {
                                        ((CarIconFragmentForAll) owner.fragment).openSoftPackage(softPackage);
                                    }
                                }
                            }
                            // Returns whenever the product type is supported, so an empty file
                            // name leaves the software neither downloaded nor opened.
                            return;
                        }
                    }
                    // Reached when no version is recorded or the product type is not listed.
                    owner.downloadSoftware(serialNo);
                } else if (owner.softState.getSoftState()== 1) {
                    Log.e("DiagSoftPrice---------3", owner.softPrice.getDiagSoftPriceList().size() + "-" + owner.softPrice.getDiagSoftPriceList().get(0).getPrice() + "-" + owner.softPrice.getDiagSoftPriceList().get(0).getVersionNo() + "-" + owner.softPrice.getDiagSoftPriceList().get(0).getSoftNameDesc() + "-" + owner.softPrice.getDiagSoftPriceList().get(0).getCurrencyId());
                    // The order holds a single item built from the first price entry, with the
                    // soft id taken from the state response.
                    List<PadSoftInfo> padSoftInfoList = new ArrayList<PadSoftInfo>();
                    PadSoftInfo info = new PadSoftInfo();
                    info.setPrice(owner.softPrice.getDiagSoftPriceList().get(0).getPrice());
                    info.setVersionNo(owner.softPrice.getDiagSoftPriceList().get(0).getVersionNo());
                    info.setCurrencyId(owner.softPrice.getDiagSoftPriceList().get(0).getCurrencyId());
                    info.setSoftId(String.valueOf(owner.softState.getSoftId()));
                    info.setSoftName(owner.softPrice.getDiagSoftPriceList().get(0).getSoftNameDesc());
                    padSoftInfoList.add(info);
                    final List<PadSoftInfo> infos = padSoftInfoList;
                    // OrderObserver dismisses this dialog when the order response arrives.
                    LoadingDialog.showLoadingSafe(owner.context, owner.context.getString(R.string.common_loading_tips), true);

                    io.reactivex.Observable.create(new OrderFetcher(owner,infos))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new OrderObserver(owner,buyAfter));

                } else if (owner.softState.getSoftState() == 2) {

                    // An order already exists, so its number is reused instead of creating
                    // another.
                    owner.orderId = owner.softState.getOrderSn();
                    // Same follow-up as in OrderObserver: resume payment when buying, otherwise
                    // show the description screen with need_buy.
                    if (buyAfter) {
                        owner.purchaseSoftware(owner.serialNo);
                    } else {
                        Intent intent2 = new Intent(owner.context, AustriaEobdSoftwareDescriptionActivity.class);
                        intent2.putExtra("need_buy", "need_buy");
                        owner.context.startActivity(intent2);

                    }

                }
            }
        } else if (softPriceResponse != null && softPriceResponse.getMessage() != null) {
            // A non-zero code with a message shows that message; a non-zero code without one ends
            // silently.
            LoadingDialog.dismissLoading(owner.context);
            Toast.makeText(owner.context, softPriceResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("createOrder-onError", e.getMessage() + "-");
        Toast.makeText(owner.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissLoading(owner.context);
    }

    @Override
    public void onComplete() {
    }
}
