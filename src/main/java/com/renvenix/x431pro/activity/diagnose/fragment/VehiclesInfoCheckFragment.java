/*
 * Shows a vehicle confirmation screen as the only page of a ViewPager. It fills VIN, plate and
 * brand/model/year selectors from a bundle held by DiagnoseManager, and lets the user confirm the
 * VIN, change the selection, then start a diagnosis or open repair records. Both start buttons go
 * through confirmSelection. It resolves the package id, shows a chooser when several ids come
 * back, downloads the software when it is not installed, and otherwise hands off to handleMode.
 * handleMode then runs the purchase check or opens repair records. Views exist only after
 * onCreateFragmentView has set viewPager and onActivityCreated has called initViews, and host
 * callbacks registered there are released on view destruction or back.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateImageUploadTask;
import com.renvenix.x431pro.activity.CloudDiagnose.VinAutoCodeTask;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleHelper;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.usedcar.SecondHandCarConfig;
import com.renvenix.x431pro.module.usedcar.SecondHandCarHelper;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SoftDownloader;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.PackageSelectDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every button and selector, and registers itself with the host
 * activity as both its ActivityCallback and its DiagnoseFragmentListener.
 */
public class VehiclesInfoCheckFragment extends BaseFragment implements View.OnClickListener, DiagnoseFragmentListener, ActivityCallback {
    /**
     * Set by the VIN confirm button. initData checks it so that a view rebuild after a
     * configuration change keeps the confirmed layout instead of showing the VIN check buttons
     * again.
     */
    private boolean vinConfirmed;
    private ImageView correctIcon;
    private LinearLayout vinCheckLayout, diagButtons;
    private RelativeLayout diagnoseLayout, repairRecordLayout;
    private TextView vinInfoText;
    private TextView vinCheckText;
    private Button vinConfirmButton;
    private Button vinCheckButton;
    private TextView correctedText;
    TextView brandText, modelText, yearText;
    private TextView plateText;
    private LinearLayout plateLayout;
    private String vin;
    private String plate;
    private ViewPager viewPager;
    private View contentView;
    private ImageView cameraButton;
    private TextView scanHistoryText, diagnoseText;
    private PageViewAdapter pagerAdapter;
    /**
     * Refers to the same LinearLayout as diagButtons once initViews has run; initData and onClick
     * toggle visibility through this reference.
     */
    private LinearLayout diagButtonsAlias;
    private RelativeLayout secondHandCarLayout;
    /**
     * Starts null and is filled from the bundle's "autoCode" only while still empty. updateCarInfo
     * overwrites it with the chosen entry's code, and confirmSelection replaces it with the
     * resolved package id.
     */
    String packageId;
    // 车辆品牌、车型、年款
    String brand, model, year;
    private String displacement, gearBox, diagCarModel;
    /**
     * Unresolved code of the current selection. confirmSelection always resolves from this value
     * rather than from packageId, because packageId is overwritten by each resolution.
     */
    private String autoCode;
    private Bundle diagnoseBundle;
    private boolean densoDemo;
    private GoloActivityHost goloCallback = null;
    protected DiagnoseContainer diagnoseCallback = null;
    protected Handler handler;
    private boolean dataCollectMode;
    private boolean cloudMode;
    private boolean autoDetectEnabled;
    private final int MODE_CHECK = 0;
    private final int MODE_REPAIR = 1;
    /**
     * Comes from the fragment arguments in onAttach and may be replaced by the bundle's
     * "diagnose_mode" in initData. handleMode sends values 9, 10 and 13 to handleDVRMode; every
     * other value uses the normal check and repair paths.
     */
    private int diagnoseMode;
    /**
     * Cleared when the type selection result arrives in onActivityResult.
     */
    private boolean selectingType;
    private SerialNoPopupMenu spinnerDialog;
    /**
     * Candidate vehicles from the bundle's "vehicles_list"; it stays null when the bundle has no
     * such list.
     */
    ArrayList<AutoCodeBean> autoCodeList;
    /**
     * The three lists hold distinct brand, model and year values. initData only appends values
     * that are not yet present, so running it again after a rebuild adds no duplicates.
     */
    ArrayList<String> brandList = new ArrayList<String>();
    ArrayList<String> modelList = new ArrayList<String>();
    ArrayList<String> yearList = new ArrayList<String>();
    PackageSelectDialog listDialog;

