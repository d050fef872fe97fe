/*
 * Routes clicks on the car-icon screen to the fragment that owns it. Each category button resets
 * every category button, activates itself, fetches that category's packages from the fragment's
 * handler, and shows or filters them by the current search text. The VIN buttons open manual entry
 * or start an OBD VIN scan, connecting first when needed. The three shortcut layouts make the
 * passenger-car serial the active serial before launching a preset package.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.List;

final class CarIconClickListener implements View.OnClickListener {
    final CarIconFragmentForAll fragment;

    CarIconClickListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarIconFragmentForAll carIconFragmentForAll;
        switch (view.getId()) {
            // The four category cases share one pattern: reset every button first so only the
            // tapped one stays activated, then load and show its list.
            case R.id.btn_diagnose_car_all:
                this.fragment.resetCategoryButtons();
                this.fragment.btnAll.setActivated(true);
                // The last argument turns filtering on unless AppUtils reports it disabled for
                // this activity. heavydutySerial is passed as the fragment currently holds it.
                List<SoftPackage> list = this.fragment.handler.getAllPackages(PackageAreaKeys.TYPE_ALL, PackageAreaKeys.AREA_DEFAULT, this.fragment.heavydutySerial, !AppUtils.isFilterDisabled(this.fragment.getActivity()));
                // With no search box or an empty query the whole list is shown. Otherwise the
                // typed text narrows it, so switching category keeps the active search.
                if (this.fragment.searchEdit == null || TextUtils.isEmpty(this.fragment.searchEdit.getText().toString())) {
                    this.fragment.carIconAdapter.setItems(list);
                    return;
                }
                this.fragment.carIconAdapter.filterItems(list, this.fragment.searchEdit.getText().toString());
                return;
            // The other categories go through getPackagesByType with their own type key, unlike
            // the all case, which uses getAllPackages.
            case R.id.btn_diagnose_car_mechanics:
                this.fragment.resetCategoryButtons();
                this.fragment.btnMechanics.setActivated(true);
                List<SoftPackage> mechanicsList = this.fragment.handler.getPackagesByType(PackageAreaKeys.TYPE_MECHANICS, PackageAreaKeys.AREA_DEFAULT, this.fragment.heavydutySerial, !AppUtils.isFilterDisabled(this.fragment.getActivity()));
                if (this.fragment.searchEdit == null || TextUtils.isEmpty(this.fragment.searchEdit.getText().toString())) {
                    this.fragment.carIconAdapter.setItems(mechanicsList);
                    return;
                }
                this.fragment.carIconAdapter.filterItems(mechanicsList, this.fragment.searchEdit.getText().toString());
                return;
            case R.id.btn_diagnose_car_passengercar:
                this.fragment.resetCategoryButtons();
                this.fragment.btnPassengerCar.setActivated(true);
                List<SoftPackage> passengerCarList = this.fragment.handler.getPackagesByType(PackageAreaKeys.TYPE_PASSENGER_CAR, PackageAreaKeys.AREA_DEFAULT, this.fragment.heavydutySerial, !AppUtils.isFilterDisabled(this.fragment.getActivity()));
                if (this.fragment.searchEdit == null || TextUtils.isEmpty(this.fragment.searchEdit.getText().toString())) {
                    this.fragment.carIconAdapter.setItems(passengerCarList);
                    return;
                }
                this.fragment.carIconAdapter.filterItems(passengerCarList, this.fragment.searchEdit.getText().toString());
                return;
            case R.id.btn_diagnose_car_truck:
                this.fragment.resetCategoryButtons();
                this.fragment.btnTruck.setActivated(true);
                List<SoftPackage> truckList = this.fragment.handler.getPackagesByType(PackageAreaKeys.TYPE_TRUCK, PackageAreaKeys.AREA_DEFAULT, this.fragment.heavydutySerial, !AppUtils.isFilterDisabled(this.fragment.getActivity()));
                if (this.fragment.searchEdit == null || TextUtils.isEmpty(this.fragment.searchEdit.getText().toString())) {
                    this.fragment.carIconAdapter.setItems(truckList);
                    return;
                }
                this.fragment.carIconAdapter.filterItems(truckList, this.fragment.searchEdit.getText().toString());
                return;
            // Manual VIN entry opens its dialog with no checks.
            case R.id.img_vinscan_input:
                this.fragment.showVinInputDialog();
                return;
            case R.id.img_vinscan_obd:
                // All four guards must pass, in this order: the fast-click check drops repeated
                // taps, a busy diagnosis blocks the scan, then the serial number and connector
                // checks. Failing any one ignores the click.
                if (!NetworkUtils.isFastClick() && !AppUtils.isDiagnoseBusy(this.fragment.mContext) && AppUtils.checkSerialNo(this.fragment.getActivity()) && AppUtils.checkConnector(this.fragment.getActivity(), 0)) {
                    // If the connector is not connected yet, the scan is handed to
                    // ConfirmCallback, which starts it once connect reports success. Otherwise the
                    // scan starts at once.
                    if (!AppUtils.isConnectorConnected(this.fragment.mContext)) {
                        DiagnoseManager.getInstance().connect(this.fragment.mContext, false, new ConfirmCallback(this));
                        return;
                    }
                    this.fragment.startObdVinScan();
                    return;
                }
                return;
            // The three shortcut layouts follow the same steps and differ only in which preset
            // package they launch.
            case R.id.layout_battery_coding:
                carIconFragmentForAll = this.fragment;
                // The stored passenger-car serial (empty string if none) becomes selectModel. The
                // heavy-duty area flag is then cleared and the serial written as the active
                // serialNo, so the package starts with passenger-car settings.
                carIconFragmentForAll.selectModel = PreferenceHelper.getInstance(carIconFragmentForAll.getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.selectModel);
                carIconFragmentForAll = this.fragment;
                carIconFragmentForAll.startSoftDiagnose(carIconFragmentForAll.batteryCodingSoft);
                return;
            case R.id.layout_parking_brake:
                carIconFragmentForAll = this.fragment;
                carIconFragmentForAll.selectModel = PreferenceHelper.getInstance(carIconFragmentForAll.getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.selectModel);
                carIconFragmentForAll = this.fragment;
                carIconFragmentForAll.startSoftDiagnose(carIconFragmentForAll.parkingBrakeSoft);
                return;
            case R.id.layout_service_reset:
                carIconFragmentForAll = this.fragment;
                carIconFragmentForAll.selectModel = PreferenceHelper.getInstance(carIconFragmentForAll.getActivity()).getString("carSerialNo", "");
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.selectModel);
                carIconFragmentForAll = this.fragment;
                carIconFragmentForAll.startSoftDiagnose(carIconFragmentForAll.serviceResetSoft);
                return;
            // The QR button reuses the same scanner entry point as selecting the first pager page.
            case R.id.scan_qrcodes:
                this.fragment.openQrCodeScanner();
                return;
            default:
                return;
        }
    }
}
