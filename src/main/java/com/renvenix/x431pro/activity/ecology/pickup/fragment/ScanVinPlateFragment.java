/*
 * Lets the user identify a vehicle for a pick-up order by scanning a VIN, a plate, a driving
 * licence or a QR code. Each button starts a scanner for a result under its own request code.
 * onActivityResult clears the previous vehicle fields, stores the scanned value and calls
 * recognize, which either queries by plate number with PlateQueryCallback or starts a diagnosis by
 * VIN with VinQueryCallback. onCarInfoResult takes a bundle of car data and either asks the user
 * to choose among several car codes through CarSelectDialog or goes straight to restoreAndOpen.
 * restoreAndOpen fills any still-empty fields from that bundle and opens PickUpWebActivity.
 */
package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.VinQueryTask;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.CarSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码识别车辆信息Fragment
 */
public class ScanVinPlateFragment extends BaseFragment implements View.OnClickListener, ActivityCallback {
    /**
     * Request codes must stay distinct, because onActivityResult tells the four scanner results
     * apart by them.
     */
    private final int requestVinScan = 0x3011;  // 扫描Vin
    private final int requestPlateScan = 0x3021;  // 扫描车牌
    private final int requestDrivingPlate = 0x3031;  // 扫描行驶证
    private final int requestQrCode = 0x3041;  // 扫描二维码
    private GoloActivityHost parentListener = null;

    private ViewPager viewPager = null;
    private PageViewAdapter pagerAdapter;

    /**
     * Passed to DeviceUtils.startScanner as the scan mode for the VIN and plate buttons, and
     * reused as the type for recognize.
     */
    private final int modeVin = 0;
    private final int modePlate = 1;

    private View pageView;

    private RelativeLayout vinButton;
    private RelativeLayout plateButton;
    private RelativeLayout drivingPlateButton;
    private RelativeLayout qrCodeButton;

    /**
     * Vehicle fields filled by scan results. All start as empty strings; clearRecords resets vin
     * and plateNo but not engineNo, registDate, checkValidTime or drivingLicensePath.
     */
    private String vin = "";
    private String plateNo = "";
    private String engineNo = "";
    private String registDate = "";
    private String checkValidTime = "";
    private String drivingLicensePath = "";

    // 车系信息
    private String packageId = "";
    private String carBrand = "";
    private String carModel = "";
    private String year = "";
    private String displacement = "";
    private String gearBox = "";
    private String carVender = "";

    // 上级页面传送过来的门店信息
    private StoreInfo storeInfo;

    /**
     * Raw car code list from the last result bundle; several codes arrive comma separated, as in
     * "A,B".
     */
    String autoCodes = "";

    /**
     * Only one selection dialog is kept, and an older one is dismissed before a new one is shown.
     */
    CarSelectDialog selectDialog = null;

