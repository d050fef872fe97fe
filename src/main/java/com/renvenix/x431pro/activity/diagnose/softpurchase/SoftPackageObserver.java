/*
 * Handles the response of a software package list request for the purchase helper. On success it
 * stores the list and, by each package's area code, keeps a buy state and a package for each of
 * five slots in the helper. It then pushes those states to NetworkUtils and refreshes the car icon
 * fragment. The next step depends on the helper's fragment: for the car icon fragment it may open
 * the system chooser or an area dialog, and otherwise it may open the purchase dialog for the area
 * 4 package. Errors and failure codes only dismiss the loading dialog and show a toast.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageListResponse;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.CarSystemChooseDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class SoftPackageObserver implements Observer
{
    /**
     * State is shared through this helper: the observer reads its dialogs, context and fragment,
     * and writes the states and package items back to it.
     */
    final SoftPurchaseDialogHelper presenter;

    public SoftPackageObserver(SoftPurchaseDialogHelper purchasehelper)
    {
        super();
        presenter = purchasehelper;
    }

    /**
     * Completion and subscription need no action; all the work happens in onNext and onError.
     */
    public final void onComplete()
    {
    }

    public final void onError(Throwable throwable)
    {
        Log.e("getSoPkBaIf-----------", "onError");
        // The toast appears only when a loading dialog exists, so a failure without one is only
        // printed.
        if (presenter.loadingDialog != null)
        {
            presenter.loadingDialog.dismiss();
            Toast.makeText(presenter.context, R.string.connect_service_failed, 0).show();
        }
        throwable.printStackTrace();
    }

    public final void onNext(Object obj)
    {
        SoftPackageListResponse packageBaseInfoResponse = (SoftPackageListResponse)obj;
        Log.e("getSoPkBaIf--------", (new StringBuilder()).append(packageBaseInfoResponse.getCode()).append("-").append(packageBaseInfoResponse.getMessage()).toString());
        // Any non-zero code counts as failure; the server message, when present, is shown only if
        // a loading dialog was open.
        if (packageBaseInfoResponse == null || packageBaseInfoResponse.getCode() != 0) // 请求失败，没有数据
        { // loadingDialog不为null则需要取消
            if (presenter.loadingDialog != null)
            {
                presenter.loadingDialog.dismiss();
                if (packageBaseInfoResponse != null && !StringUtils.isEmpty(packageBaseInfoResponse.getMessage()))
                {
                    Toast.makeText(presenter.context, packageBaseInfoResponse.getMessage(), 0).show();
                }
            }
            return;
        }
        // 获取数据成功
        presenter.softItems = packageBaseInfoResponse.getSoftPackageBaseList();
        Log.e("softPkBaDTOList-------", (new StringBuilder()).append(presenter.softItems.size()).append("-").toString());
        // Area codes map to slots in reverse order: 0 is quaternary, 1 tertiary, 2 secondary, 3
        // primary, and 4 the pending state with the extra item. Other codes are ignored, and a
        // later package with the same area replaces an earlier one.
        for (int i = 0; i < packageBaseInfoResponse.getSoftPackageBaseList().size(); i++)
        {
            Log.e("softPkBaDTOList-------2", (new StringBuilder()).append(((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed()).append("-").append(presenter.softItems.get(i).getSoftPackageName()).append("-").append(presenter.softItems.get(i).getOrderSn()).append("-").append(presenter.softItems.get(i).getTotalPrice()).append("-").append(((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageArea()).toString());
            switch (((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageArea())
            {
            default:
                break;

            case 0:
                presenter.quaternaryState = ((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed();
                presenter.quaternarySoftItem = (SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i);
                break;

            case 1:
                presenter.tertiaryState = ((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed();
                presenter.tertiarySoftItem = (SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i);
                break;

            case 2:
                presenter.secondaryState = ((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed();
                presenter.secondarySoftItem = (SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i);
                break;

            case 3:
                presenter.primaryState = ((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed();
                presenter.primarySoftItem = (SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i);
                break;

            case 4:
                presenter.pendingState = ((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed();
                presenter.extraSoftItem = (SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i);
                break;
            }
        }

        // The flags are pushed with the car serial number before any dialog decision, so they
        // match this response even when the method returns early.
        NetworkUtils.updateFlags(presenter.primaryState, presenter.secondaryState, presenter.tertiaryState, presenter.quaternaryState, presenter.pendingState, presenter.carSerialNo);
        try
        {
            // The car icon fragment is found by its class name tag. Any failure here, including a
            // context that is not an Activity, is printed and does not stop the rest.
            CarIconFragmentForAll carIconFragmentForAll = (CarIconFragmentForAll)((Activity)presenter.context).getFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
            if (carIconFragmentForAll != null)
            {
                // The pending flag is cleared whenever the fragment exists, but the refresh runs
                // only when the helper's own fragment is of that type.
                carIconFragmentForAll.packageInfoPending = false;
                if (presenter.fragment instanceof CarIconFragmentForAll)
                {
                    carIconFragmentForAll.refreshSoftPackageState();
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        if (presenter.fragment instanceof CarIconFragmentForAll)
        {
            // When all four main areas have buy state 0, the chooser lists the whole response, but
            // only if no chooser is showing and the fragment is visible. In either case the method
            // stops here.
            if (presenter.primaryState == 0 && presenter.secondaryState == 0 && presenter.tertiaryState == 0 && presenter.quaternaryState == 0)
            {
                if ((presenter.progressDialog != null && !presenter.progressDialog.isShowing()) || presenter.progressDialog == null)
                {
                    if (!presenter.fragment.isVisible())
                    {
                        return;
                    }
                    presenter.progressDialog = new CarSystemChooseDialog((Activity)presenter.context, packageBaseInfoResponse.getSoftPackageBaseList(), presenter);
                    presenter.progressDialog.show();
                }
                return;
            }
            // Otherwise the helper's errorMessage names the area whose dialog opens; a value
            // matching none of the four keys opens nothing.
            if (presenter.errorMessage != null)
            {
                if (presenter.errorMessage.equals(PackageAreaKeys.SECONDARY_AREA))
                {
                    presenter.showSecondaryDialog();
                }
                else if (presenter.errorMessage.equals(PackageAreaKeys.PRIMARY_AREA))
                {
                    presenter.showPrimaryDialog();
                }
                else if (presenter.errorMessage.equals(PackageAreaKeys.TERTIARY_AREA))
                {
                    presenter.showTertiaryDialog();
                }
                else if (presenter.errorMessage.equals(PackageAreaKeys.QUATERNARY_AREA))
                {
                    presenter.showQuaternaryDialog();
                }
            }
            // The rest runs only when license checking is off and both the network and Wi-Fi are
            // available.
            if (PreferenceHelper.getInstance(presenter.context).getBoolean("is_need_check_license", false)
                    || !NetworkUtils.isNetworkAvailable(presenter.context) || !NetworkUtils.isWifiAvailable(presenter.context))
            {
                return;
            }
            List<String> softCodes = new ArrayList<String>();
            // Collects an area key for each package with buy state 2, using the same area mapping
            // as above; an unknown area adds null.
            for (int i = 0; i < packageBaseInfoResponse.getSoftPackageBaseList().size(); i++ )
            {
                if (((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageIsBuyed() == 2)
                {
                    String softCode = null;
                    switch (((SoftPackage)packageBaseInfoResponse.getSoftPackageBaseList().get(i)).getPackageArea())
                    {
                    default:
                        break;

                    case 0:
                        softCode = PackageAreaKeys.QUATERNARY_AREA;
                        break;

                    case 1:
                        softCode = PackageAreaKeys.TERTIARY_AREA;
                        break;

                    case 2:
                        softCode = PackageAreaKeys.SECONDARY_AREA;
                        break;

                    case 3:
                        softCode = PackageAreaKeys.PRIMARY_AREA;
                        break;

                    case 4:
                        softCode = PackageAreaKeys.EXTRA_AREA;
                        break;
                    }
                    softCodes.add(softCode);
                }
            }
            return;
        }
        else
        {
            // Outside the car icon fragment only the area 4 package is considered, and its
            // purchase dialog opens when its buy state is 0 or 1.
            if (presenter.extraSoftItem != null && (presenter.extraSoftItem.getPackageIsBuyed() == 0 || presenter.extraSoftItem.getPackageIsBuyed() == 1))
            {
                presenter.showPurchaseDialog(4, presenter.pendingState, presenter.extraSoftItem);
            }
        }
    }

    public final void onSubscribe(Disposable disposable)
    {
    }
}
