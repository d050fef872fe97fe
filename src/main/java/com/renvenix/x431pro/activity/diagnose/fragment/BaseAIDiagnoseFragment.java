/*
 * Drives automatic vehicle identification before a diagnosis. An auto search reports a VIN and
 * candidate software packages, and the VIN is then looked up for vehicle details. The chosen
 * package is checked for download, upgrade and purchase status before the subclass shows its main
 * diagnose screen or the flow moves to VehiclesInfoCheckFragment. Control enters through the
 * container's listener callbacks (onAutoSearchStarted, onAutoSearchResult, getVinByAutoSearch,
 * onConnectStateChanged, onStatusChanged) and through onActivityResult for manual VIN entry and
 * soft selection. State is shared through the vehicle fields here, the DiagnoseManager singleton,
 * DiagnoseConstants statics and the handler's pending timeout message. onAttach must run before
 * onActivityCreated, which uses the container it stores.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.model.AutoSearchResult;
import com.renvenix.common.utils.model.AutoSearchSoftInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.socket.report.DiagnoseReport;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForADAS;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.diagnose.callback.StateListener;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.SoftSelectDialog;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the UI hooks declared abstract below; this class owns the identification flow
 * and registers itself with the host activity as dialog, state and activity-result listener.
 */
public abstract class BaseAIDiagnoseFragment extends BaseFragment implements StateListener, DiagnoseFragmentListener, ActivityCallback {
    /**
     * Last parsed auto search result; handleVehicleInfoResult reads its soft info list to fill an
     * empty model or year.
     */
    AutoSearchResult autoSearchResult;
    /**
     * Created in onAttach; in default mode checkSoftPackage uses it to resolve the package id from
     * serial number, package id and VIN.
     */
    StoragePaths vinHelper;
    /**
     * Vehicle details gathered during identification start as empty strings rather than null; they
     * are copied into the VehicleRecord and into the bundle passed to VehiclesInfoCheckFragment.
     */
    protected String vin = "";
    protected String plate = "";
    protected String carBrand = "";
    String camshaft;
    protected String model = "";
    String displacement;
    protected String year = "";
    protected String softPackageId = "";
    protected String engine = "";
    protected String softTag = "";
    String cylinders;
    /**
     * Set on the first reported connection; onConnectStateChanged filters events with it, and
     * onKeyDown uses it to decide whether to ask before exiting.
     */
    protected boolean connected = false;
    protected boolean fromExternal = false;
    protected boolean cloudEnabled = false;
    protected boolean yearUpdated = false;
    protected boolean modelUpdated = false;
    /**
     * Default input type for AppUtils.openInputMode; onAttach replaces it with the input_type
     * argument when one is present.
     */
    private String inputType = "8";
    /**
     * True between onPause and onResume; showVinInputDialog only shows the input while this is
     * false, and onResume shows any dialog kept meanwhile.
     */
    private boolean paused = false;
    /**
     * Attached as obj of the timeout message; onAutoSearchStarted compares against this same text
     * to choose the delay.
     */
    private final String timeoutTag = "AUTOSEARCH_TIME_OUT";
    /**
     * The auto search timeout message, which removeMessages cancels by this value.
     */
    protected final int msgAutoSearchTimeout = 8448;
    private final int msgSoftCheck = 8449;
    private final int msgSoftDownload = 8450;
    /**
     * When true, checkSoftPackage and handleVehicleInfoResult skip the package checks and go
     * straight to VehiclesInfoCheckFragment.
     */
    boolean carSelectFlow = false;
    String packageAreaId;
    /**
     * Set in onActivityCreated when the fragment is opened with a license_plate argument.
     */
    boolean fromVinCorrection = false;
    /**
     * Set when a plate cached in DiagnoseManager was taken over; lets handleVehicleInfoResult go
     * to the vehicle info screen even when plate input is enabled.
     */
    boolean plateFromHome = false;
    /**
     * Mode from the diagnose_mode argument; 0 is the default mode, while 9, 10 and 13 take
     * separate branches in handleVehicleInfoResult, and 10 also routes to the ADAS car screen when
     * no VIN is found.
     */
    int diagnoseMode = 0;
    /**
     * Read from preferences in onActivityCreated and passed to vinHelper.resolvePackageId.
     */
    String serialNo = "";
    /**
     * Copied from DiagnoseManager.isDeviceOnline in onActivityCreated; when true the model and
     * year fill-in is skipped and the vehicle query receives 1 instead of 0.
     */
    boolean collectData = false;
    /**
     * Request code matched in onActivityResult for a manually entered VIN.
     */
    private final int requestVinInput = 4865;
    /**
     * Request code of the soft selection, which onActivityResult matches on.
     */
    private final int requestSoftSelect = 4866;
    protected boolean pending = false;
    /**
     * At most one VIN dialog is kept: showVinInputDialog closes the previous one first, and
     * onPause and onResume close and reshow it.
     */
    VinEntryDialog vinInputDialog;
    /**
     * Carries the delayed auto search timeout message; the paths that settle the search remove it
     * so the timeout does not fire after the flow has moved on.
     */
    protected Handler handler = new AutoSearchHandler(this);
    /**
     * Shown when several candidate packages are found; any previous one is dismissed before a new
     * list replaces it.
     */
    SoftSelectDialog softSelectDialog = null;
    /**
     * Shared by the not-purchased dialog, showMessageDialog and the exit prompt in onKeyDown; the
     * first two dismiss any previous one before creating theirs.
     */
    ConfirmDialog errorDialog;
    /**
     * Display name of the current package, taken from the package info in checkSoftPackage or
     * looked up in handleSoftStatus when still empty.
     */
    String softName;
    /**
     * Host activity as DiagnoseContainer, set in onAttach; onActivityCreated registers this
     * fragment on it without a null check.
     */
    protected DiagnoseContainer callback = null;
    /**
     * Auto search timeout delays in milliseconds; onAutoSearchStarted picks one of them.
     */
    private final int shortTimeout = 10000;
    private final int longTimeout = 30000;
    /**
     * Host activity as GoloActivityHost when it implements that type; it receives this fragment as
     * activity callback until onDestroyView clears it.
     */
    private GoloActivityHost goloHost = null;

