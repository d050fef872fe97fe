/*
 * Reacts to the soft list returned for one serial number. For each response it loads the local
 * packages for that serial and indexes them by softName in the shared map. Each available version
 * that matches a local package and has a non-empty isFee gets that value written to an isFee file
 * in the package's versionPath. It then requests a menu for that version: the licensed menu when
 * isFee is "0", the diag menu for any other value. Subscription, error and completion events are
 * ignored.
 */
package com.renvenix.x431pro.account;

import android.content.Context;

import com.renvenix.x431pro.module.upgrade.model.AvailableSoftVersion;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class UpgradeSubscriber implements Observer<Object> {
    final Context context;
    final PackageAreaKeys loader;
    final Map softMap;
    final String serialNo;
    final UpgradeManager upgradeApi;

    UpgradeSubscriber(PackageAreaKeys loader, String serialNo, Map map, UpgradeManager upgradeApi, Context context) {
        this.loader = loader;
        this.serialNo = serialNo;
        this.softMap = map;
        this.upgradeApi = upgradeApi;
        this.context = context;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object obj) {
        SoftListResponse softListResponse = (SoftListResponse) obj;
        // StorageHelper.counter is reset on every response and then set to the number of local
        // packages, so it stays 0 when none are found.
        StorageHelper.counter = 0;
        List localPackageList = this.loader.getPackageList(this.serialNo, true, false);
        // With no local packages nothing can match, so the response is dropped without writing
        // files or making requests.
        if (localPackageList.size() != 0) {
            StorageHelper.counter = localPackageList.size();
            Iterator it = localPackageList.iterator();
            while (it.hasNext()) {
                SoftPackage softPackage = (SoftPackage) it.next();
                // Later packages with the same softName replace earlier ones, and entries already
                // in the shared map are kept alongside the new ones.
                this.softMap.put(softPackage.softName, softPackage);
            }
            for (int index = 0; index < softListResponse.getAvailableSoftVersions().size(); index++) {
                SoftPackage softPackage2 = (SoftPackage) this.softMap.get(((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getSoftName());
                // Versions with no matching local package, or with a null or empty isFee, are
                // skipped entirely.
                if (!(softPackage2 == null || StringUtils.isEmpty(((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getIsFee()))) {
                    StorageHelper.writeBytesToFile(((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getIsFee().getBytes(), softPackage2.versionPath, "isFee");
                    // The isFee file is written before either menu request starts, for both kinds
                    // of request.
                    if ("0".equals(((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getIsFee())) {
                        this.upgradeApi.getLicensedMenu(index, this.serialNo, ((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getSoftId(), softPackage2.versionPath, new LicensedMenuCallback(this));
                    } else {
                        this.upgradeApi.getDiagMenu(index, this.serialNo, ((AvailableSoftVersion) softListResponse.getAvailableSoftVersions().get(index)).getSoftId(), softPackage2.versionPath, new DiagMenuCallback(this));
                    }
                }
            }
        }
    }
}
