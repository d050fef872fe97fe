/*
 * Turns cloud vehicle data into diagnosis launches. A cloud vehicle and its systems become a
 * VehicleInfo launch; showDiagnoseAuth starts a VIN diagnosis whose answers come back through
 * DiagnoseCallback; and openVehicleByAutoCode either broadcasts several candidate ids or opens one
 * vehicle package. getOriginalVehicleInfo rebuilds vehicle details from the JSON remark of a
 * history record, and leaveDiagnoseActivity tears down a diagnose screen hosted in MainActivity.
 * The state shared across these calls is the static DiagnoseConstants.VIN_CODE and fields of the
 * DiagnoseManager singleton.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 云诊断车型辅助类
 */
public final class CloudVehicleHelper {

    /**
     * Receives the VIN a VinScanDialog confirms; by then DiagnoseConstants.VIN_CODE already holds
     * the same value.
     */
    public interface VinCallback {
        void onVinSelected(String vin);
    }

    // 记录弹窗
    public VinEntryDialog dialog;

    /**
     * Returns the launcher's result code. Each system's name id, uid and system name is copied
     * into the VehicleInfo, but as soon as one system has an empty system_uid the method returns a
     * launch by packageId alone and the systems gathered so far are dropped. A null systems list
     * launches by vehicle info with an empty system list.
     */
    public static int openVehicleWithSystems(Activity activity,
                                             CloudVehicle vehicle,
                                             List<? extends CloudSystem> systems,
                                             String packageId) {
        VehicleInfo carinfo = new VehicleInfo();
        carinfo.setVehicleUID(packageId);
        carinfo.setVIN(vehicle.getVin());
        carinfo.setSN(PreferenceHelper.getInstance(activity).getString("serialNo"));
        carinfo.setMark(vehicle.getVehicle_series());
        carinfo.setYear(vehicle.getModel_years());
        carinfo.setLanguage(AndroidToLan.languages(AppUtils.getCurrentLanguage()));
        ArrayList<CloudSystemInfo> cloudSysInfo = new ArrayList<CloudSystemInfo>();
        if (systems != null) {
            for (CloudSystem nowSystem : systems) {
                CloudSystemInfo currSystem = new CloudSystemInfo();
                currSystem.nameId = nowSystem.getName_id();
                currSystem.systemUid = nowSystem.getSystem_uid();
                currSystem.system = nowSystem.getSystem();
                cloudSysInfo.add(currSystem);
                if (TextUtils.isEmpty(nowSystem.getSystem_uid())) {
                    Logger.debug("XEE", "获取的报告是之前服务器没有将system_uid入库的的记录，导致APK无法快速测试! 改用packageid进入");
                    return AppUtils.openDiagnoseSoftware(activity, "", packageId);
                }
            }
        }
        carinfo.setSysInfo(cloudSysInfo);
        return AppUtils.openDiagnoseByVehicleInfo(activity, carinfo, true);
    }

    /**
     * The outcome arrives later in a DiagnoseCallback that keeps this helper, the activity and the
     * VIN.
     */
    public final void showDiagnoseAuth(Activity activity, String vin) {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        manager.startDiagnoseWithCallback(activity, vin, new DiagnoseCallback(this, activity, vin));
    }