    /**
     * Replaces any open VIN dialog with a new one; while paused the dialog is only created, and
     * onResume shows it later.
     */
    private void showVinInputDialog() {
        if (vinInputDialog != null) {
            vinInputDialog.closeDialog();
            vinInputDialog = null;
        }
        vinInputDialog = new VinInputDialogImpl(this, mContext, getString(R.string.vin_input));

        vinInputDialog.applyButtonBackground(2);
        if (!paused) vinInputDialog.showInput();
    }

    /**
     * With a VIN, schedules the delayed check; without one, cancels the timeout and shows the main
     * screen without clearing it.
     */
    final void checkVinAndProceed() {
        if (!DeviceUtils.isEmpty(vin)) {
            delayVinCheck();
        } else {
            handler.removeMessages(msgAutoSearchTimeout);
            showDiagnoseMain(false);
        }
    }

    private boolean isDefaultMode() {
        return diagnoseMode == 0;
    }

    /**
     * Handles a package that is not downloaded, in priority order: a blocked download chain shows
     * a tip; the package already being upgraded is not downloaded again; no network or no login
     * falls back to the delayed check; when hasUpgradePackage holds, the soft status is updated
     * and the main screen shown; otherwise DiagnoseManager checks the upgrade version and reports
     * through UpgradeCallbackImpl.
     */
    final void checkSoftwareDownload() {
        if (AppUtils.isDownloadChainBlocked(mContext)) {
            ConfirmDialog dialog = new AIDiagnoseMenuDialog(this, mContext);
            dialog.setTitle(R.string.common_title_tips);
            dialog.setMessageText(R.string.soft_not_download_chain);
            dialog.setNegativeButton(com.renvenix.location.R.string.confirm, true, null);
            dialog.show();
        } else if (DeviceUtils.formatSoftId(softPackageId).equals(DiagnoseManager.getInstance().lastUpgradePackage)) {
            Logger.debug("XEE", "AI正在下载:" + softPackageId + "不再新开下载线程");
            DiagnoseManager.getInstance().isDiagStarted = false;
            if (diagnoseMode == 0) {
                delayVinCheck();
            } else {
                DiagnoseManager.getInstance().showUpgradeDialog(createUpgradeCallback(), false);
            }
        } else if (!NetworkUtils.isNetworkAvailable(mContext) || !PermissionChecker.checkLogin(mContext, 0)) {
            delayVinCheck();
        } else if (DiagnoseManager.getInstance().hasUpgradePackage(DeviceUtils.formatSoftId(softPackageId))) {
            AppUtils.updateSoftStatus(getActivity(), softPackageId);
            handler.removeMessages(msgAutoSearchTimeout);
            showDiagnoseMain(false);
        } else {
            DiagnoseManager instance = DiagnoseManager.getInstance();
            String s = DeviceUtils.formatSoftId(softPackageId);
            UpgradeCallback upgradeCallback = createUpgradeCallback();
            boolean isTypeZero = diagnoseMode == 0;
            // The serial number is read from preferences here rather than from the serialNo field;
            // the last argument says whether this is the default mode.
            instance.checkUpgradeVersion(mContext, PreferenceHelper.getInstance(mContext).getString("serialNo"), s, upgradeCallback, isTypeZero);
        }
    }