    @Override
    public final long getCallbackId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.ecology_pick_up_order);

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setBottomMenuVisibility(false);

        pageView = getActivity().getLayoutInflater().inflate(R.layout.fragment_scan_vin_plate, null);

        plateButton = (RelativeLayout) pageView.findViewById(R.id.btn_scan_plate);
        plateButton.setOnClickListener(this);
        qrCodeButton = (RelativeLayout) pageView.findViewById(R.id.btn_scan_qr_code);
        qrCodeButton.setOnClickListener(this);
        vinButton = (RelativeLayout) pageView.findViewById(R.id.btn_scan_vin);
        vinButton.setOnClickListener(this);
        drivingPlateButton = (RelativeLayout) pageView.findViewById(R.id.btn_scan_driving_plate);
        drivingPlateButton.setOnClickListener(this);

        ArrayList<View> views = new ArrayList<>();
        views.add(pageView);
        pagerAdapter = new PageViewAdapter(views);
        // Relies on onCreateFragmentView having assigned viewPager before this point.
        viewPager.setAdapter(pagerAdapter);
        try {
            // If the host activity does not implement GoloActivityHost, the cast throws and is
            // only logged, so no callback is registered.
            parentListener = (GoloActivityHost) getActivity();
            if (null != parentListener) {
                parentListener.setActivityCallback(this);
            }
        } catch (Exception e) {
            Logger.error("", "infaceFragmentParent Error:" + e.toString());
        }
        // The caller's bundle is expected to carry a StoreInfo under store_info.
        if (null != getBundle()) {
            storeInfo = (StoreInfo) getBundle().getSerializable("store_info");
            Logger.debug("jordan", "" + storeInfo.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Every button needs the network, so nothing starts while offline; the warning toast shows
        // only when DeviceUtils.isFastClick returns false.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (!DeviceUtils.isFastClick(2000, 8481)) {
                ToastUtils.show(mContext, mContext.getString(R.string.network));
            }
            return;
        }
        switch (v.getId()) {
            case R.id.btn_scan_vin:
                // When startScanner returns false, no scanner started, and a tip from the matching
                // string resource is shown instead.
                if (!DeviceUtils.startScanner(getActivity(),
                        requestVinScan, modeVin)) {
                    AppUtils
                            .showTip(getActivity(),
                                    getActivity().getString(R.string.vin_scanapk));
                }
                break;
            case R.id.btn_scan_plate:
                if (!DeviceUtils.startScanner(getActivity(),
                        requestPlateScan, modePlate)) {
                    AppUtils
                            .showTip(getActivity(),
                                    getActivity().getString(R.string.license_plate_scanapk));
                }
                break;
            case R.id.btn_scan_driving_plate:
                if (!DeviceUtils.startScanner(getActivity(),
                        requestDrivingPlate, 2)) {
                    AppUtils
                            .showTip(getActivity(),
                                    getActivity().getString(R.string.ecology_scan_driving_plate_apk));
                }
                break;
            case R.id.btn_scan_qr_code:
                // Launched from the activity rather than the fragment, so the result is delivered
                // to the activity's onActivityResult first.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivityForResult(intent, requestQrCode);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_viewpager, container, false);

        viewPager = (ViewPager) contentView
                .findViewById(R.id.pager);

        return contentView;
    }

    private void recognize(int type) {
        // Type 0 (modeVin) looks the vehicle up from plateNo, and type 1 (modePlate) starts a
        // diagnosis from vin; any other value does nothing.
        if (type == 0) {
            VinQueryTask task = new VinQueryTask(mContext);
            task.queryVin(plateNo, new PlateQueryCallback(this));
        } else if (modePlate == type) {
            DiagnoseManager.getInstance().startDiagnoseWithCallback(getActivity(), vin, new VinQueryCallback(this));
        }
    }

    private void restoreAndOpen(Bundle bundle) {
        // Scanned values win: each field is taken from the bundle only while it is still empty.
        // Example: after a plate scan plateNo is already set, so the bundle's plate is ignored,
        // while an empty carBrand is filled from carBrand.
        if (null != bundle) {
            if (DeviceUtils.isEmpty(vin)) {
                vin = bundle.getString("");
            }
            if (DeviceUtils.isEmpty(packageId)) {
                packageId = bundle.getString("autoCode");
            }
            if (DeviceUtils.isEmpty(carBrand)) {
                carBrand = bundle.getString("carBrand");
            }
            if (DeviceUtils.isEmpty(carModel)) {
                carModel = bundle.getString("market_car_model");
            }
            if (DeviceUtils.isEmpty(year)) {
                year = bundle.getString("year");
            }
            if (DeviceUtils.isEmpty(plateNo)) {
                plateNo = bundle.getString("plate");
            }
            if (DeviceUtils.isEmpty(displacement)) {
                displacement = bundle.getString("displacement");
            }
            if (DeviceUtils.isEmpty(gearBox)) {
                gearBox = bundle.getString("gearBox");
            }

            if (DeviceUtils.isEmpty(carVender)) {
                carVender = bundle.getString("carVender");
            }

            Logger.debug("jordan", "" + vin + " m_PackageID" + packageId + " m_Brand:" + carBrand + " m_Model:" + carModel + " m_Year:" + year + " m_Plate:" + plateNo + " m_Displacement:" + displacement + " m_GearBox:" + gearBox + " m_CarVender:" + carVender);
        } else {
            Logger.error("jordan", "" + vin + " m_PackageID" + packageId + " m_Brand:" + carBrand + " m_Model:" + carModel + " m_Year:" + year + " m_Plate:" + plateNo + " m_Displacement:" + displacement + " m_GearBox:" + gearBox + " m_CarVender:" + carVender);
        }

        // The store id comes from WorkOrderState, not from the storeInfo received in the bundle,
        // and packageId is sent as the software id.
        PickUpWebActivity.start(getActivity(), PreferenceHelper.getInstance(getActivity())
                .get("user_id"), WorkOrderState.getInstance().storeInfo.getStore_id(), packageId, carBrand, carModel, year, plateNo, vin);

    }

    // 车型编码有多个时先弹框让用户选择，否则直接打开接车页面
    void onCarInfoResult(Bundle bundle) {
        // A null bundle keeps autoCodes from the previous call, which clearRecords empties.
        if (bundle != null) {
            autoCodes = bundle.getString("autoCode");
        }
        // Two or more codes (a comma is present) need a user choice, while a single code goes
        // straight to restoreAndOpen. Example: "A,,B" splits into "A", "" and "B", the empty part
        // is skipped, and the dialog lists two packages.
        if (!DeviceUtils.isEmpty(autoCodes) && autoCodes.contains(",")) {
            String[] codes = autoCodes.split(",");
            CarSelectCallback selectCallback = new CarSelectCallback(this, bundle);
            if (codes != null) {
                List<SoftPackage> carInfos = new ArrayList<>();
                for (String code : codes) {
                    if (!DeviceUtils.isEmpty(code)) {
                        String upperCode = code.toUpperCase();
                        carInfos.add(PackageAreaKeys.getInstance(mContext).getSoftPackage(upperCode, ""));
                    }
                }
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
                selectDialog = new CarSelectDialog(mContext, carInfos, selectCallback);
                // Back presses and outside taps cannot dismiss the dialog; the choice goes to
                // CarSelectCallback together with the original bundle.
                selectDialog.setCancelable(false);
                selectDialog.show();
            }
            // The page is not opened here while the dialog is up.
            return;
        }
        restoreAndOpen(bundle);
    }

    private static void saveDrivingLicense(String license) {
        if (!TextUtils.isEmpty(license)) {
            FileUtils.handleImageFile(license);

            Logger.debug("jordan", "" + license);
        }
    }

    /**
     * Called before each new scan result is stored, so values from the previous vehicle do not
     * carry into restoreAndOpen, which only fills empty fields.
     */
    private void clearRecords() {
        Logger.error("jordan", "清空上一次的记录");
        packageId = "";
        carBrand = "";
        carModel = "";
        year = "";
        plateNo = "";
        displacement = "";
        gearBox = "";
        carVender = "";
        vin = "";
        autoCodes = "";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Case labels compile because the request codes are final int fields with constant
            // initializers.
            case requestVinScan: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // A result with no text leaves the previous fields untouched.
                    if (bundle != null && !DeviceUtils.isEmpty(bundle.getString("result"))) {
                        clearRecords();

                        vin = bundle.getString("result");
                        // A VIN scan goes to recognize(modePlate), which starts the diagnosis from
                        // vin.
                        recognize(modePlate);

                        // 将扫描结果加入历史记录
                        AppUtils.saveHistory(mContext, vin, "");
                    }
                }
                break;
            }
            case requestPlateScan: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The plate scanner's image path is saved even when no plate text came
                        // back.
                        saveDrivingLicense(bundle.getString("resultPath"));

                        if (!DeviceUtils.isEmpty(bundle.getString("result"))) {
                            clearRecords();

                            plateNo = bundle.getString("result");
                            // A plate scan goes to recognize(modeVin), which queries by plateNo.
                            recognize(modeVin);

                            // 将扫描结果加入历史记录
                            AppUtils.saveHistory(mContext, plateNo, "plate_list");
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {

                }
                break;
            }
            case requestDrivingPlate: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Unlike the other cases, the fields are cleared as soon as any extras arrive,
                    // even if the licence yields neither a VIN nor a plate.
                    if (bundle != null) {
                        clearRecords();

                        plateNo = bundle.getString("plateNo");
                        vin = bundle.getString("");
                        engineNo = bundle.getString("engineNo");
                        registDate = bundle.getString("registDate");
                        checkValidTime = bundle.getString("checkValidTime");
                        drivingLicensePath = bundle.getString("drivingLicensePath");

                        Logger.debug("jordan", "m_Plate:" + plateNo + "" + vin + " m_EngineNo:" + engineNo + " m_RegistDate:" + registDate + " m_CheckValidTime:" + checkValidTime + " m_DrivingLicensePath:" + drivingLicensePath);

                        if (!DeviceUtils.isEmpty(drivingLicensePath)) {
                            saveDrivingLicense(drivingLicensePath);
                        }

                        // 获得的行驶证信息 车架号不为空 则优先用车架号
                        if (!DeviceUtils.isEmpty(vin)) {
                            recognize(modePlate);

                            // 将扫描结果加入历史记录
                            AppUtils.saveHistory(mContext, vin, "");
                        } else if (!DeviceUtils.isEmpty(plateNo)) {
                            recognize(modeVin);

                            // 将扫描结果加入历史记录
                            AppUtils.saveHistory(mContext, plateNo, "plate_list");
                        }
                    }
                }
                break;
            }
            case requestQrCode: {
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("");
                    // The QR result is only logged, and no vehicle lookup follows.
                    Log.d("casey", "Result:" + result);

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        // Always returns false, so this fragment never claims a key press.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != parentListener) {
            parentListener.setActivityCallback(this);
        }
    }

}