    /**
     * Returns null when the VIN has no history record, when its remark JSON is empty or does not
     * end with '}', when parsing throws RequestException, or when the result does not name exactly
     * one model. Otherwise each field goes into the bundle, with missing values stored as empty
     * strings.
     */
    public static Bundle getOriginalVehicleInfo(Context context, String vin) {
        VehicleRecord vehicleRecord = HistoryManager2.getInstance(context)
                .queryByVin(vin, true);
        if (vehicleRecord != null && !DeviceUtils.isEmpty(vehicleRecord.getRemark_json()) && vehicleRecord.getRemark_json().endsWith("}")) {
            String autoCodeResultData = vehicleRecord.getRemark_json();
            Logger.debug("XEE", "getOriginalVehicleInfo:" + autoCodeResultData);
            try {
                JsonUtils2.getInstance();
                CloudResponse response = JsonUtils2.fromJson(
                        autoCodeResultData, CloudResponse.class
                );
                AutoCodeResult result = response.getCtAutoCodeResult();

                ArrayList<AutoCodeBean> modelInfos = result.getModelInfos();
                // A null model list passes this check; a list of two candidates returns null
                // because no single model is identified.
                if (modelInfos != null && modelInfos.size() != 1) {
                    return null;
                }

                Bundle bundle = new Bundle();
                bundle.putString("market_car_model", DeviceUtils.isEmpty(result.getCarModel()) ? "" : result.getCarModel());
                bundle.putString("year", DeviceUtils.isEmpty(result.getYear()) ? "" : result.getYear());
                bundle.putString("displacement", DeviceUtils.isEmpty(result.getDisplacement()) ? "" : result.getDisplacement());
                bundle.putString("gearBox", DeviceUtils.isEmpty(result.getGearBox()) ? "" : result.getGearBox());
                bundle.putString("carVender", DeviceUtils.isEmpty(result.getCarVender()) ? "" : result.getCarVender());
                bundle.putString("carBrand", DeviceUtils.isEmpty(result.getCarBrand()) ? "" : result.getCarBrand());
                bundle.putString("diag_car_model", DeviceUtils.isEmpty(result.getDiagCarModel()) ? "" : result.getDiagCarModel());
                bundle.putString("vin", vin);
                bundle.putString("engine", DeviceUtils.isEmpty(result.getEngine()) ? "" : result.getEngine());
                bundle.putString("cylinders", DeviceUtils.isEmpty(result.getCylinders()) ? "" : result.getCylinders());
                bundle.putString("camshaft", DeviceUtils.isEmpty(result.getCamshaft()) ? "" : result.getCamshaft());
                return bundle;
            } catch (RequestException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    // A comma-separated auto code lists several candidate vehicles; otherwise the single package is opened.
    static void openVehicleByAutoCode(Activity activity, String autoCode, String vin, boolean finishOnFail) {
        if (autoCode.contains(",")) {
            String[] idArray = autoCode.split(",");
            // The candidates go out in a VIN_CAR_ARRAY broadcast with the current global VIN; for
            // "A,B" the VinArray extra is {"A","B"}.
            Intent vinInfo = new Intent("VIN_CAR_ARRAY");
            vinInfo.putExtra("VinArray", idArray);
            vinInfo.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);
            if (activity instanceof DiagnoseActivity) {
                activity.sendBroadcast(vinInfo);
                return;
            }
            // Outside DiagnoseActivity, that activity is opened before the same broadcast is sent.
            AppUtils.openActivity(activity, DiagnoseActivity.class, null);
            activity.sendBroadcast(vinInfo);
            return;
        }
        StoragePaths sp = new StoragePaths(activity);
        // A single code is resolved to a vehicle package path built from the stored serial number,
        // the auto code and the VIN.
        int result = AppUtils.openDiagnoseSoftware(activity, "", sp.getVehiclePath(PreferenceHelper.getInstance(activity).getString("serialNo"), autoCode, vin));
        // Result 2 is treated as software not purchased: the toast shows and, when finishOnFail is
        // set, a back key press is sent to the activity.
        if (2 == result) {
            ToastUtils.show(activity, R.string.did_not_purchase_this_car_software);
            if (finishOnFail) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    /**
     * extraBundle is cleared even when the activity is null or not hosted by MainActivity; only a
     * hosted activity is destroyed, using its simple class name as the LocalActivityManager id.
     */
    public static void leaveDiagnoseActivity(Activity mContext, boolean isVinScan) {
        DiagnoseManager.getInstance().extraBundle = null;
        if (mContext == null) {
            return;
        }

        if (mContext.getParent() == null || !(mContext.getParent() instanceof MainActivity)) {
            return;
        }

        MainActivity parent = (MainActivity) mContext.getParent();
        LocalActivityManager localActivityManager = parent.getLocalActivityManager();
        String id = mContext.getClass().getSimpleName();
        localActivityManager.destroyActivity(id, true);
        if (AppUtils.isSmallEcologyDiag(mContext)) {
            parent.destroyChildActivity(SmallEcologyDiagActivity.class.getName());
        }

        // In standalone mode nothing more is shown; otherwise a VIN scan returns to the car icon
        // screen with the fragment name reset, and any other exit shows the main page.
        if (GDApplication.isStandaloneMode()) {
            return;
        }

        if (isVinScan) {
            DiagnoseManager.getInstance().currentFragmentName = "";
            AppUtils.switchActivity(mContext, CarIconActivity.class, (Intent) null);
        } else {
            parent.showMainPage();
        }
    }
}