    private UpgradeCallback createUpgradeCallback() {
        return new UpgradeCallbackImpl(this);
    }

    /**
     * Maps the code from AppUtils.getSoftStatus for the given status: 1 shows the main screen, 2
     * shows a non-cancelable not-purchased dialog, and any other code leaves the screen as it is.
     */
    private void handleSoftStatus(int softStatus) {
        switch (AppUtils.getSoftStatus(getActivity(), "", softPackageId, softStatus)) {
            case 1:
                showDiagnoseMain(false);
                break;
            case 2:
                // When no name was stored yet, it is taken from the package table by package id.
                if (TextUtils.isEmpty(softName))
                    softName = PackageAreaKeys.getInstance(mContext).getSoftPackage(softPackageId, "").softName;
                Logger.debug("haizhi", "未购买:" + softName);
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                errorDialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.did_not_purchase_this_car_software), false, (byte) 0);
                errorDialog.setPositiveButton(R.string.btn_confirm, false, new ErrorConfirmClickListener(this));
                errorDialog.setCancelable(false);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
                break;
        }
    }

    /**
     * Shows a message with one confirm button that cannot be dismissed with back; unlike the
     * not-purchased dialog it does not set canceled-on-touch-outside.
     */
    void showMessageDialog(String message) {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        errorDialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), message, true, (byte) 0);
        errorDialog.setPositiveButton(R.string.btn_confirm, false, new ErrorConfirmClickListener(this));
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * Continues once vehicle info is known; skipSoftCheck lets a caller show the main screen
     * without the purchase check. With both package and VIN it routes by mode; otherwise the user
     * picks a package, through an activity when the device is online or through openSoftSelection.
     */
    void handleVehicleInfoResult(boolean skipSoftCheck) {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (!DeviceUtils.isEmpty(softPackageId) && !DeviceUtils.isEmpty(vin)) {
            // Fill in model and year from the auto search result when the VIN lookup left them empty
            if (!collectData && autoSearchResult != null && autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
                for (AutoSearchSoftInfo softInfo : autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                    // Only the entry for the current package is used, and the loop breaks right
                    // after it.
                    if (!softInfo.getSoftID().equalsIgnoreCase(softPackageId)) {
                        continue;
                    }
                    boolean updated = false;
                    if (DeviceUtils.isEmpty(model)) {
                        model = softInfo.getModel();
                        updated = true;
                    }
                    if (DeviceUtils.isEmpty(year)) {
                        year = softInfo.getYear();
                        updated = true;
                    }
                    // The record is saved only when a field was filled; for example, an empty
                    // model with a matching entry that has one sets updated and writes the full
                    // VehicleRecord.
                    if (updated && !DeviceUtils.isEmpty(vin)) {
                        VehicleRecord vinInfo = new VehicleRecord();
                        vinInfo.setVin(vin);
                        vinInfo.setPlate(plate);
                        vinInfo.setPackage_id(softPackageId);
                        vinInfo.setModel(model);
                        vinInfo.setYear(year);
                        vinInfo.setCar_brand(carBrand);
                        vinInfo.setEngine(engine);
                        vinInfo.setCylinders(cylinders);
                        vinInfo.setCamshaft(camshaft);
                        vinInfo.setDisplacement(displacement);
                        Logger.debug("XEE", "力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：" + vin
                                + " m_PackageID:" + softPackageId + " " + plate + " m_Brand:" + carBrand + " " + model + " " + year);
                        HistoryManager2.getInstance(mContext).saveVehicleRecord(vinInfo);
                    }
                    break;
                }
            }
            // In mode 13 nothing further happens in this branch.
            if (diagnoseMode != 13) {
                // The vehicle info screen is used when plate input is off or the plate came from
                // home, the mode is neither 9 nor 10, and vehicle info is not disabled; otherwise
                // the mode 10, skip and status checks below apply.
                if (!AppUtils.isPlateInputEnabled(mContext) || plateFromHome) {
                    if (diagnoseMode != 9 && diagnoseMode != 10 && !AppUtils.isVehicleInfoDisabled(mContext)) {
                        // ECUAID without a brand gets ECUAID as its brand, which later becomes an
                        // empty car series in the report.
                        if ("ECUAID".equalsIgnoreCase(softPackageId) && DeviceUtils.isEmpty(carBrand)) {
                            carBrand = "ECUAID";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("vin", vin);
                        bundle.putString("plate", plate);
                        bundle.putString("carBrand", carBrand);
                        bundle.putString("market_car_model", model);
                        bundle.putString("year", year);
                        bundle.putString("engine", engine);
                        bundle.putString("displacement", displacement);
                        bundle.putString("cylinders", cylinders);
                        bundle.putString("camshaft", camshaft);
                        bundle.putString("autoCode", softPackageId);
                        bundle.putInt("diagnose_mode", diagnoseMode);
                        // In the car select flow only the package id is passed on through
                        // fragmentExtras, and the bundle is not used.
                        if (carSelectFlow) {
                            DiagnoseManager.getInstance().nextFragmentName = VehiclesInfoCheckFragment.class.getName();
                            DiagnoseManager.getInstance().fragmentExtras.putString("autoCode", softPackageId);
                            deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), null);
                            return;
                        }
                        DiagnoseManager manager = DiagnoseManager.getInstance();
                        String packageId = softPackageId;
                        String brand = carBrand;
                        // Starts a fresh report before opening the info screen: system data is
                        // cleared, existing vehicle info is marked not updated, the report is
                        // created if needed, given type and package, and restarted.
                        DiagnoseProcessInfoUtil.getInstance().clearAllSystemData();
                        if (manager.vehicleInfo != null) manager.vehicleInfo.setUpdata(false);
                        if (manager.diagReport == null) {
                            manager.diagReport = new DiagnoseReport();
                        }
                        manager.diagReport.setReport_type("CCC");
                        manager.diagReport.setPackageId(packageId);
                        // Brand fallback chain: carBrand, then the car series name for the
                        // package, then the package id itself; an empty brand with no series name
                        // for package X gives car series X.
                        if (DeviceUtils.isEmpty(brand)) {
                            brand = AppUtils.getCarSeriesName(manager.context, packageId);
                            if (TextUtils.isEmpty(brand)) {
                                brand = packageId;
                            }
                        }
                        String carSeries = "ECUAID".equals(brand) ? "" : brand;
                        manager.diagReport.setCar_series(carSeries);
                        manager.setReportStarted(false);
                        manager.startReport();
                        manager.extraBundle = bundle;
                        deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), bundle);
                        return;
                    }
                }
                // Mode 10 points DIAGNOSE_LIB_PATH at the installed package version; a valid path
                // checks status with 10, a missing one with 1.
                if (diagnoseMode == 10) {
                    StoragePaths storagePaths = new StoragePaths(mContext);
                    String serial = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                    String version = AppUtils.getSoftVersion(mContext, softPackageId);
                    DiagnoseConstants.DIAGNOSE_LIB_PATH = storagePaths.getDiagnoseLibPath(serial, softPackageId, version);
                    if (StoragePaths.isValidPath(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                        handleSoftStatus(10);
                        return;
                    }
                    handleSoftStatus(1);
                    return;
                }
                if (skipSoftCheck) {
                    showDiagnoseMain(false);
                    return;
                }
                // Default path: remember the next fragment, then let handleSoftStatus act on the
                // purchase status.
                DiagnoseManager.getInstance().nextFragmentName = VehiclesInfoCheckFragment.class.getName();
                handleSoftStatus(9);
            }
        } else if (DiagnoseManager.getInstance().isDeviceOnline) {
            Intent intent;
            if (AppUtils.isExternalLauncher()) {
                ComponentName name = new ComponentName(AppUtils.getLauncherPackage(mContext), GDApplication.getLauncherClassName());
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setComponent(name);
            } else {
                intent = new Intent(mContext, GoloFunctionActivity.class);
            }
            intent.setAction("ACTION_SELECT_DATA_SOFT");
            // The request code equals requestSoftSelect, so the result arrives in
            // onActivityResult's soft-select case.
            getActivity().startActivityForResult(intent, requestSoftSelect);
        } else {
            openSoftSelection();
        }
    }

    /**
     * Entry point once a package id may be known: it turns auto diagnose off, resolves the id,
     * then offers a choice between several packages or checks the single package's download state.
     * It returns at once when the fragment is not added, since the steps need its context and
     * resources.
     */
    void checkSoftPackage() {
        if (!isAdded()) {
            return;
        }
        DiagnoseManager.getInstance().setAutoDiagnose(false);
        // No package yet: hide progress and wait for the delayed check instead.
        if (DeviceUtils.isEmpty(softPackageId)) {
            showProgress(false);
            delayVinCheck();
            return;
        }
        showProgress(true);
        if (carSelectFlow) {
            DiagnoseManager.getInstance().nextFragmentName = VehiclesInfoCheckFragment.class.getName();
            deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), null);
            return;
        }
        DiagnoseManager.getInstance();
        // In default mode the id is resolved twice: first by DiagnoseManager, then by vinHelper
        // using serial number and VIN.
        softPackageId = DiagnoseManager.resolveSoftPackage(mContext, softPackageId);
        if (isDefaultMode()) {
            softPackageId = vinHelper.resolvePackageId(serialNo, softPackageId, vin);
        }
        // Several candidate packages: let the user pick one
        if (!DeviceUtils.isEmpty(softPackageId) && softPackageId.contains(",")) {
            // Empty parts are skipped, so "A,,B" yields two entries, A and B.
            String[] softIds = softPackageId.split(",");
            CarSoftItemClickListener selectListener = new CarSoftItemClickListener(this);
            if (softIds != null) {
                List<SoftPackage> list = new ArrayList<>();
                for (String softId : softIds) {
                    if (!DeviceUtils.isEmpty(softId)) {
                        String upperId = softId.toUpperCase();
                        SoftPackage info;
                        // In default mode ECUAID is shown as a built-in other entry marked
                        // downloaded, instead of being read from the package table.
                        if (isDefaultMode() && softId.equalsIgnoreCase("ECUAID")) {
                            info = new SoftPackage();
                            info.name = mContext.getResources().getString(R.string.other_name);
                            info.displayName = info.name;
                            info.softPackageId = upperId;
                            info.isDownloaded = Boolean.TRUE;
                        } else {
                            info = PackageAreaKeys.getInstance(mContext).getSoftPackage(upperId, "");
                        }
                        list.add(info);
                    }
                }
                if (softSelectDialog != null) {
                    softSelectDialog.dismiss();
                }
                softSelectDialog = new SoftSelectDialog(mContext, list, selectListener);
                softSelectDialog.setCancelable(false);
                softSelectDialog.show();
            }
            return;
        }
        // Single package: fill an empty brand from its info, then continue to the VIN check if
        // downloaded, else to the download check.
        SoftPackage info = PackageAreaKeys.getInstance(mContext).getSoftPackage(softPackageId, "");
        if (DeviceUtils.isEmpty(carBrand)) {
            carBrand = info.getBrandName(mContext);
        }
        softName = info.softName;
        if (info.isDownloaded) {
            checkVinAndProceed();
            return;
        }
        checkSoftwareDownload();
    }

    /**
     * Drops the reference without closing the dialog.
     */
    void clearVinInputDialog() {
        vinInputDialog = null;
    }

    @Override
    public final void onAutoSearchResult(String jsonStr) {
        // The parsed VIN is stored globally before the flow continues as for a VIN from auto
        // search, with an empty soft tag.
        autoSearchResult = DeviceUtils.parseVinResult(jsonStr);
        DiagnoseConstants.VIN_CODE = autoSearchResult.getVin();
        getVinByAutoSearch(autoSearchResult.getVin(), "", autoSearchResult.getSoftIds());
    }

    @Override
    public final void onStatusChanged(boolean isLoading) {
        if (isLoading) {
            showProgress(true);
        } else {
            showProgress(false);
            handler.removeMessages(msgAutoSearchTimeout);
            showDiagnoseMain(true);
        }
    }

    @Override
    public final void getVinByAutoSearch(String vinCode, String softTag, String softId) {
        Logger.debug("haizhi", "getVinByAutoSearch vin:" + vinCode + " softid:" + softId);
        handler.removeMessages(msgAutoSearchTimeout);
        vin = vinCode;
        softPackageId = softId;
        this.softTag = softTag;
        if (DeviceUtils.isEmpty(vin)) {
            if (diagnoseMode == 10) {
                setVinShown(false);
                DiagnoseManager.getInstance().clearDiagInfo();
                deleteAndAddFragment(CarIconFragmentForADAS.class.getName(), bundle);
            } else {
                showVinInputDialog();
                setVinShown(false);
            }
        } else {
            setVinShown(true);
            // The plate comes from DiagnoseConstants, and the collect flag maps true to 1 and
            // false to 0.
            DiagnoseManager.getInstance().queryVehicleInfo(getActivity(), vin, DiagnoseConstants.LICENSEPLATE, false, collectData ? 1 : 0, new VehicleInfoCallback(this));
        }
    }

    @Override
    public final void onAutoSearchStarted() {
        Message message = new Message();
        message.what = msgAutoSearchTimeout;
        message.obj = timeoutTag;
        int i = shortTimeout;
        if (timeoutTag.equals("AUTOSEARCH_TIME_OUT")) {
            i = longTimeout;
        }
        handler.sendMessageDelayed(message, i);
    }

    /**
     * isClearUI is true after loading ends or on a disconnect, and false after the package checks.
     */
    public abstract void showDiagnoseMain(boolean isClearUI);

    @Override
    public final long getCallbackId() {
        return 0;
    }

    /**
     * Called when the device is offline and a package or VIN is missing, so the user can choose
     * software.
     */
    public abstract void openSoftSelection();

    public abstract void setVinShown(boolean isShown);

    /**
     * Receives the stored connected flag after each connection event that passes the filter in
     * onConnectStateChanged.
     */
    public abstract void updateDiagnoseView(boolean isConnected);

    /**
     * Called on configuration change and on resume.
     */
    public abstract void refreshLayout();

    public abstract void showProgress(boolean isLoading);

    @Override
    public final void onConnectStateChanged(boolean isConnected) {
        if (!connected || !isConnected) {
            if (isConnected) {
                connected = true;
            } else {
                handler.removeMessages(msgAutoSearchTimeout);
                showDiagnoseMain(true);
            }
            updateDiagnoseView(connected);
        }
    }

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestVinInput:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (bd != null) {
                        vin = bd.getString("result");
                    }
                }
                if (vinInputDialog != null) {
                    vinInputDialog = null;
                }
                if (!DeviceUtils.isEmpty(vin)) {
                    AppUtils.saveVinHistory(mContext, vin, "vin_list");
                    setVinShown(true);
                    DiagnoseConstants.VIN_CODE = vin;
                    AppUtils.startVinDiagnose(getActivity(), vin, diagnoseMode);
                    return;
                }
                showVinInputDialog();
                return;
            case requestSoftSelect:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (bd != null) {
                        softPackageId = bd.getString("softpackageid");
                        carBrand = bd.getString("carname_zh");
                        Logger.debug("haizhi", "选择车型信息 m_PackageID:" + softPackageId + "  all:" + bd.toString());
                        delayVinCheck();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Posts DelayedCheckRunnable 500 ms later on a new Handler bound to the calling thread's
     * looper.
     */
    final void delayVinCheck() {
        new Handler().postDelayed(new DelayedCheckRunnable(this), 500);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseManager.getInstance().isActive = true;
        DiagnoseManager.getInstance().setAutoDiagnose(true);
        callback.setDialogListener(this);
        callback.setStateListener(this);
        collectData = DiagnoseManager.getInstance().isDeviceOnline;
        // Auto detect title when supported or for an auto detect product; otherwise Max products
        // get the VIN title and all others intelligent identification.
        setTitle((AppUtils.isSupportAutoDetect(mContext) || GDApplication.isAutoDetectProduct()) ? R.string.auto_detect : (!GDApplication.isMaxProduct() || GDApplication.isAutoDetectProduct()) ? R.string.intelligent_identification_vehicles : R.string.max_vin);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setBottomMenuVisibility(false);
        DiagnoseManager.getInstance().clearDiagInfo();
        Bundle bd = getBundle();
        // A license_plate argument means VIN correction and also supplies the mode; otherwise a
        // plate cached by DiagnoseManager is taken once and cleared so it is not reused.
        if (bd != null && bd.containsKey("license_plate")) {
            DiagnoseConstants.LICENSEPLATE = bd.getString("license_plate");
            diagnoseMode = bd.getInt("diagnose_mode");
            Logger.debug("XEE", "VIN 纠错 车牌:" + DiagnoseConstants.LICENSEPLATE + " model:" + diagnoseMode);
            fromVinCorrection = true;
        } else if (!DeviceUtils.isEmpty(DiagnoseManager.getInstance().cachedPlate)) {
            DiagnoseConstants.LICENSEPLATE = DiagnoseManager.getInstance().cachedPlate;
            DiagnoseManager.getInstance().cachedPlate = "";
            Logger.debug("XEE", "进入智能诊断 车牌是:" + DiagnoseConstants.LICENSEPLATE);
            plateFromHome = true;
        }
        AppUtils.openInputMode(getActivity(), inputType, diagnoseMode);
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        Logger.warn("haizhi", "--进入智能诊断 传递的类型是---" + diagnoseMode + "  是否数据采集:" + collectData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (DiagnoseContainer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            goloHost = (GoloActivityHost) activity;
            if (goloHost != null) {
                goloHost.setActivityCallback(this);
            }
        } catch (Exception e2) {
            Logger.warn("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e2.toString());
        }
        if (getArguments() != null && getArguments().getString("input_type") != null) {
            inputType = getArguments().getString("input_type");
        }
        if (getArguments() != null && getArguments().containsKey("diagnose_mode")) {
            diagnoseMode = getArguments().getInt("diagnose_mode");
        }
        vinHelper = new StoragePaths(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DiagnoseManager.getInstance().setAutoDiagnose(false);
        if (vinInputDialog != null) {
            vinInputDialog.closeDialog();
        }
        if (softSelectDialog != null) {
            softSelectDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (callback != null) {
            callback.setDialogListener(null);
            callback.setStateListener(null);
        }
        if (goloHost != null) {
            goloHost.setActivityCallback(null);
        }
        DiagnoseManager.getInstance().isActive = false;
        Logger.debug("haizhi", "---onDestroyView---");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getAction() == 0) {
            if (MainActivity.isConnected() || connected) {
                errorDialog = new ConfirmDialog(getActivity(), R.string.dialog_diagnose_exit, (byte) 0);
                errorDialog.applyButtonBackground(2);
                errorDialog.setNegativeButton(R.string.no, false, new NoClickListener(this));
                errorDialog.setPositiveButton(R.string.yes, true, new YesClickListener(this));
                errorDialog.show();
            } else {
                ToastUtils.showToast(getActivity(), R.string.connecting_device_tip);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vinInputDialog != null && vinInputDialog.isShowing()) {
            vinInputDialog.closeDialog();
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout();
        if (vinInputDialog != null) {
            vinInputDialog.showInput();
        }
        paused = false;
    }
}