    /**
     * Text fields start as empty strings, so the emptiness checks in initData let bundle values
     * fill them. packageId and carVender start as null and pass the same checks.
     */
    public VehiclesInfoCheckFragment() {
        diagnoseMode = 0;
        vin = "";
        plate = "";
        brand = "";
        model = "";
        year = "";
        diagCarModel = "";
        gearBox = "";
        displacement = "";
        viewPager = null;
        handler = new VehiclesInfoHandler(this);
        listDialog = null;
    }

    /**
     * Copies year, displacement, gearbox, diagnostic model and auto code from every candidate
     * whose brand and model match the current ones, ignoring case. The loop does not stop at the
     * first match, so the last matching entry wins: with two matches for years 2015 and 2016, year
     * ends as 2016.
     */
    final void updateCarInfo() {
        for (AutoCodeBean bean : autoCodeList) {
            if (model.equalsIgnoreCase(bean.getCarModel())
                    && brand.equalsIgnoreCase(bean.getCarBrand())) {
                {
                    displacement = bean.getDisplacement();
                    gearBox = bean.getGearBox();
                    diagCarModel = bean.getDiagCarModel();
                    year = bean.getYear();
                    yearText.setText(bean.getYear());
                    // Both ids get the chosen entry's code, so the next confirmSelection resolves
                    // the vehicle the user just picked.
                    packageId = bean.getAutoCode();
                    autoCode = packageId;
                    Logger.debug("XEE", "变更信息" + "AutoCode:"
                            + packageId + " m_Brand:" + brand +
                            " m_Model:" + model + " m_Diag_car_model:" + diagCarModel + " m_Year:" + year +
                            " m_GearBox:" + gearBox + " m_Displacement:" + displacement
                            + " m_CarVender:" + carVender + " m_PackageID:" + packageId);
                }
            }
        }
    }

    String carVender;

    /**
     * 选择品牌后刷新车型列表
     */
    static void refreshModelsForBrand(VehiclesInfoCheckFragment fragment) {
        fragment.modelList.clear();
        for (AutoCodeBean bean : fragment.autoCodeList) {
            if (!fragment.modelList.contains(bean.getCarModel())
                    && fragment.brand.equalsIgnoreCase(bean.getCarBrand())) {
                fragment.modelList.add(bean.getCarModel());
                // carVender ends up with the vendor of the last model added for this brand.
                fragment.carVender = bean.getCarVender();
            }
        }
        if (fragment.modelList.size() > 0) {
            fragment.model = fragment.modelList.get(0);
            fragment.modelText.setText(fragment.model);
            // A brand with only one model turns the model selector into plain text with no arrow
            // and no click handling.
            fragment.updateSpinnerState(fragment.modelText, fragment.modelList);
            fragment.updateCarInfo();
        }
    }

    /**
     * 下载车型软件
     */
    final void downloadSoftware() {
        if (AppUtils.isChainMode(mContext)) {
            ConfirmDialog dialog = new SelectPopupDialog(this,
                    mContext);
            dialog.setTitle(R.string.common_title_tips);
            dialog.setMessageText(R.string.soft_not_download_chain);
            dialog.setNegativeButton(com.renvenix.location.R.string.confirm, true, null);
            dialog.show();
        } else {
            if (DeviceUtils.toSoftName(packageId).equals(DiagnoseManager.getInstance().downloadingSoftName)) {
                Logger.debug("XEE",
                        "正在下载" + packageId + "不再新开下载线程");
                DiagnoseManager.getInstance().showUpgradeDialog((UpgradeCallback) null, true);
            } else {
                SoftDownloader utils = new SoftDownloader(
                        getActivity(),
                        DeviceUtils.toSoftName(packageId));
                utils.start();
            }
        }
    }

