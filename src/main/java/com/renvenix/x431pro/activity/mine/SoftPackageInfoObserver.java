/*
 * Receives the package list loaded for PayTypeFragment and shows the price and name when exactly
 * one package applies. While the fragment is added, the loading dialog closes first. A response
 * with code 0 replaces softwareItems, which the pay-type click listeners later read, and logs each
 * entry. For a single package, it also fills both fee views and the name line. A response with
 * another code shows its message, and a transport error shows a connection-failure toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageListResponse;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class SoftPackageInfoObserver implements Observer {

    final PayTypeFragment fragment;

    SoftPackageInfoObserver(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("getSPBaseInfo-------", "onError");
        LoadingDialog.dismissLoading(this.fragment.mContext);
        Toast.makeText(this.fragment.mContext, R.string.connect_service_failed, 0).show();
        e.printStackTrace();
    }

    @Override
    public final void onNext(Object obj) {
        SoftPackageListResponse packageBaseInfoResponse = (SoftPackageListResponse) obj;
        // A detached fragment gets no updates at all, not even closing the loading dialog, so
        // views are not touched after removal.
        if (this.fragment.isAdded()) {
            LoadingDialog.dismissLoading(this.fragment.mContext);
            Log.e("getSPBaseInfo--------", packageBaseInfoResponse.getCode() + "-" + packageBaseInfoResponse.getMessage());
            if (packageBaseInfoResponse != null && packageBaseInfoResponse.getCode() == 0) {
                // softwareItems is replaced, not merged, so a reload discards the previous list.
                this.fragment.softwareItems = packageBaseInfoResponse.getSoftPackageBaseList();
                Log.e("sPBDTOList------", this.fragment.softwareItems.size() + "-");
                for (int i = 0; i < packageBaseInfoResponse.getSoftPackageBaseList().size(); i++) {
                    Log.e("sPBDTOList-------222", ((SoftPackage) packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed() + "-" + ((SoftPackage) this.fragment.softwareItems.get(i)).getSoftPackageName() + "-" + ((SoftPackage) this.fragment.softwareItems.get(i)).getOrderSn() + "-" + ((SoftPackage) this.fragment.softwareItems.get(i)).getTotalPrice() + "-" + ((SoftPackage) packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageArea());
                    Log.e("sPBDTOList------Display", ((SoftPackage) packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getDisplayName() + "-");
                }
                // Lists of zero or several packages leave the fee and name views unchanged; the
                // click listeners also act only on a single-package list.
                if (this.fragment.softwareItems.size() == 1) {
                    this.fragment.softwareNameView.setVisibility(0);
                    // The fee is the currency symbol for the package's currency id followed by its
                    // total price; for example, symbol "€" with total 120.0 gives "€120.0" inside
                    // the fee string.
                    this.fragment.feeView.setText(this.fragment.getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(((SoftPackage) this.fragment.softwareItems.get(0)).getCurrencyId()) + String.valueOf(((SoftPackage) this.fragment.softwareItems.get(0)).getTotalPrice())));
                    this.fragment.fee2View.setText(this.fragment.getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(((SoftPackage) this.fragment.softwareItems.get(0)).getCurrencyId()) + String.valueOf(((SoftPackage) this.fragment.softwareItems.get(0)).getTotalPrice())));
                    // displayName is preferred, and an empty one falls back to the package name.
                    this.fragment.softwareNameView.setText(this.fragment.getString(R.string.mine_software_name, StringUtils.isEmpty(((SoftPackage) this.fragment.softwareItems.get(0)).getDisplayName()) ? ((SoftPackage) this.fragment.softwareItems.get(0)).getSoftPackageName() : ((SoftPackage) this.fragment.softwareItems.get(0)).getDisplayName()));
                    return;
                }
                return;
            }
            // A non-zero code without a message shows nothing beyond the closed loading dialog.
            if (packageBaseInfoResponse == null || packageBaseInfoResponse.getMessage() == null) {
                return;
            }
            Toast.makeText(this.fragment.mContext, packageBaseInfoResponse.getMessage(), 0).show();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