    /**
     * 初始化界面和数据
     */
    private void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // 特殊布局
        contentView = inflater.inflate(GDApplication.isCustomVehicleLayout() ? R.layout.fragment_vehicles_list_matco : R.layout.fragment_vehicles_list_info, null);
        correctIcon = (ImageView) contentView.findViewById(R.id.image_correct_icon);
        cameraButton = (ImageView) contentView.findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);
        vinInfoText = (TextView) contentView.findViewById(R.id.tv_vin_info);
        vinCheckText = (TextView) contentView.findViewById(R.id.tv_vin_info_for_check);
        plateText = (TextView) contentView.findViewById(R.id.tv_plate_info);
        yearText = (TextView) contentView.findViewById(R.id.tv_spinner_year);
        brandText = (TextView) contentView.findViewById(R.id.tv_spinner_brand);
        modelText = (TextView) contentView.findViewById(R.id.tv_spinner_model);
        vinConfirmButton = (Button) contentView.findViewById(R.id.btn_vin_confirm);
        vinConfirmButton.setOnClickListener(this);
        vinCheckButton = (Button) contentView.findViewById(R.id.btn_vin_check);
        vinCheckButton.setOnClickListener(this);
        if (!GDApplication.isDefaultStyle()) {
            vinCheckButton.setBackground(AppUtils.getButtonBackground(mContext));
        }
        correctedText = (TextView) contentView.findViewById(R.id.tv_correted);
        brandText.setOnClickListener(this);
        modelText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        plateLayout = (LinearLayout) contentView.findViewById(R.id.view_plate);
        vinCheckLayout = (LinearLayout) contentView.findViewById(R.id.view_check_vin_info_and_btns);
        diagButtons = (LinearLayout) contentView.findViewById(R.id.view_diag_btns);
        diagButtonsAlias = diagButtons;
        diagnoseLayout = (RelativeLayout) contentView.findViewById(R.id.btn_diagnose);
        diagnoseLayout.setOnClickListener(this);
        repairRecordLayout = (RelativeLayout) contentView.findViewById(R.id.btn_repair_record);
        repairRecordLayout.setOnClickListener(this);
        secondHandCarLayout = (RelativeLayout) contentView.findViewById(R.id.second_hand_car);
        // 判断二手车功能是否开通
        secondHandCarLayout.setVisibility(SecondHandCarConfig.isEnabled() ? View.VISIBLE : View.GONE);
        if (SecondHandCarConfig.isEnabled() && !dataCollectMode) {
            secondHandCarLayout.setOnClickListener(this);
        }
        // The pager holds exactly one page, the content view built above.
        ArrayList<View> pagerList = new ArrayList<View>();
        pagerList.add(contentView);
        pagerAdapter = new PageViewAdapter(pagerList);
        viewPager.setAdapter(pagerAdapter);
        if (AppUtils.isLicensePlateEnabled()) {// 车牌自动识别
            plateLayout.setVisibility(View.VISIBLE);
        }

        if (GDApplication.isCustomButtonPadding()) {
            diagnoseText = (TextView) contentView.findViewById(R.id.tv_diagnose);
            scanHistoryText = (TextView) contentView 
                    .findViewById(R.id.tv_scan_history);
            int padding = (int) mContext.getResources().getDimension(R.dimen.dp_15);
            diagnoseText.setPadding(padding, 0, padding, padding);
            scanHistoryText.setPadding(padding, 0, padding, padding);
        }

        // 诊断首页，保持和apk图标一致
        if (AppUtils.isOemSkin(mContext) || AppUtils.isOemSkinVariant(mContext)) {
            ImageView imgDiagnose = (ImageView) contentView
                    .findViewById(R.id.image_diagnose);
            ImageView imageScanHistory = (ImageView) contentView
                    .findViewById(R.id.image_scan_history);
            diagnoseText = (TextView) contentView
                    .findViewById(R.id.tv_diagnose);
            scanHistoryText = (TextView) contentView
                    .findViewById(R.id.tv_scan_history);
            // Each view is null-checked so the styling is skipped when the inflated layout lacks
            // any of them.
            if(imgDiagnose!=null && imageScanHistory !=null&& diagnoseText!=null && scanHistoryText !=null) {
                imgDiagnose.setImageResource(R.drawable.ai_diag_btn_topdon);
                imageScanHistory.setImageResource(R.drawable.ai_diag_repair_topdon);
                diagnoseText.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
                scanHistoryText.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
            }
        }

        // Runs last because initData writes into the views found above.
        initData();
    }

    /**
     * diagnoseMode is checked first, so for modes 9, 10 and 13 the requested type is ignored. For
     * other modes, MODE_CHECK runs the purchase check with mode 1 and MODE_REPAIR saves a record
     * and opens the repair record fragment. In data collection mode neither path does anything.
     */
    private void handleMode(int type) {
        switch (diagnoseMode) {
            case 9:
            case 10:
            case 13:
                handleDVRMode();
                break;
            default:
                if (type == MODE_CHECK) {
                    if (!dataCollectMode) {
                        checkPurchaseStatus(false, 1);
                    }
                } else if (type == MODE_REPAIR) {
                    // 进入维修记录前，保存当前选的车型信息作为一条记录
                    if (!dataCollectMode) {
                        saveRecord();
                        // Passes the current selection, including the resolved packageId, to the
                        // repair record fragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("vin",
                                vin);
                        bundle.putString("plate",
                                plate);
                        bundle.putString("brand",
                                brand);
                        bundle.putString("model",
                                model);
                        bundle.putString("year",
                                year);
                        bundle.putString("package_id",
                                packageId);
                        deleteAndAddFragment(RepariRecordFragment.class.getName(), bundle, true);
                    }
                }
                break;
        }
    }

    void showMessage(String message) {
        com.renvenix.common.utils.ToastUtils.show(mContext, message);
    }

    /**
     * Static entry point that lets code holding a fragment reference reach the private handleMode.
     */
    static void runMode(VehiclesInfoCheckFragment fragment, int type) {
        fragment.handleMode(type);
    }

    /**
     * 处理特殊诊断模式
     */
    private void handleDVRMode() {
        switch (diagnoseMode) {
            case 9:
                checkPurchaseStatus(false, 9);
                break;
            case 10: {
                AdasManager adasManager = new AdasManager(mContext);
                String softPackageId = packageId;
                AdasManager.AdasCallback callback = new ProgressListener(this);
                String libPath = new StoragePaths(adasManager.context).getDiagnoseLibPath(
                        PreferenceHelper.getInstance(adasManager.context).getString("serialNo"), softPackageId,
                        AppUtils.getSoftVersion(adasManager.context, softPackageId));
                // Stored in the shared constant before the existence check, so the path is set
                // even when the library is not on disk yet.
                DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
                // 诊断库已存在
                if (StoragePaths.exists(libPath)) {
                    callback.onSuccess2(10);
                    return;
                }
                callback.onSuccess2(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uses the view's tag as a state flag: 1 means the selector is disabled, 2 means it shows a
     * down arrow and handles clicks. A list with fewer than two items always disables it. A longer
     * list re-enables it only from state 1, so an untagged view keeps its layout drawable and the
     * listener from initViews. For example, one model sets tag 1, and a later list of three
     * restores the arrow and sets tag 2.
     */
    void updateSpinnerState(TextView editText, ArrayList<String> list) {
        if (list.size() < 2) {
            editText.setCompoundDrawables(null, null, null, null);
            editText.setOnClickListener(null);
            editText.setTag(1);
            return;
        }
        if (editText.getTag() != null && (Integer) editText.getTag() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.matco_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            editText.setCompoundDrawables(null, null, drawable, null);
            editText.setOnClickListener(VehiclesInfoCheckFragment.this);
            editText.setTag(2);
        }
    }

    /**
     * Unregisters this fragment from the host interfaces set in onActivityCreated. Called from
     * onDestroyView and from the back key, so the host keeps no reference after leaving.
     */
    final void releaseCallbacks() {
        if (goloCallback != null) {
            goloCallback.setActivityCallback(null);
        }
        if (diagnoseCallback != null) {
            diagnoseCallback.setDialogListener((DiagnoseFragmentListener) null);
        }
    }

    /**
     * 保存记录
     */
    private void saveRecord() {
        Bundle bundle = new Bundle();
        bundle.putString("autoCode", packageId);
        bundle.putString("market_car_model", model);
        bundle.putString("year", year);
        bundle.putString("displacement", displacement);
        bundle.putString("gearBox", gearBox);
        bundle.putString("carVender", carVender);
        bundle.putString("carBrand", brand);
        bundle.putString("diag_car_model", diagCarModel);
        bundle.putString("plate", plate);
        bundle.putString("vin", vin);
        // 这里只需要保存基本信息
        VehicleRecord vehicleRecord = new VehicleRecord();
        vehicleRecord.setVin(vin);
        vehicleRecord.setPlate(plate);
        vehicleRecord.setPackage_id(packageId);
        vehicleRecord.setModel(model);
        vehicleRecord.setYear(year);
        vehicleRecord.setCar_brand(brand);
        vehicleRecord.setDiagnose_model(diagCarModel);
        vehicleRecord.setVender(carVender);
        vehicleRecord.setDisplacement(displacement);
        vehicleRecord.setTrans(gearBox);
        // 保存记录
        HistoryManager2.getInstance(mContext).addRecord(vehicleRecord);
    }

    /**
     * 检查车辆软件包是否已经购买
     */
    private void checkPurchaseStatus(boolean checkOnlyByVin, int diagnoseMode) {
        SoftPackage carSoftPackage = PackageAreaKeys.getInstance(mContext).getSoftPackage(packageId, "");
        if (!carSoftPackage.installed) { // 未安装
            downloadSoftware();
            return;
        }

        saveRecord();// 保存记录
        // More than one candidate means the user could choose, so the chosen model, year and
        // vendor are uploaded together with the VIN.
        if (autoCodeList != null && autoCodeList.size() > 1) {
            VinAutoCodeTask vinAutoCodeTask = new VinAutoCodeTask(mContext);
            vinAutoCodeTask.uploadVehicleSelection(vin, model, year, carVender);
        }

        int returnCode;
        if (checkOnlyByVin) {
            returnCode = AppUtils.checkPurchase(getActivity(), packageId, "");
        } else {
            returnCode = AppUtils.checkPurchaseForMode(getActivity(), "", packageId,
                    diagnoseMode);
        }
        switch (returnCode) {
            case 2:
                // 该软件未购买
                Logger.debug("haizhi", "该软件未购买 AreaId：" + carSoftPackage.areaId);
                showNotPurchasedDialog(getString(R.string.did_not_purchase_this_car_software),
                        carSoftPackage.areaId);
                break;
        }
    }

    static void startPurchaseCheck(VehiclesInfoCheckFragment fragment, int mode) {
        fragment.checkPurchaseStatus(false, mode);
    }

    /**
     * Result 10 runs the purchase check with mode 10; any other result starts the download. These
     * are the two values that handleDVRMode reports.
     */
    static void showDownloadTip(VehiclesInfoCheckFragment fragment, int result) {
        if (result == 10) {
            fragment.checkPurchaseStatus(false, 10);
        } else {
            fragment.downloadSoftware();
        }
    }

    /**
     * Keeps at most one not-purchased dialog open; showNotPurchasedDialog dismisses the previous
     * one before creating the next.
     */
    ConfirmDialog dialog;

    /**
     * The confirm button's listener gets the area id, which is null when the dialog comes from
     * showPurchaseTip.
     */
    private void showNotPurchasedDialog(String title, String areaId) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new ConfirmDialog(getActivity(),
                getString(R.string.dialog_title_default), title, true, (byte)0);
        dialog.setPositiveButton(R.string.btn_confirm, false, new CarIconNavigateClickListener(this, areaId));
        dialog.show();
    }

    static void showPurchaseTip(VehiclesInfoCheckFragment fragment, String message) {
        fragment.showNotPurchasedDialog(message, null);
    }

    /**
     * 显示多个包的dialog
     */
    private void showPackageChooser(String[] type, AdapterView.OnItemClickListener l) {
        if (type == null) {
            return;
        }
        List<SoftPackage> list = new ArrayList<>();
        int length = type.length;
        int i = 0;
        while (i < length) {
            String packageId = type[i];
            if (!DeviceUtils.isEmpty(packageId)) {
                if (packageId.equalsIgnoreCase("ECUAID")) {
                    SoftPackage softPackage = new SoftPackage();
                    softPackage.softName = mContext.getResources().getString(R.string.other_name);
                    softPackage.displayName = softPackage.softName;
                    softPackage.softPackageId = packageId;
                    softPackage.installed = Boolean.TRUE;
                    list.add(softPackage);
                } else {
                    list.add(PackageAreaKeys.getInstance(mContext).getSoftPackage(packageId.toUpperCase(), ""));
                }
            }
            i++;
        }
        // Dismisses a chooser that is still open so only one is shown at a time.
        if (listDialog != null) {
            listDialog.dismiss();
        }
        listDialog = new PackageSelectDialog(mContext, list, l);
        listDialog.setCancelable(false);
        listDialog.show();
    }

    /**
     * Resolves the package from autoCode on every tap, so repeated taps start again from the
     * current selection. In mode 0, any id other than "ECUAID" is resolved again using the serial
     * number and VIN. A comma-separated result opens the chooser with the requested mode and stops
     * here. A single id either triggers the download or goes on to handleMode.
     */
    private void confirmSelection(int mode) {
        Logger.debug("haizhi", "确认选择信息" + " DIAGNOSE_MODE:" + diagnoseMode + " AutoCode:" + autoCode
                + " m_Brand:" + brand + " m_Model:" + model + " m_Diag_car_model:" + diagCarModel
                + " m_Year:" + year + " m_GearBox:" + gearBox + " m_Displacement:" + displacement
                + " m_CarVender:" + carVender + " m_PackageID:" + packageId);
        packageId = DiagnoseManager.resolveSoftPackage(mContext, autoCode);

        // 非ECUAID版本，诊断模式下重新获取软件包
        if (!"ECUAID".equalsIgnoreCase(packageId) && diagnoseMode == 0) {
            StoragePaths path = new StoragePaths(mContext);
            String otherNewPackageName = packageId;
            packageId = path.resolvePackageId(PreferenceHelper.getInstance(mContext)
                    .getString("serialNo"), otherNewPackageName, vin);
        }
        // Several ids, such as "A,B", mean several package versions fit the vehicle, so the user
        // has to choose one.
        if (!DeviceUtils.isEmpty(packageId) && packageId.contains(",")) {
            // 返回的 package 为多个版本号
            showPackageChooser(packageId.split(","),
                    new VehicleItemSelectListener(this, mode));
            return;
        }

        SoftPackage sPackage = PackageAreaKeys.getInstance(mContext).getSoftPackage(packageId, "");

        if (!sPackage.installed) {
            downloadSoftware();
            return;
        }
        handleMode(mode);
    }

    /**
     * With no extra bundle, only the VIN and plate texts and the shared VIN constant are set. With
     * a bundle, the demo, corrected and scanned-plate keys pick which panels show, in that order
     * of priority. The VIN is always taken from the bundle. Other fields are filled only while
     * still empty, so selections made with the selectors survive a rebuild.
     */
    private void initData() {
        diagnoseBundle = DiagnoseManager.getInstance().extraBundle;
        if (diagnoseBundle != null) {
            if (diagnoseBundle.containsKey("diagnose_mode")) {
                diagnoseMode = diagnoseBundle
                        .getInt("diagnose_mode");
            }
            // The demo key only has to be present; its value is not read.
            densoDemo = diagnoseBundle.containsKey("isDensoDemo");
            if (densoDemo) {
                vinCheckLayout.setVisibility(View.GONE);
                diagButtonsAlias.setVisibility(View.VISIBLE);
                plate = diagnoseBundle.getString("plate");
                Logger.debug("XEE", "电装DEMO演示 DIAGNOSE_MODE：" + diagnoseMode);
            } else if (diagnoseBundle.containsKey("corrected")) {
                Logger.debug("XEE", "VIN 矫正之后进来的 ");
                diagButtonsAlias.setVisibility(View.VISIBLE);
                correctIcon.setVisibility(View.VISIBLE);
                correctedText.setVisibility(View.VISIBLE);
                vinCheckLayout.setVisibility(View.GONE);

                Logger.debug("XEE", "VIN 矫正之后进来的  DIAGNOSE_MODE：" + diagnoseMode);
            } else if (diagnoseBundle.containsKey("isScanPlateIN")) {
                Logger.debug("XEE", "扫描车牌直接进入的 ");
                // Clears the stored scan result so a later entry does not see this plate scan
                // again.
                DiagnoseManager.getInstance().scanPlateResult = "";

                diagButtonsAlias.setVisibility(View.GONE);
                cameraButton.setVisibility(View.INVISIBLE);
                vinCheckLayout.setVisibility(View.VISIBLE);
            }
            // Applied after the key-based branches, so a confirmed VIN overrides any layout those
            // branches chose.
            if (vinConfirmed) {// 点击确认按钮进入
                vinCheckLayout.setVisibility(View.GONE);
                correctIcon.setVisibility(View.VISIBLE);
                diagButtonsAlias.setVisibility(View.VISIBLE);
            }

            vin = diagnoseBundle.getString("vin");

            if (DeviceUtils.isEmpty(packageId)) {
                packageId = diagnoseBundle
                        .getString("autoCode");
                autoCode = packageId;
            }
            if (DeviceUtils.isEmpty(plate)) {
                plate = diagnoseBundle.getString("plate");
            }
            if (DeviceUtils.isEmpty(brand)) {
                brand = diagnoseBundle.getString("carBrand");
            }
            if (DeviceUtils.isEmpty(model)) {
                model = diagnoseBundle.getString("market_car_model");
            }
            if (DeviceUtils.isEmpty(year)) {
                year = diagnoseBundle.getString("year");
            }
            if (DeviceUtils.isEmpty(carVender)) {
                carVender = diagnoseBundle.getString("carVender");
            }
            if (DeviceUtils.isEmpty(diagCarModel)) {
                diagCarModel = diagnoseBundle.getString("diag_car_model");
            }
            if (DeviceUtils.isEmpty(gearBox)) {
                gearBox = diagnoseBundle.getString("gearBox");
            }
            if (DeviceUtils.isEmpty(displacement)) {
                displacement = diagnoseBundle.getString("displacement");
            }

            // A plate that is already known hides the camera button; it is made invisible rather
            // than removed, so the layout keeps its space.
            if (!TextUtils.isEmpty(plate)) {
                cameraButton.setVisibility(View.INVISIBLE);
            }
            brandText.setText(brand);
            modelText.setText(model);
            yearText.setText(year);
            vinInfoText.setText(vin);
            vinCheckText.setText(vin);
            plateText.setText(plate);
            // The selector lists only take candidates with a non-empty auto code. Entries without
            // one stay in autoCodeList, so refreshModelsForBrand and updateCarInfo can still match
            // them.
            autoCodeList = diagnoseBundle.getParcelableArrayList("vehicles_list");
            if (autoCodeList != null) {
                Logger.debug("XEE", " VehiclesInfoCheckFragment initData:" + packageId + " size:" + autoCodeList.size()
                        + " m_CarVender" + carVender);
                for (AutoCodeBean autoCode : autoCodeList) {
                    if (!DeviceUtils.isEmpty(autoCode.getAutoCode())) {
                        if (!brandList.contains(autoCode.getCarBrand())) {
                            brandList.add(autoCode.getCarBrand());
                        }
                        if (!modelList.contains(autoCode.getCarModel())) {
                            modelList.add(autoCode.getCarModel());
                        }
                        if (!yearList.contains(autoCode.getYear())) {
                            yearList.add(autoCode.getYear());
                        }
                    }
                }
            }
            updateSpinnerState(brandText, brandList);
            updateSpinnerState(modelText, modelList);
            updateSpinnerState(yearText, yearList);
        }
        // Runs with or without a bundle, so the shared VIN constant always matches the VIN shown.
        DiagnoseConstants.VIN_CODE = vin;
        vinInfoText.setText(vin);
        vinCheckText.setText(vin);
        plateText.setText(plate);
        DiagnoseManager.getInstance().currentFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment";
        Logger.info("haizhi", "--进入智能诊断车型检查界面  传递的类型是---"
                + diagnoseMode + "  是否数据采集:" + dataCollectMode + " packageID:" + packageId);
    }

    /**
     * Request codes that tell the scan and type-selection results apart in
     * onActivityResult.
     */
    private final int scanPlateRequestCode = 4866;
    private final int requestCodeSelectType = 4871;
    private final int scanVinRequestCode = 0x2101;
    private final int repairRequestCode = 0x2102;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == scanPlateRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = result.getExtras();
                if (bundle != null) {
                    plate = bundle.getString("result");
                    DiagnoseConstants.LICENSEPLATE = plate;
                    DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                    PlateImageUploadTask plateTask = new PlateImageUploadTask(getActivity());
                    plateTask.upload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                    plateText.setText(plate);
                }

            }
        } else if (requestCode == requestCodeSelectType) {
            selectingType = false;
            if (resultCode == Activity.RESULT_OK && result.hasExtra("type")) {
                DiagnoseManager.getInstance().selectedType = result.getIntExtra("type", 0);
                checkPurchaseStatus(result.getIntExtra("type", 0) != 0, 1);
            }
        }
    }

    @Override
    public final long getCallbackId() {
        return 0;
    }

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataCollectMode = DiagnoseManager.getInstance().dataCollect;
        cloudMode = DiagnoseManager.getInstance().cloudMode;
        // get call-back interface of Golo connection
        try {
            goloCallback = (GoloActivityHost) getActivity();
            if (goloCallback != null) {
                goloCallback.setActivityCallback(this);
            }
            diagnoseCallback = (DiagnoseContainer) getActivity();
            if (diagnoseCallback != null) {
                diagnoseCallback.setDialogListener(this);
            }
        } catch (Exception e) {
            Logger.info("XEE", "infaceFragmentParent Error:"
                    + e.toString());
        }
        autoDetectEnabled = PreferenceHelper.getInstance(mContext).getBoolean(
                "is_enable_license_plate_auto_detect", false);

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setTitle(R.string.Historical_records_title_txt);
        setBottomMenuVisibility(false);
        DiagnoseManager.getInstance();
        // Removes any repair record fragment still attached before this screen builds its views.
        DiagnoseManager
                .detachFragment(getActivity(), RepariRecordFragment.class.getName());
        initViews();
        DiagnoseManager.getInstance().vehicleInfoShowing = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if ((getArguments() != null)
                && (getArguments().containsKey("diagnose_mode"))) {
            diagnoseMode = getArguments().getInt(
                    "diagnose_mode");
        }
        DiagnoseViewManager.getInstance().setShowing(getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // 无法启动车牌识别时给出提示
                boolean install = DeviceUtils.startLicensePlateScan(getActivity(),
                        scanPlateRequestCode, 1);
                if (!install) {
                    AppUtils.showToast(getActivity(),
                            getActivity().getString(R.string.license_plate_scanapk));
                }
                break;
            case R.id.btn_diagnose:
                confirmSelection(MODE_CHECK);
                break;
            case R.id.btn_vin_check:
                DiagnoseManager.getInstance().currentFragmentName = DiagnoseManager.autoDiagnoseFragmentName;
                Bundle bundle = new Bundle();
                bundle.putString("license_plate", plate);
                bundle.putInt("diagnose_mode", diagnoseMode);
                deleteAndAddFragment(DiagnoseManager.autoDiagnoseFragmentName,
                        bundle);
                break;
            case R.id.btn_repair_record:
                confirmSelection(MODE_REPAIR);
                break;
            case R.id.tv_spinner_brand:
                // 品牌选择
                spinnerDialog = new SerialNoPopupMenu(mContext);
                spinnerDialog.popupWidth = brandText.getWidth();
                spinnerDialog.onItemClickListener = new VehicleModelClickListener(this);
                spinnerDialog.show(brandText, brandList);
                break;
            case R.id.tv_spinner_model:
                // 车型选择
                spinnerDialog = new SerialNoPopupMenu(mContext);
                spinnerDialog.popupWidth = modelText.getWidth();
                spinnerDialog.onItemClickListener = new VehicleSubModelClickListener(this);
                spinnerDialog.show(modelText, modelList);
                break;
            case R.id.tv_spinner_year:
                // 年款选择
                spinnerDialog = new SerialNoPopupMenu(mContext);
                spinnerDialog.popupWidth = yearText.getWidth();
                spinnerDialog.onItemClickListener = new VehicleYearClickListener(this);
                spinnerDialog.show(yearText, yearList);
                break;
            case R.id.btn_vin_confirm:
                vinCheckLayout.setVisibility(View.GONE);
                diagButtonsAlias.setVisibility(View.VISIBLE);
                correctIcon.setVisibility(View.VISIBLE);
                vinConfirmed = true;
                break;
            case R.id.second_hand_car:
                SecondHandCarHelper.open(getActivity(), vin, year);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCallbacks();
        DiagnoseManager.getInstance().vehicleInfoShowing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MainActivity.isBusy()) {
                return false;
            }
            releaseCallbacks();
            if (DiagnoseManager.getInstance().isEntry(
                    DiagnoseManager.entryFlag)) {
                CloudVehicleHelper.leaveDiagnoseActivity(VehiclesInfoCheckFragment.this.getActivity(),
                        true);
            } else {
                DiagnoseManager.getInstance().reset();
                CloudVehicleHelper.leaveDiagnoseActivity(VehiclesInfoCheckFragment.this.getActivity(),
                        false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
