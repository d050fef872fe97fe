/*
 * Holds the state of one vehicle diagnosis session in a single lazily created instance, and routes
 * a request from a home tile or an outside app to the right diagnosis screen. Entry calls (start,
 * launchDiagnose, startForResult, enterDiagnose) pass through the hire-purchase, permission and
 * login checks to startDiagnose, which calls enterDiagModule. enterDiagModule launches
 * DiagnoseActivity with a "diagnose_flag" intent, and showIconFragment later turns that flag into
 * a switchFragment case that rebuilds the fragment stack. diagnoseType and currentFragmentName are
 * the shared state that most decisions read. The current CarInfo is filled from the static
 * DiagnoseConstants fields and the history database, uploaded by uploadReport or
 * saveAndUploadReport, and handed back to outside callers by finishDiagnose. diagnoseActivity and
 * context must be assigned before any screen, report or broadcast method runs.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.model.AutoSearchResult;
import com.renvenix.common.utils.model.AutoSearchSoftInfo;
import com.renvenix.config.FeatureFlags;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.diagnosemodule.utils.JsonUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.im.fragment.RemoteDefaultFragment;
import com.renvenix.im.service.MessageSender;
import com.renvenix.socket.SocketConfig;
import com.renvenix.x431pro.utils.diagnose.PublicDiagnoseDialogClickListener;
import com.renvenix.x431pro.utils.diagnose.UpgradeDialog;
import com.renvenix.x431pro.utils.diagnose.VehicleInfoReceiver;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.socket.report.DiagnoseReport;
import com.renvenix.socket.remote.RemoteTechInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploader;
import com.renvenix.x431pro.activity.CloudDiagnose.VinQueryTask;
import com.renvenix.x431pro.activity.CloudDiagnose.VinAutoCodeTask;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicle;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleList;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteConfigManager;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentResetForRed;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.diagnose.callback.CloudVehiclesCallback;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoBackgroundDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoCheckFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.module.cloud.manager.CloudSoftManager;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDiagnoseApi;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.remote.model.DiagnoseStatusInfo;
import com.renvenix.x431pro.module.remote.model.RemoteSession;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftInfo;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.file.IniFile;
import com.renvenix.x431pro.utils.file.StorageUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.BaseMessageDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import message.constant.ChatConstants;
import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every field is public, and the activity and the callback classes (VehicleInfoReceiver,
 * VinQueryCallback, UpgradeDialog and others) read and write them directly. A change to what a
 * field means therefore reaches beyond this class.
 */
public final class DiagnoseManager {
    /**
     * Created on the first getInstance call. In this class it is only assigned there, so the same
     * instance carries state from one session to the next until clearDiagInfo or resetDiagState
     * clear it.
     */
    private static DiagnoseManager instance;
    /**
     * Read by switchFragment: with the "vehicles_list" key, case 2 shows VehiclesInfoCheckFragment
     * instead of the auto diagnosis screen. It is also passed as the bundle to
     * HistoricalRecordsFragment in case 10 and when onDiagnoseExit returns to that screen.
     */
    public Bundle extraBundle;
    public DiagnoseCallback diagnoseCallback;
    /**
     * VIN given by an outside caller through setVinAndPlateFromApk, or by updateVin. Null or empty
     * input is stored as "". getReportParams returns it first.
     */
    public String vin;
    /**
     * Plate given by an outside caller or by updateLicensePlate. It is kept apart from
     * DiagnoseConstants.LICENSEPLATE, which is the plate that is actually written into
     * vehicleInfo.
     */
    public String plate;
    /**
     * Built by uploadReport from the vehicle JSON plus "diagnose_data", but only for the auto-code
     * module or when the "is_enable_send_report_to_icarzoo" preference is on. buildReportResult
     * adds "reportUrl" and nests it under "data", and finishDiagnose sets it back to null after
     * the result is built.
     */
    public JSONObject diagnoseJson;
    /**
     * Report type given by the outside caller. "2" makes finishDiagnose return the result with
     * setResult and finish the activity. "1" marks a background report whose status and result are
     * sent as broadcasts. Both finishDiagnose and sendReportToIcarzoo clear it once it is used.
     */
    public String reportType;

    /**
     * 自动诊断标识
     */
    public static final String autoDiagnoseFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment";


    /**
     * 传统诊断标识
     */
    public static final String traditionFragmentName = GDApplication
            .getTraditionFragmentName();

    /**
     * 车标查询后，恢复出厂设置模块标识
     */
    public static final String carIconResetFragmentName = CarIconFragmentForReset.class
            .getName();

    /**
     * 车标查询后，在线互联功能表识
     */
    public static final String carIconOnlineFragmentName = "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline";

    /**
     * 车标查询后，历史记录模块标识
     */
    public static final String historyFragmentName = "com.renvenix.x431pro.activity.history.HistoryFragment";

    /**
     * 自动诊断IM软件标识
     */
    public static final String autoIMDiagnoseFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoIMDiagnoseFragment";

    /**
     * 自动诊断 code reportList 标识
     */
    public static final String autoCodeDiagnoseFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment";
    /**
     * 背景诊断 code reportList 标识
     */
    public static final String autoBackgroundDiagnoseFragmentName = AutoBackgroundDiagnoseFragment.class
            .getName();

    /**
     * VIN 码输入界面
     */
    public static final String inputVinFragmentName = "com.renvenix.x431pro.activity.vin.InputVinFragment";

    /**
     * 维修历史界面
     */
    public static final String historicalRecordsFragmentName = HistoricalRecordsFragment.class
            .getName();
    /**
     * The vehicle of the current session. Null means there is no vehicle. clearDiagInfo cleans it
     * and sets it to null, and fillVehicleInfo, loadVehicleRecord and the upload methods fill and
     * read it. fillVehicleInfo and loadVehicleRecord expect it to be non-null.
     */
    public CarInfo vehicleInfo;
    /**
     * Set by setVinAndPlateFromApk and setSoftInfo. In this class it is read only through
     * getReportParams.
     */
    private String packageId;
    /**
     * 当前最上端的界面名称
     */
    public String currentFragmentName = "";
    /**
     * 是否通过一键诊断界面进入
     */
    public boolean autoDiagnose = false;

    private String logTag = "XEE";
    /**
     * The screen that hosts the diagnosis fragments. switchFragment, replaceFragment,
     * resetFragmentStack, the report uploads and most status checks use it without a null check,
     * so it must be set before those methods run. finishDiagnose and getDiagnoseData are the
     * methods that check it first.
     */
    public DiagnoseActivity diagnoseActivity = null;
    /**
     * Application or activity context used for preferences, strings, broadcasts and the history
     * database. sendDiagStatusProgress sends through diagnoseActivity instead.
     */
    public Context context;

    /**
     * sharedPreference
     */
    public PreferenceHelper preferenceStore;
    /**
     * 当前诊断的软件包对应的 类型与标识
     */
    public String diagnoseType = "";


    /**
     * Holds the result of the latest CloudDiagnoseApi.buildReports call, and each upload path
     * overwrites it. The quick-report paths set uploadState to 1 on element 0, so buildReports
     * must return at least one entry there.
     */
    public ArrayList<CloudData> reportFiles = new ArrayList<>();
    /**
     * Exposed through isDiagnosing and setRunning. This class never reads it to make a decision.
     */
    public boolean isDiagnosing = false;
    /**
     * Set by saveAndUploadReport after a local, non-remote quick report is queued. While it is
     * true, uploadReport does not queue a second quick report. clearDiagInfo clears it.
     */
    public boolean isUploadPending = false;
    /**
     * Tags that detachAllFragments detaches on every resetFragmentStack call. The list is filled
     * outside this class.
     */
    public ArrayList<String> fragmentTags = new ArrayList<>();

    /**
     * Start time that saveReportInfo copies into vehicleInfo. It overrides the "now" value that
     * fillVehicleInfo writes a line earlier.
     */
    public long diagStartTime = 0;
    /**
     * 诊断模式，1 为单个系统诊断模式
     */
    public int diagMode = 2;
    /**
     * Package id of the demo vehicle, compared ignoring case. A demo vehicle skips the history
     * lookup, the normal report upload and saveAndUploadReport, and it is uploaded only from a web
     * remote session (remote type "W").
     */
    private final String demoPackageId = "DEMO";
    private int lastDiagMode = -1;
    public long lastTime = 0;
    /**
     * When the app runs as a background service and this flag is set, uploadReport finishes the
     * diagnosis with code 101 if no system was found. clearDiagInfo clears it.
     */
    public boolean isNoSystemCheck = false;
    /**
     * Both this flag and connectionState must hold for isConnectionReady to return true.
     */
    public boolean isDeviceOnline = false;
    /**
     * When true and vehicleInfo has a model, refreshVehicleDisplay keeps that model. Otherwise it
     * takes the model from DiagnoseInfo. queryVehicleInfo and clearDiagInfo reset it, and
     * loadVehicleRecord, the work order fill and onServiceModelReturned set it.
     */
    public boolean isModelUpdated = false;
    /**
     * Same rule as isModelUpdated, applied to the model year.
     */
    public boolean isYearUpdated = false;
    public boolean isPlateSet = false;
    /**
     * Last plate passed to queryPlate.
     */
    public String cachedPlate = "";
    /**
     * onDiagnoseExit clears it when an auto-code diagnosis ends.
     */
    public boolean isReportPending = true;
    /**
     * Read by loadVehicleRecord: a demo vehicle keeps the plate from its history record only while
     * this is true.
     */
    public boolean isWebRemote = false;
    /**
     * isConnectionReady needs the value 1 here, together with isDeviceOnline.
     */
    public int connectionState = -1;
    public boolean isActive = false;
    /**
     * Created by checkUpgradeVersion. showUpgradeDialog and setUpgradeCallback do nothing while it
     * is null.
     */
    public DownloadProgressDialog downloadDialog;
    /**
     * Callback registered by showUpgradeDialog or setUpgradeCallback. Each of them also sets
     * isUpgradeCancelled to true.
     */
    UpgradeCallback upgradeCallback;
    /**
     * List searched by hasUpgradePackage. Null makes every lookup return false.
     */
    public List<UpgradeSoftInfo> upgradeModels;
    /**
     * Last vehicle JSON sent by sendVehicleInfoRemote. An identical JSON is not sent again.
     * clearDiagInfo resets it, so the first message of a new session always goes out.
     */
    public String lastVehicleInfo = "";
    /**
     * Last system and fault JSON sent by sendVehicleInfo, used for the same duplicate check as
     * lastVehicleInfo.
     */
    public String lastSystemFaultJson = "";
    public String lastDiagInfo = "";
    public String lastRemoteInfo = "";
    private final String reportTypeTwo = "2";
    private final String reportTypeOne = "1";
    /**
     * Set when an outside request is taken and cleared by finishDiagnose. While it is set, a
     * second request is refused with code 6 by setVinAndPlateFromApk.
     */
    public boolean vinPlateApplied = false;
    /**
     * System results of a background (report type "1") auto-code diagnosis. uploadReport uses this
     * list instead of DiagnoseProcessInfoUtil's list in that case. It is cleared when a new
     * outside request arrives and when the work order screen opens.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList = new ArrayList<>();
    /**
     * Reset to 0 at the start of every uploadReport call.
     */
    public int sendCount = 0;
    /**
     * Taken from the "isNeedStream" extra of the outside intent. False when the extra is missing.
     */
    public boolean isNeedStream = false;
    /**
     * checkUpgradeVersion sets it to false, and showUpgradeDialog or setUpgradeCallback set it to
     * true when they register a callback.
     */
    public boolean isUpgradeCancelled = false;
    /**
     * Set to false while checkUpgradeVersion runs an upgrade check, and back to true by
     * clearDiagInfo.
     */
    public boolean isDiagStarted = true;
    /**
     * Package id of the latest upgrade check started by checkUpgradeVersion.
     */
    public String lastUpgradePackage = "";
    public IGetVehiclesInfoCallBack vehiclesInfoCallBack;

    public DiagnoseManager() {
        // The receiver gets this instance so that the vehicle data reported by the diagnosis
        // service lands in the shared fields here.
        vehiclesInfoCallBack = new VehicleInfoReceiver(this);
    }

    /**
     * 保存当前车辆信息到历史库
     */
    private void saveVehicleRecord() {
        // Writes the current vehicle to the history database, where loadVehicleRecord finds it
        // again by VIN. The car series goes into the record's car_brand field, and
        // loadVehicleRecord reads it back into setCar_series. Does nothing when no vehicle is set.
        // completeVehicleInfo calls it unless skipSave is true.
        if (vehicleInfo != null) {
            VehicleRecord vehicleRecord = new VehicleRecord();
            vehicleRecord.setVin(vehicleInfo.getVin());
            vehicleRecord.setPlate(vehicleInfo.getPlate());
            vehicleRecord.setPackage_id(vehicleInfo.getPackageId());
            vehicleRecord.setModel(vehicleInfo.getModel());
            vehicleRecord.setDiagnose_model(vehicleInfo.getDiag_car_mode());
            vehicleRecord.setYear(vehicleInfo.getYear());
            vehicleRecord.setVender(vehicleInfo.getCarVender());
            vehicleRecord.setDisplacement(vehicleInfo.getDisplacement());
            vehicleRecord.setTrans(vehicleInfo.getTransmission());
            vehicleRecord.setEngine(vehicleInfo.getEngine());
            vehicleRecord.setCar_brand(vehicleInfo.getCar_series());
            HistoryManager2.getInstance(context).save(vehicleRecord);
        }
    }

    /**
     * 把当前车辆加入最近诊断车辆列表（最多 16 条）
     */
    private void sendRemoteVehicleInfo() {
        CarInfo carInfo = vehicleInfo;
        // Special packages are left out of the recent list, except the demo package, which is
        // always kept.
        if (carInfo != null && (!DeviceUtils.isSpecialPackage(carInfo.getPackageId())
                || "DEMO".equalsIgnoreCase(vehicleInfo.getPackageId()))) {
            // The brand is the display name of the package's soft info, not a field of the
            // vehicle.
            String carBrand = PackageAreaKeys.getInstance(context).getSoftInfo(vehicleInfo.getPackageId(), "")
                    .getCarName(context);
            String model = vehicleInfo.getModel();
            // A demo vehicle has no real model, so its brand is stored as the model.
            String carModel = "DEMO".equalsIgnoreCase(vehicleInfo.getPackageId()) ? carBrand : model;
            RecentVehicle recentVehicle = new RecentVehicle();
            recentVehicle.setCar_brand(carBrand);
            recentVehicle.setCar_packageid(vehicleInfo.getPackageId());
            recentVehicle.setCar_model(carModel);
            recentVehicle.setCar_vin(vehicleInfo.getVin());
            recentVehicle.setSn(vehicleInfo.getSerialNo());
            List<RecentVehicle> list = new ArrayList<>();
            list.add(recentVehicle);
            RecentVehicleList recentList = new RecentVehicleList();
            recentList.setRecentVehiclesList(list);
            // The recent list is kept as one JSON string in preferences under
            // "recent_diagnose_vehicle_info".
            String savedJson = PreferenceHelper.getInstance(context)
                    .getStringOrDefault("recent_diagnose_vehicle_info", "");
            try {
                // First use: the stored list becomes the single new entry, with no merge step.
                if (TextUtils.isEmpty(savedJson)) {
                    JsonUtils2.getInstance();
                    String json = JsonUtils2.toJson(recentList);
                    PreferenceHelper.getInstance(context).putString("recent_diagnose_vehicle_info", json);
                    return;
                }
                JsonUtils2.getInstance();
                List<RecentVehicle> recentVehiclesList = JsonUtils2.fromJson(savedJson,
                        RecentVehicleList.class).getRecentVehiclesList();
                boolean found = false;
                // Entries are matched by package id, not by VIN. A match is removed and the new
                // entry goes to the front. Example: stored [A, B, C] and a new B give [B, A, C],
                // where B carries the new vehicle's data.
                for (int i = 0; i < recentVehiclesList.size(); i++) {
                    if (recentVehiclesList.get(i).getCar_packageid().equals(recentVehicle.getCar_packageid())) {
                        recentVehiclesList.remove(i);
                        recentVehiclesList.add(0, recentVehicle);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // A new package is added at the front. A list with exactly 16 entries first
                    // loses the oldest (index 15), so it stays at 16.
                    if (recentVehiclesList.size() == 16) {
                        recentVehiclesList.remove(15);
                    }
                    recentVehiclesList.add(0, recentVehicle);
                }
                recentList.setRecentVehiclesList(recentVehiclesList);
                JsonUtils2.getInstance();
                String json = JsonUtils2.toJson(recentList);
                PreferenceHelper.getInstance(context).putString("recent_diagnose_vehicle_info", json);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the intent that showIconFragment reads back. "diagnose_flag" names the module and
     * "diagnose_mode" defaults to 0 when it is read.
     */
    public static Intent createDiagnoseIntent(String diagnoseFlag, int diagnoseMode) {
        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", diagnoseFlag);
        intent.putExtra("diagnose_mode", diagnoseMode);
        return intent;
    }

    /**
     * Turns a package id, or a comma-separated list of them, into the related package that is
     * already downloaded, using GDApplication.getRelatedPackages. Input that is empty per
     * DeviceUtils.isEmpty comes back unchanged; any other input is upper-cased first.
     */
    public static String resolveSoftPackage(Context context, String packageIds) {

        if (DeviceUtils.isEmpty(packageIds)) {
            return packageIds;
        }
        String result = packageIds.toUpperCase();
        Object[] logArgs;
        // List case. Ids with no related packages go to plainList. For the others, only the first
        // downloaded candidate is kept, or every candidate if none is downloaded. Example: "a,b",
        // where A relates to [A1, A2], only A2 is downloaded and B relates to nothing, gives
        // plainList [B] and resolvedList [A2], joined in that order.
        if (result.contains(",")) {
            String[] ids = result.split(",");
            List<String> resolvedList = new ArrayList<>();
            List<String> plainList = new ArrayList<>();
            for (String id : ids) {
                if (!DeviceUtils.isEmpty(id)) {
                    Logger.debug("haizhi", "----开始查询-----------:" + id);
                    // An id already added through an earlier id's related group is not looked up
                    // again, so each package appears once in resolvedList.
                    if (resolvedList.contains(id)) {
                        Logger.debug("haizhi", id + "----对应的专用通用已经查询过了，不需要再查询了 ---------");
                    } else {
                        List<String> candidates = GDApplication.getRelatedPackages(id);
                        if (candidates.size() == 0) {
                            Logger.debug("haizhi", id + "--表里不存在通用专用关系或对应值为空 add ---");
                            plainList.add(id);
                        } else {
                            // 此时拿到了通用或者专用的车型编码，先加上原来的，然后遍历所有的包，看那个包被下载。如果没有包被下载，就直接加入之前的包
                            Logger.debug("haizhi", "--存在专用或通用---" + id);
                            // The original id is itself a candidate, so it is picked when it is
                            // the downloaded one.
                            if (!candidates.contains(id)) {
                                candidates.add(id);
                            }

                            String downloadedPackageId = findDownloadedPackage(context, candidates);
                            if (!TextUtils.isEmpty(downloadedPackageId)){
                                if(!resolvedList.contains(downloadedPackageId)) {
                                    resolvedList.add(downloadedPackageId);
                                }
                            } else {
                                for(String candidate : candidates) {
                                    if(!resolvedList.contains(candidate)){
                                        resolvedList.add(candidate);
                                    }

                                }
                            }


                        }
                    }
                }
            }
            // Packages with no related group come first, then the resolved ones. When nothing had
            // a related group, the upper-cased input is returned as it was.
            if (resolvedList.size() > 0) {
                if (plainList.size() > 0) {
                    plainList.addAll(resolvedList);
                    result = DeviceUtils.join(plainList);
                    logArgs = new Object[]{"--返回了专用通用和其他类型的软件包，重新组装的软件包ID---:" + result};
                } else {
                    result = DeviceUtils.join(resolvedList);
                    logArgs = new Object[]{"--只返回了专用和通用软件包，其中已经下载的是---:" + result};
                }
            } else {
                logArgs = new Object[]{"--没有专用和通用软件，按原有逻辑走---:" + result};
            }
        } else {
            // Single id: the first downloaded related package is returned at once. Otherwise the
            // upper-cased id is returned.
            List<String> related = GDApplication.getRelatedPackages(result.toUpperCase());
            if (related.size() != 0) {
                String downloadedPackageId = findDownloadedPackage(context, related);
                if (!TextUtils.isEmpty(downloadedPackageId)) {
                    Logger.debug("haizhi", "--只返回一个通用或专用软件包,其中已经下载的是----:" + downloadedPackageId);
                    return downloadedPackageId;
                }
                logArgs = new Object[]{"--只返回一个通用或专用软件包,都没下载，按原有逻辑走----:" + result};
            } else {
                logArgs = new Object[]{"不存在专用通用的车型,按原有逻辑处理---" + result};
            }
        }
        Logger.debug("haizhi", logArgs);
        return result;
    }

    /**
     * Returns the first package, in list order, whose soft info reports isDownloaded, or "" when
     * none is downloaded. The order of the list therefore decides which related package wins.
     */
    private static String findDownloadedPackage(Context context, List<String> packageIds) {
        for (String packageId : packageIds) {
            if (PackageAreaKeys.getInstance(context).getSoftInfo(packageId, "").isDownloaded) {
                Logger.verbose("haizhi", packageId + " 已经下载--");
                return packageId;
            } else {
                Logger.verbose("haizhi", packageId + " 未下载--");
            }
        }
        return "";
    }

    /**
     * Shows the screen of a module index and records it in diagnoseType and currentFragmentName.
     * Most cases rebuild the stack only when the requested screen is not already current, so
     * repeating a request leaves the visible fragment and its state in place. The value set in
     * diagnoseType can differ from the fragment shown: case 1 with the red theme, case 2 with a
     * vehicle list, cases 7 and 13, and case 12 all show this.
     */
    private void switchFragment(int index, int diagnoseMode) {
        Logger.info(logTag, "之前的界面:" + currentFragmentName);

        switch (index) {
            case 0:
                this.diagnoseType = traditionFragmentName;
                // An empty name means no screen has been recorded yet, for example right after
                // resetDiagState, so the screen is built.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(GDApplication
                        .getTraditionFragmentName())) {
                    resetFragmentStack();
                    this.currentFragmentName = GDApplication
                            .getTraditionFragmentName();
                    Bundle bundle = new Bundle();
                    bundle.putString("TRADITION_DIAG",
                            traditionFragmentName);
                    diagnoseActivity
                            .showFragmentWithBundle(GDApplication
                                            .getTraditionFragmentName(),
                                    bundle, false);
                }

                break;
            case 1:
                this.diagnoseType = carIconResetFragmentName;
                // Under the red theme the reset module uses a different fragment, but diagnoseType
                // stays carIconResetFragmentName, so module checks do not depend on the theme.
                if (AppUtils.isRedTheme(context)) {
                    if (TextUtils.isEmpty(currentFragmentName)
                            || !currentFragmentName
                            .equals(CarIconFragmentResetForRed.class
                                    .getName())) {
                        resetFragmentStack();
                        this.currentFragmentName = CarIconFragmentResetForRed.class
                                .getName();
                        diagnoseActivity
                                .showFragment(currentFragmentName);
                    }
                } else {
                    if (TextUtils.isEmpty(currentFragmentName)
                            || !currentFragmentName
                            .equals(CarIconFragmentForReset.class
                                    .getName())) {
                        resetFragmentStack();
                        this.currentFragmentName = CarIconFragmentForReset.class
                                .getName();
                        diagnoseActivity
                                .showFragment(currentFragmentName);
                    }
                }
                break;
            case 2:
                this.diagnoseType = autoDiagnoseFragmentName;
                // A vehicle list in extraBundle, left by the plate-to-VIN query, sends the auto
                // module to the vehicle-choice screen. This branch always rebuilds, with no check
                // of the current screen.
                if (extraBundle != null && extraBundle.containsKey("vehicles_list")) {
                    Logger.debug("XEE", "车牌查询VIN后进入车型选择界面");
                    // The key is stored with an empty value, so only its presence can be relied
                    // on.
                    extraBundle.putString("isScanPlateIN", "");
                    resetFragmentStack();
                    this.currentFragmentName = VehiclesInfoCheckFragment.class.getName();
                    Bundle bundle = new Bundle();
                    bundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.showFragmentWithBundle(VehiclesInfoCheckFragment.class.getName(), bundle, false);
                } else if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals("com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment")) {
                    resetFragmentStack();
                    this.currentFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment";
                    Bundle bundle = new Bundle();
                    bundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.showFragmentWithBundle("com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment", bundle, false);
                }
                break;
            case 3:
                this.diagnoseType = carIconOnlineFragmentName;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName
                        .equals("com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline")) {
                    resetFragmentStack();
                    this.currentFragmentName = "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline";
                    diagnoseActivity
                            .showFragment(currentFragmentName);
                }
                break;
            case 4:
                this.diagnoseType = historyFragmentName;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !(currentFragmentName.equals("com.renvenix.x431pro.activity.history.HistoryFragment") || currentFragmentName
                        .equals("HistoryFragmentGotoCarIconFragmentForAll"))) {
                    resetFragmentStack();
                    this.currentFragmentName = "com.renvenix.x431pro.activity.history.HistoryFragment";
                    diagnoseActivity
                            .showFragment(currentFragmentName);
                }
                break;
            case 5:
                this.diagnoseType = "RemoteDiag";
                if (TextUtils.isEmpty(currentFragmentName)
                        || !this.currentFragmentName.equals("RemoteDiag")) {
                    // The name is left empty, not set to "RemoteDiag", so every later case 5
                    // request still fails the check and rebuilds the remote screen.
                    this.currentFragmentName = "";
                    resetFragmentStack();
                    diagnoseActivity
                            .showFragment(RemoteDefaultFragment.class
                                    .getName());
                }

                break;
            case 6:
                this.diagnoseType = autoIMDiagnoseFragmentName;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName
                        .equals(autoIMDiagnoseFragmentName)) {
                    resetFragmentStack();
                    this.currentFragmentName = autoIMDiagnoseFragmentName;
                    Bundle bundle = new Bundle();
                    bundle.putString("input_type", "7");
                    bundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.showFragmentWithBundle(
                            autoIMDiagnoseFragmentName,
                            bundle, false);
                }
                break;
            case 7:
                //自动诊断 code
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals("com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment")) {
                    resetFragmentStack();
                    this.currentFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment";
                    diagnoseActivity
                            .showFragment(this.currentFragmentName);
                }
                this.diagnoseType = autoCodeDiagnoseFragmentName;

                break;
            case 8:
                //报告列表
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(ReportListFragment.class
                        .getName())) {
                    resetFragmentStack();
                    this.currentFragmentName = ReportListFragment.class
                            .getName();
                    diagnoseActivity
                            .showFragment(this.currentFragmentName);
                }
                this.diagnoseType = "REPORT_LIST_BY_VIN";

                break;

            case 9:
                //VIN Code 查询界面
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(inputVinFragmentName)) {
                    resetFragmentStack();
                    this.currentFragmentName = inputVinFragmentName;
                    diagnoseActivity
                            .showFragment(this.currentFragmentName);
                }
                diagnoseType = inputVinFragmentName;
                break;
            case 10:
                //维修历史记录界面
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(historicalRecordsFragmentName)) {
                    resetFragmentStack();
                    this.currentFragmentName = historicalRecordsFragmentName;
                    // replaceFragment is used here instead of showFragment so that extraBundle
                    // reaches the fragment through setBundle.
                    replaceFragment(HistoricalRecordsFragment.class.getName(), extraBundle);
                }

                diagnoseType = historicalRecordsFragmentName;

                break;
            case 11:
                //AI诊断
                resetFragmentStack();
                this.currentFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment";
                getInstance().diagnoseType = traditionFragmentName;
                Bundle bundle = new Bundle();
                bundle.putInt("diagnose_mode", diagnoseMode);
                diagnoseActivity
                        .showFragmentWithBundle("com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment",
                                bundle, false);

                break;
            case 12:
                //ADAS诊断
                this.diagnoseType = "ADAS_DIAG";
                // ADAS reuses AutoDiagnoseFragment. When that screen is already current, only
                // diagnoseType changes to "ADAS_DIAG".
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName
                        .equals("com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment")) {
                    resetFragmentStack();

                    this.currentFragmentName = "com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment";
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.showFragmentWithBundle("com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment", bundle2, false);
                }
                break;
            case 13:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(autoBackgroundDiagnoseFragmentName)) {
                    resetFragmentStack();
                    this.currentFragmentName = autoBackgroundDiagnoseFragmentName;
                    diagnoseActivity
                            .showFragment(this.currentFragmentName);
                }
                // The background screen sets the auto-code type, so isBackgroundReport,
                // isForegroundReport and uploadReport treat it like the auto-code module.
                this.diagnoseType = autoCodeDiagnoseFragmentName;
                break;
            default:
                break;
        }
    }

    public static void checkLicenseScanApk(Activity activity, int diagnosticStyle) {
        // A false return from the scanner launch shows a tip instead of starting anything.
        if (!DeviceUtils.launchPlateScanner(activity, diagnosticStyle, 1)) {
            String string = activity
                    .getString(R.string.license_plate_scanapk);
            AppUtils.showTip(activity, string);
        }
    }

    /**
     * Detaches the fragment that has the tag, if there is one. A null activity is a no-op.
     * commitAllowingStateLoss lets this run even after the activity's state has been saved.
     */
    public static void detachFragment(Activity activity, String tag) {
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getFragmentManager()
                .findFragmentByTag(tag);
        if (fragment != null) {
            activity.getFragmentManager().beginTransaction()
                    .detach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Deletes the libs/renvenix folder under the app's data directory. Every exception is only
     * printed, so the caller never sees a failure.
     */
    public static void deleteRenvenixLibs(Context context) {
        try {
            String dataDir = null;
            PackageManager packageManager = context.getPackageManager();
            try {
                dataDir = packageManager.getApplicationInfo(context.getPackageName(),
                        0).dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            CopyFile.delectFile(dataDir + "/libs/renvenix/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopWebRemote(Context context, boolean fromUser) {
        // Acts only while a cloud session is still waiting and the app is not yet in web remote.
        // It then stops both the socket and the cloud manager and tells the user with a toast that
        // depends on fromUser.
        if (CloudSoftManager.getInstance().isWaiting) {
            if (!MainActivity.isWebRemote()) {
                SocketConfig.getInstance().stopRemote();
                CloudSoftManager.getInstance().stop();

                if (fromUser) {
                    ToastUtils.showToast(context, R.string.web_remote_waiting_stop);
                } else {
                    ToastUtils.showToast(context, R.string.web_remote_waiting_stop2);
                }

            }
        }
    }

    /**
     * Detaches any fragment that already has the tag, then instantiates the class whose name is
     * the tag and puts it into the container under that tag. The tag must therefore name a
     * BaseFragment subclass, or the cast fails. The bundle reaches the fragment through setBundle,
     * not through setArguments.
     */
    private void replaceFragment(String tag, Bundle bundle) {
        Fragment oldFragment = this.diagnoseActivity.getFragmentManager()
                .findFragmentByTag(tag);
        if (oldFragment != null) {
            this.diagnoseActivity.getFragmentManager().beginTransaction()
                    .detach(oldFragment).commitAllowingStateLoss();
        }

        BaseFragment newFragment = (BaseFragment) Fragment
                .instantiate(this.diagnoseActivity, tag);
        newFragment.setBundle(bundle);
        FragmentTransaction transaction = this.diagnoseActivity
                .getFragmentManager().beginTransaction();
        transaction.replace(
                R.id.layout_fragment_contanier, newFragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Lazy creation on first use. The later calls all return the same instance.
     */
    public static DiagnoseManager getInstance() {
        if (instance == null) {
            instance = new DiagnoseManager();
        }
        return instance;
    }

    /**
     * Edits StdCfg.ini in the diagnose root. Enabling writes SysFunSrv=1 in section STD_CFG.
     * Disabling removes the key, but only when the section exists. The file is saved in both
     * cases, and any exception is only printed.
     */
    public static void setSysFunctionEnabled(Context context, boolean enabled) {
        try {
            String stStdCfg = StoragePaths.getDiagnoseRootPath(context) + File.separator + "StdCfg.ini";
            IniFile ini = new IniFile(new File(stStdCfg));
            if (enabled) {
                ini.setValue("STD_CFG", "SysFunSrv", "1");
            } else {
                IniFile.Section section = ini.sections.get("STD_CFG");
                if (section != null) {
                    section.values.remove("SysFunSrv");
                }
            }
            ini.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到里程后更新车辆信息并保存报告
     */
    public void updateMileage(String mileage) {
        // Only a real reading updates the report. Empty, "0" and a single space are ignored, as is
        // a diagnose status of 1. An accepted mileage goes into vehicleInfo and triggers
        // saveAndUploadReport, which with a remote session uploads again once a mileage is
        // present.
        if (!TextUtils.isEmpty(mileage)) {
            Logger.debug("XEE", "获取到里程:" + mileage);
            if (!"0".equals(mileage) && !TextUtils.isEmpty(mileage) && !" ".equals(mileage) && vehicleInfo != null
                    && diagnoseActivity.getDiagnoseStatusInfo().getDiagnoseStatue() != 1) {
                vehicleInfo.setMileage(mileage);
                saveAndUploadReport();
            }
        }
    }

    /**
     * 进入诊断前检查权限
     *
     * @param activity
     * @param type            入口功能
     * @param diagnosticStyle
     * @param diagType
     * @return
     */
    final int checkDiagnosePermission(Activity activity, int type, int diagnosticStyle, int diagType) {
        // Returns 161 when diagnosis is discontinued or locked. Type 40 copies "heavydutySerialNo"
        // into "serialNo" and starts without the permission check. Without permission, the cloud
        // vehicle list is refreshed and PermissionRefreshCallback retries later, while 162 is
        // returned at once.
        if (!AppUtils.isDiagnoseDiscontinued(activity)
                && !AppUtils.isDiagnoseLocked(activity)) {
            if (diagType == 40) {
                PreferenceHelper.getInstance(context).putString("serialNo",
                        PreferenceHelper.getInstance(context).getString("heavydutySerialNo"));
                return startDiagnose(activity, type, diagnosticStyle, diagType);
            }
            //判断权限
            if (!AppUtils.hasDiagnosePermission(activity)) {
                //刷新缓存，再次判断是否有权限
                fetchCloudVehicles(activity, false, new PermissionRefreshCallback(this, activity, type, diagnosticStyle, diagType));
                return 162;
            }
            return startDiagnose(activity, type, diagnosticStyle, diagType);
        }
        return 161;
    }

    /**
     * 构建返回给调用方的诊断结果
     *
     * @param result 返回的结果
     */
    private Intent buildReportResult(int result, String reportUrl) {
        // Builds the JSON returned to the outside caller as the "result" string extra: {"code":
        // result, "message": text, "data": diagnoseJson or ""}. The report URL is first stored in
        // diagnoseJson, so it appears inside "data". Example: result 3 gives the cancel text, 100
        // gives the fixed text "user cancle", and 9 falls to the unknown-error text.
        Intent returnIntent = new Intent();
        String resLog;
        if (diagnoseJson != null) {
            try {
                diagnoseJson.put("reportUrl", reportUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", result);

            switch (result) {
                case 0:
                    resLog = context.getString(R.string.ecology_diag_status_diag_success);
                    break;
                case 1:
                    resLog = context.getString(R.string.ecology_diag_status_get_vehicle_info_failed);
                    break;
                case 2:
                    resLog = context.getString(R.string.ecology_diag_status_vehicle_not_downloaded);
                    break;
                case 3:
                    resLog = context.getString(R.string.ecology_diag_status_cancel_diagnose);
                    break;
                case 4:
                    resLog = context.getString(R.string.ecology_diag_status_connect_failed);
                    break;
                case 5:
                    resLog = context.getString(R.string.ecology_diag_status_cancel_diag_or_not_checked);
                    break;
                case 6:
                    resLog = context.getString(R.string.ecology_diag_status_is_diagnosing);
                    break;
                case 7:
                    resLog = context.getString(R.string.ecology_diag_status_soft_downloaded_failed_tip);
                    break;
                case 8:
                    resLog = context.getString(R.string.ecology_diag_status_not_support_background_diagnose_tip);
                    break;
                case 10:
                    resLog = context.getString(R.string.txt_less_storage_space);
                    break;
                case 100:
                    resLog = "user cancle";
                    break;
                default:
                    resLog = context.getString(R.string.ecology_diag_status_unknown_error);
            }
            json.put("message", resLog);
            json.put("data", diagnoseJson == null ? "" : diagnoseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnIntent.putExtra("result", json.toString());
        Logger.debug("XEE", "返回给工单的诊断数据:" + json.toString());
        return returnIntent;
    }


    static int startDiagnose(Activity activity, int type, int diagnosticStyle, int diagType) {
        // Login is checked only when a network is available, so offline use skips it. A failed
        // login check returns 163.
        if (NetworkUtils.isNetworkAvailable((Context) activity) && !PermissionChecker.checkLogin(activity, 1)) {
            return 163;
        }

        // Unless the app is valid and supports this diag type, 164 is returned and nothing starts.
        if (AppUtils.isAppValid(activity) && AppUtils.isDiagTypeSupported(activity, diagType)) {
            if (AppUtils.isHeadUnitMode()) {
                // In head-unit mode the auto diagnosis always starts, whatever type was asked for.
                AppUtils.launchActivity(activity, DiagnoseActivity.class, DiagnoseManager.createDiagnoseIntent(DiagnoseManager.autoDiagnoseFragmentName, diagType));
            } else {
                if (GDApplication.isBackgroundService()) {
                    AppUtils.startHeadlessDiagnose(activity);
                } else {
                    // type 0 auto search, 1 plate scanner, 2 ADAS, TYPE_MODULE the module stored
                    // by start in pendingModule. Any other type starts nothing, but 160 is still
                    // returned.
                    switch (type) {
                        case 0:
                            //自动搜索
                            getInstance().enterDiagModule(activity, DiagnoseManager.autoDiagnoseFragmentName, diagType);
                            break;
                        case 1:
                            checkLicenseScanApk(activity, diagnosticStyle);
                            break;
                        case 2:
                            //ADAS诊断
                            getInstance().enterDiagModule(activity, "ADAS_DIAG", diagType);
                            break;
                        case TYPE_MODULE:
                            getInstance().enterDiagModule(activity, getInstance().pendingModule, diagType);
                            break;
                        default:
                            break;
                    }

                }
            }
            return 160;
        }
        return 164;
    }

    /**
     * 进入诊断模块
     */
    public final void enterDiagModule(Activity activity, String moduleName, int diagnoseMode) {
        // Decides whether a module request starts a new DiagnoseActivity session, shows the
        // existing one, opens CarIconActivity, or asks the user to end the running diagnosis
        // first. "Running" here means a remote session or one of the auto modes, as
        // isAutoDiagnoseMode defines them.
        Logger.debug("XEE", "进入诊断模块:" + moduleName + " 当前的诊断模块:" + diagnoseType + " currentFragment:" + currentFragmentName);

        // A remote request made during an auto diagnosis, outside a remote session, starts the
        // remote screen at once.
        if (!MainActivity.isRemoteDiagnose() && isAutoDiagnoseMode() && moduleName.equals("RemoteDiag")) {
            AppUtils.launchActivity(activity,
                    DiagnoseActivity.class,
                    createDiagnoseIntent(
                            "RemoteDiag",
                            diagnoseMode));
            return;
        }
        // During web or IM remote, the remote session owns the screen, so the request only brings
        // DiagnoseActivity to the front.
        if (MainActivity.isRemoteDiagnose()
                && (MainActivity.isWebRemote() || MainActivity.isIMRemote())) {
            AppUtils.showActivity(activity,
                    DiagnoseActivity.class, (Intent) null);
            return;
        }
        // Idle path: no remote session and no auto mode.
        if (!MainActivity.isRemoteDiagnose()
                && !isAutoDiagnoseMode()) {
            if (!isCurrentModule(moduleName)) {
                // Switching modules drops the previous vehicle.
                vehicleInfo = null;
                // This is a reference comparison. The branch skips it only when the caller passes
                // the traditionFragmentName constant itself, as moduleOf and DIAG_TYPE_TRADITION
                // do.
                if (moduleName != traditionFragmentName) {
                    this.currentFragmentName = null;
                    Intent intent = createDiagnoseIntent(
                            moduleName,
                            diagnoseMode);
                    AppUtils.launchActivity(activity,
                            DiagnoseActivity.class, intent);
                    return;
                }
                // The traditional module opens on the car brand screen unless one of its later
                // screens is already current.
                if (!isTraditionFragment()) {
                    getInstance().diagnoseType = traditionFragmentName;
                    AppUtils.showActivity(activity,
                            CarIconActivity.class,
                            (Intent) null);
                    this.currentFragmentName = null;
                    return;
                }
            } else {
                if (isAutoDiagnoseMode()
                        && this.currentFragmentName
                        .equals(autoDiagnoseFragmentName)) {
                    this.currentFragmentName = "";
                    vehicleInfo = null;
                    Intent intent = createDiagnoseIntent(
                            moduleName,
                            diagnoseMode);
                    AppUtils.launchActivity(activity,
                            DiagnoseActivity.class, intent);
                    return;
                }

                // Same module, but the traditional flow is not on one of its inner screens, so the
                // car brand screen opens again.
                if (moduleName == traditionFragmentName && !isTraditionFragment()) {
                    getInstance().diagnoseType = traditionFragmentName;
                    AppUtils.launchActivity(activity,
                            CarIconActivity.class, null);
                    return;
                }
            }
            AppUtils.showActivity(activity,
                    DiagnoseActivity.class, (Intent) null);
            return;
        }

        // Remote or auto mode is active. A different module needs the exit dialog first, and the
        // same module is just brought back.
        Logger.debug("XEE", "正在诊断中...");
        if (!isCurrentModule(moduleName)) {
            showExitDialog(activity);
            return;
        }
        AppUtils.showActivity(activity,
                DiagnoseActivity.class, (Intent) null);
    }

    /**
     * 启动诊断
     * @param activity
     * @return
     */
    public final int enterDiagnose(Activity activity, int code, int diagnoseType, int diagDevices) {
        // Code 1, the plate scan entry, is refused during a remote session or an ADAS diagnosis.
        // It shows the exit dialog and returns 165.
        if (code == 1 && (MainActivity.isRemoteDiagnose() || isCurrentModule("ADAS_DIAG"))) {
            showExitDialog(activity);
            return 165;
        }
        // Hire purchase mode checks its status asynchronously and continues in
        // HirePurchaseCheckCallback. 160 is returned before that check has finished.
        if (AppUtils.isHirePurchaseEnabled(activity)) {
            HirePurchaseConfig.checkStatus(new HirePurchaseCheckCallback(this, activity, code, diagnoseType, diagDevices));
            return 160;
        }

        // The parameters move over by position: diagnoseType becomes diagnosticStyle and
        // diagDevices becomes diagType.
        return this.checkDiagnosePermission(activity, code, diagnoseType, diagDevices);
    }


    public final void sendDiagStatus(int type, int status, String message) {
        // Status without progress, sent as point 0 of 0.
        sendDiagStatusProgress(type, status, message, 0, 0);
    }

    public final void sendDiagStatusProgress(int type, int status, String message,
                                             int currentPoint, int totalCount) {
        // Status is broadcast only for a background (report type "1") auto-code report. The action
        // name depends on AppUtils.isXiaoSVersion, and the receiver reads type, status,
        // current_point, total_count and message.
        if (isBackgroundReport()) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("status", status);
            intent.putExtra("current_point", currentPoint);
            intent.putExtra("total_count", totalCount);
            intent.putExtra("message", message);
            if (AppUtils.isXiaoSVersion(context)) {
                intent.setAction("X431_DIAG_STATUS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_STATUS");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
    }

    /**
     * Ends an outside-requested or background diagnosis. It does nothing while diagnoseActivity is
     * null. resetDiagState runs first, so the module checks that follow see an empty type.
     */
    public final void finishDiagnose(int code, String reportUrl) {
        if (diagnoseActivity != null) {
            resetDiagState();
            vinPlateApplied = false;
            diagnoseActivity.isExternalLaunch = false;
            // Report type "2" returns the result to the activity's caller and finishes the
            // activity. The type is cleared first, so a second finish goes down the other path.
            if (reportTypeTwo.equals(reportType)) {
                reportType = "";
                diagnoseActivity.setResult(Activity.RESULT_OK,
                        buildReportResult(code,
                                reportUrl));
                diagnoseActivity.finish();
            } else {
                Logger.debug("XEE", "退出后台诊断");
                if (!AppUtils
                        .isXiaoSVersion(context)) {
                    // The activity is closed through its parent MainActivity, unless the app runs
                    // as a background service. The variant branch destroys it through the local
                    // activity manager instead.
                    if (!GDApplication.isBackgroundService()) {
                        ((MainActivity) diagnoseActivity.getParent()).closeActivity(diagnoseActivity.getClass());
                    }
                } else {
                    ((MainActivity) diagnoseActivity.getParent()).getLocalActivityManager().destroyActivity(diagnoseActivity.getClass().getSimpleName(), true);
                }
                // The outcome is broadcast before clearDiagInfo clears the vehicle data, so
                // diagnoseJson is still available to buildReportResult.
                sendReportToIcarzoo(code, reportUrl);
                LoadingDialog.dismissLoading(context);
                clearDiagInfo();
            }
            Logger.debug("haizhi", "finishAcitivityForResult");
            // Cleared last, after both buildReportResult paths have read it.
            diagnoseJson = null;
        }
    }

    public final void showExitDialog(Activity diagnoseActivity) {
        // The confirm button is created with auto-dismiss off. PublicDiagnoseDialogClickListener
        // gets the dialog and activity, so it handles both the exit and the closing of the dialog.
        ConfirmDialog dialog = new ConfirmDialog(diagnoseActivity,
                R.string.dialog_title_default,
                R.string.exit_current_diagnose_frist, true);
        dialog.setPositiveButton(R.string.btn_confirm,
                false, new PublicDiagnoseDialogClickListener(this, dialog, diagnoseActivity));
        dialog.show();
    }

    /**
     * 进入诊断模块
     *
     * @param activity
     * @param type
     */
    public final void startDiagnoseWithCallback(Context activity, String type, DiagnoseResultListener callback) {
        // Shows the identify dialog only for a manual, local diagnosis outside the auto-code
        // module. type goes into queryVehicleInfo's packageId slot, the current plate into its
        // serialNo slot, and diagType is 0.
        boolean shouldShow = true;

        // 判断是否需要显示对话框
        if (!autoDiagnose && !MainActivity.isRemoteDiagnose()) {
            getInstance();
            if (isCurrentModule(autoCodeDiagnoseFragmentName)) {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }
        // 调用诊断查询
        queryVehicleInfo(activity, type, DiagnoseConstants.LICENSEPLATE,
                shouldShow, 0, callback);

    }


    /**
     * 检测软件升级
     */
    public final void checkSoftwareUpdate(Context context, String packageId, UpgradeCallback callback) {
        // Uses the stored "serialNo" and always shows a cancelable progress dialog.
        checkUpgradeVersion(context, PreferenceHelper.getInstance(context).getString("serialNo"), packageId, callback, true);
    }


    /**
     * 检查软件升级，存储空间不足时直接回调 -200
     *
     * @param context
     * @param serialNo
     * @param packageId
     * @param callback
     * @param showDialog
     */
    public final void checkUpgradeVersion(Context context, String serialNo, String packageId, UpgradeCallback callback, boolean showDialog) {
        // When StorageUtils reports less than 200 free, no dialog opens and the callback gets -200
        // at once.
        long availableStorage = StorageUtils.getAvailableSize();
        if (availableStorage < 200L) {
            if (callback != null) {
                callback.onUpgradeResult(packageId, -200);
            }
            return;
        }

        // Both flags are reset before the check, so state left over from an earlier upgrade does
        // not reach UpgradeDialog or the callbacks.
        isUpgradeCancelled = false;
        isDiagStarted = false;
        downloadDialog = new UpgradeDialog(this, context, callback);
        // With showDialog false the dialog is still shown, but it cannot be cancelled.
        if (!showDialog) {
            downloadDialog.setCancelable(false);
        }
        downloadDialog.setCanceledOnTouchOutside(false);

        downloadDialog.show();
        // The wake lock is held while the check, download and install run. releaseWakeLock must be
        // called when they end.
        acquireWakeLock(context);
        lastUpgradePackage = packageId;
        SoftUpgradeChecker.getInstance(context).checkUpgrade(serialNo, packageId,
                new UpgradeCheckCallback(this, callback));
    }

    /**
     * The dialog of the latest vehicle query. queryVehicleInfo dismisses an old one before it
     * creates the next, so only one is open.
     */
    public BaseMessageDialog identifyDialog;

    /**
     * 云端自动匹配VIN车型
     */
    public final void queryVehicleInfo(Context context, String packageId, String serialNo,
                                       boolean showDialog, int diagType, DiagnoseResultListener callback) {
        // Starts a cloud query that matches the package or VIN to a vehicle, and sends the result
        // to VinQueryCallback.
        if (identifyDialog != null) {
            identifyDialog.dismiss();
        }
        context.getResources().getString(R.string.common_title_tips);
        String string2 = context.getString(R.string.identify_now);
        // A new dialog is always created, even when it stays hidden, so this field never refers to
        // an older query's dialog.
        identifyDialog = new BaseMessageDialog(context, false, string2,false);
        identifyDialog.setCanceledOnTouchOutside(false);
        identifyDialog.setCancelable(false);
        if (showDialog){
            identifyDialog.show();
        }

        // Cleared so that only values from this query, or from the service, can mark the model or
        // year as updated.
        isModelUpdated = false;
        isYearUpdated = false;
        VinAutoCodeTask cloudVinQueryTask = new VinAutoCodeTask(context);
        cloudVinQueryTask.startCloudQuery(packageId, "", serialNo, diagType, new VinQueryCallback(this, callback));
    }


    /** Looks up the vehicle of a VIN in the cloud (or the local history when offline). */
    public final void queryVehicleByVin(Context context, String vin, com.renvenix.x431pro.module.callback.ActionCallback callback) {
        // The VIN goes into the same first slot that queryVehicleInfo uses for the package id,
        // with an empty serial number and diag type 0.
        new VinAutoCodeTask(context).startCloudQuery(vin, "", "", 0, callback);
    }

    public final void fetchCloudVehicles(Context context, boolean showProgress,
                                         CloudVehiclesCallback callback) {
        // The passenger-car and heavy-duty serial numbers are passed together with the main serial
        // number, so one task fetches the vehicles of all of them.
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        new CloudVehiclesTask(this, context, carSerialNo, heavydutySerialNo, showProgress, serialNo, callback).start();
    }

    /**
     * Called with the intent built by createDiagnoseIntent. It maps "diagnose_flag" to a
     * switchFragment index. A missing mode defaults to 0, and an unknown or empty flag shows
     * nothing.
     */
    public final void showIconFragment(Intent intent) {
        String diagnoseFlag = intent.getStringExtra("diagnose_flag");
        int diagnoseMode = intent.getIntExtra("diagnose_mode", 0);
        Logger.debug("haizhi", "--开始进入------ showIconFragment:" + diagnoseFlag + " diagMode:" + diagnoseMode);
        // Any named flag other than the auto module ends auto mode and clears the previous
        // vehicle. The auto flag keeps the VIN or plate data that was gathered before entry.
        if (!autoDiagnoseFragmentName.equalsIgnoreCase(diagnoseFlag)
                && !DeviceUtils.isEmpty(diagnoseFlag)) {
            getInstance().setAutoDiagnose(false);
            clearDiagInfo();
        }
        // Flags map by exact match: for example "ADAS_DIAG" gives 12 and "AI_DIAG_FROM_CARICON"
        // gives 11. Only the first test above ignores case.
        if (!TextUtils.isEmpty(diagnoseFlag)) {
            if (diagnoseFlag
                    .equals(traditionFragmentName)) {
                switchFragment(0, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(carIconResetFragmentName)) {
                switchFragment(1, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(autoDiagnoseFragmentName)) {
                switchFragment(2, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(carIconOnlineFragmentName)) {
                switchFragment(3, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(historyFragmentName)) {
                switchFragment(4, diagnoseMode);
            } else if (diagnoseFlag.equals("RemoteDiag")) {
                switchFragment(5, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(autoIMDiagnoseFragmentName)) {
                switchFragment(6, diagnoseMode);
            } else if (diagnoseFlag
                    .equals(autoCodeDiagnoseFragmentName)) {
                switchFragment(7, diagnoseMode);
            } else if (diagnoseFlag.equals("REPORT_LIST_BY_VIN")) {

                switchFragment(8, diagnoseMode);
            } else if (diagnoseFlag.equals(inputVinFragmentName)) {

                switchFragment(9, diagnoseMode);
            } else if (diagnoseFlag.equals(historicalRecordsFragmentName)) {

                switchFragment(10, diagnoseMode);
            } else if (diagnoseFlag.equals("AI_DIAG_FROM_CARICON")) {
                //AI诊断
                switchFragment(11, diagnoseMode);
            } else if (diagnoseFlag.equals("ADAS_DIAG")) {
                //ADAS诊断
                switchFragment(12, diagnoseMode);
            } else if (diagnoseFlag.equals(autoBackgroundDiagnoseFragmentName)) {
                switchFragment(13, diagnoseMode);
            }
        }
    }

    /**
     * 更新选择的版本信息
     *
     * @param extras 选择的版本信息
     */
    public final void setSelectVersionBundle(Bundle extras) {
        // The choice travels in the activity's own intent under "select_version", so it is lost
        // when diagnoseActivity is null.
        if (diagnoseActivity != null) {
            diagnoseActivity.getIntent().putExtra("select_version", extras);
        }
    }

    public final void updateVinLibrary(AutoSearchResult searchResult, String softId) {
        // The global VIN is set whenever the result carries one, even if no soft entry matches
        // softId. Only the first matching entry is saved to history.
        if (searchResult != null && searchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
            if (!DeviceUtils.isEmpty(searchResult.getVin())) {
                DiagnoseConstants.VIN_CODE = searchResult.getVin();
                Iterator<AutoSearchSoftInfo> it = searchResult
                        .getAutoSearchSoftInfoArrayList().iterator();
                while (it.hasNext()) {
                    AutoSearchSoftInfo softInfo = it
                            .next();
                    if (softInfo.getSoftID().equals(softId)) {
                        VehicleRecord vehicleRecord = new VehicleRecord();
                        vehicleRecord.setVin(searchResult.getVin());
                        vehicleRecord.setPackage_id(softId);
                        vehicleRecord.setModel(softInfo.getModel());
                        vehicleRecord.setYear(softInfo.getYear());
                        Logger.debug("XEE",
                                "车辆信息界面更新VIN库："
                                        + DiagnoseConstants.VIN_CODE
                                        + " packageid:" + softId
                                        + "  model"
                                        + softInfo.getModel()
                                        + "  year" + softInfo.getYear());
                        HistoryManager2.getInstance(context)
                                .save(vehicleRecord);

                        break;
                    }
                }
            }
        }
    }

    /**
     * 显示升级进度对话框
     *
     * @param callback
     * @param isCancelable 是否可取消
     */
    public final void showUpgradeDialog(UpgradeCallback callback, boolean isCancelable) {
        // The completion flag is reset each time. A non-cancelable request also registers the
        // callback and sets isUpgradeCancelled. Nothing happens until checkUpgradeVersion has
        // created the dialog.
        if (downloadDialog != null) {
            downloadDialog.isCompleted = false;

            if (!isCancelable) {
                downloadDialog.setCancelable(false);
                if (callback != null) {
                    isUpgradeCancelled = true;
                    upgradeCallback = callback;
                }
            }
            downloadDialog.show();
        }
    }

    public final void sendRemoteStop(RemoteSession remoteSession) {
        // Sends a message of type 10 to the other user of the session, with the localised cancel
        // text and "stop" as content, then ends the remote session locally.
        ChatRoom chatRoom = new ChatRoom(remoteSession.getOtherUseID(), "", ChatConstants.RoomType.single);
        ChatMessage chatMessage = chatRoom.createMessage(10);

        chatMessage.put("text",
                (Object) diagnoseActivity.getString(R.string.canlce_remotediag));
        chatMessage.put("content", (Object) "stop");
        new MessageSender().send(chatMessage);
        diagnoseActivity.finishRemote(1);
    }


    public final void saveReportInfo(String softId, String carSeries, String imData) {
        // Uploads a report once per vehicle when the service provides imData. A vehicle already
        // marked as uploaded is skipped, and a missing vehicle is created first.
        if (!TextUtils.isEmpty(imData)) {
            if (vehicleInfo == null || !vehicleInfo.isUpdata()) {
                if (vehicleInfo == null) {
                    vehicleInfo = new CarInfo();
                }
                vehicleInfo.setReport_type("X");
                vehicleInfo.setPackageId(softId);
                vehicleInfo.setCar_series(carSeries);
                vehicleInfo.setIm_data(imData);
                // fillVehicleInfo runs before the times are set, because it writes "now" as the
                // start time. The line after it replaces that with diagStartTime.
                fillVehicleInfo(false);
                vehicleInfo.setDiag_start_time(this.diagStartTime);
                vehicleInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
                // Marking the vehicle as uploaded first makes a second call, and
                // saveAndUploadReport, skip this vehicle.
                vehicleInfo.setUpdata(true);
                reportFiles = CloudDiagnoseApi
                        .getInstance(diagnoseActivity).buildReports(
                                vehicleInfo, (ArrayList) null);
                new CloudReportUploader(diagnoseActivity)
                        .startUpload(reportFiles);
            }
        }
    }

    /**
     * 显示选择版本界面
     *
     * @param extras 车型信息
     */
    public final void showSelectSoftVersion(Bundle extras) {
        // Opens version selection on a clean stack with the vehicle data cleared. The extras reach
        // the fragment through replaceFragment.
        resetFragmentStack();
        clearDiagInfo();
        currentFragmentName = SelectSoftVersionFragment.class.getName();
        replaceFragment(SelectSoftVersionFragment.class.getName(), extras);
    }


    public final void sendVehicleInfo(
            ArrayList<BasicSystemStatusBean> systemStatusBeanList) {
        // Sends the system and fault list to the web remote socket. It does nothing without a
        // vehicle, for the "AUTOSEARCH" placeholder package, or outside web remote.
        if (vehicleInfo == null
                || "AUTOSEARCH".equalsIgnoreCase(vehicleInfo
                .getPackageId())) {
            return;
        }
        if (MainActivity.isWebRemote()) {
            String infoJson;
            JSONObject json = new JSONObject();
            try {
                // A null list means the foreground results are sent.
                if (systemStatusBeanList == null) {
                    infoJson = CloudDiagnoseApi
                            .getInstance(diagnoseActivity)
                            .toSystemJson(DiagnoseProcessInfoUtil.getInstance()
                                    .getArSysData());
                } else {
                    infoJson = CloudDiagnoseApi
                            .getInstance(diagnoseActivity)
                            .toSystemJson(systemStatusBeanList);
                }
                json.put("diagnose_data", infoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String stringJson = JsonUtils
                    .specialWebRemoteSyestemFaultCodeJsonUser(json);
            // A JSON identical to the last one sent is skipped. clearDiagInfo resets the
            // comparison.
            if (stringJson.equals(lastSystemFaultJson)) {
                return;
            }
            lastSystemFaultJson = stringJson;
            SocketConfig.getInstance().send(stringJson);
        }
    }

    public final void setAutoDiagnose(boolean value) {
        // The static flag and the instance flag are kept equal, so code that reads
        // DiagnoseConstants sees the same mode.
        DiagnoseConstants.isAutoDiagnose = value;
        autoDiagnose = value;
    }

    /**
     * 设置升级回调
     *  @param isShow       true:显示进度窗口
     */
    public final void setUpgradeCallback(boolean isShow, UpgradeCallback callBack) {
        // Registers the callback and resets completion on the existing dialog, and shows it only
        // when isShow is true. It does nothing before checkUpgradeVersion.
        if (downloadDialog != null) {
            isUpgradeCancelled = true;
            upgradeCallback = callBack;
            downloadDialog.isCompleted = false;
            if (isShow) {
                downloadDialog.show();
            }
        }
    }

    /**
     * Tells the listener at once when the connector link is up; else opens the connector's Bluetooth list, as a
     * session does, and tells it once the list links the connector (nothing when the list is left).
     */
    public final void connect(final Context context, boolean showDialog, final com.renvenix.x431pro.activity.diagnose.callback.ConnectListener listener) {
        if (AppUtils.isConnectorConnected(context)) {
            // The listener runs on the calling thread when the connector is already linked, and
            // later from the broadcast otherwise.
            listener.onConnected();
            return;
        }
        android.content.IntentFilter filter = new android.content.IntentFilter("DPUDeviceConnectSuccess");
        filter.addAction("CancelConnectBuletooth");
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver removes itself on the first broadcast of either action, so leaving
                // the list does not leak it. A cancel never calls the listener.
                context.unregisterReceiver(this);
                if ("DPUDeviceConnectSuccess".equals(intent.getAction())) {
                    listener.onConnected();
                }
            }
        };
        // Android 13 and later accept an explicit export flag. Apps that target Android 14 must
        // give one for receivers of non-system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        context.startActivity(new Intent(context, com.renvenix.x431pro.activity.tpms.BluetoothListActivity.class).putExtra("isDiagModel", true));
    }

    public final boolean isConnectionReady() {
        // Both the online flag and connection state 1 are needed.
        return isDeviceOnline && connectionState == 1;
    }

    public final boolean isCurrentModule(String module) {
        // Exact match on diagnoseType, which resetDiagState sets to "" and never to null.
        return diagnoseType.equals(module);
    }

    /**
     * 设置外部应用传入的VIN、车牌、报告类型和软件包ID
     */
    public final boolean setVinAndPlateFromApk(String vehicleVin,
                                               String plateNumber, String reportTypeValue, String packageIdValue) {
        // Takes the VIN, plate, report type and package id of an outside request. Returns false
        // and finishes with code 6, the "is diagnosing" status, while an earlier request or a
        // remote session is active.
        Logger.debug("haizhi", "setVINAndPlateFromAPK:" + vinPlateApplied + " vin:"
                + vehicleVin + " plate:" + plateNumber + " type:"
                + reportTypeValue + " packageid:" + packageIdValue);
        if (vinPlateApplied || MainActivity.isRemoteDiagnose()) {
            finishDiagnose(6, "");
            return false;
        }
        // The request is marked before the state is reset, so a second intent that arrives
        // meanwhile is refused.
        vinPlateApplied = true;
        resetDiagState();
        clearDiagInfo();
        // A null or empty VIN or plate is stored as "", so getReportParams never returns them as
        // null.
        vin = TextUtils.isEmpty(vehicleVin) ? "" : vehicleVin;
        plate = TextUtils.isEmpty(plateNumber) ? "" : plateNumber;
        packageId = packageIdValue;
        reportType = reportTypeValue;
        systemStatusList.clear();
        return true;
    }

    /**
     * 以默认参数进入诊断
     *
     * @param activity Activity Context
     * @return 诊断入口的结果码
     */
    public final int launchDiagnose(Activity activity) {
        // Type 0 is the auto search entry in startDiagnose. The style and diag type are 0.
        return this.enterDiagnose(activity, 0, 0, 0);
    }


    /**
     * 发送诊断报告给ICarzoo
     */
    public final void sendReportToIcarzoo(int result, String message) {
        Logger.debug("XEE", "sendReportToICarzooApk:" + PreferenceHelper
                .getInstance(context)
                .getBoolean("is_enable_send_report_to_icarzoo",
                        false) + " type:" + reportType);
        // Broadcasts the result only when the report preference is on or the report type is "1".
        // Clearing the type means a repeat call without the preference broadcasts nothing.
        if (!PreferenceHelper
                .getInstance(context)
                .getBoolean("is_enable_send_report_to_icarzoo",
                        false)
                && !reportTypeOne
                .equalsIgnoreCase(reportType)) {
            return;
        }

        reportType = "";

        // message is passed as the report URL, so it ends up under "reportUrl" in the result's
        // data.
        Intent intent = buildReportResult(result, message);
        if (AppUtils.isXiaoSVersion(context)) {
            intent.setAction("X431_REPORT_INFO_FOR_XIAO_S");
        } else {
            intent.setAction("X431_REPORT_INFO_FOR_ICARZOO");
        }
        context.sendBroadcast(intent);

    }

    /**
     * 进入工单界面
     *
     * @param activity
     * @param plateNumber
     */
    public final void openWorkOrder(Activity activity, String plateNumber) {
        // Opens the work order screen with only the plate. All vehicle and report state of the
        // previous session is cleared first.
        clearDiagInfo();
        vin = "";
        plate = "";
        reportType = "";
        diagnoseJson = null;
        systemStatusList.clear();
        Bundle bundle = new Bundle();
        bundle.putString("plate", plateNumber);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        AppUtils.showActivity(activity,
                WorkOrderActivity.class,
                intent);
    }

    public final void sendGpsBroadcast(Context context) {
        // The GPS array needs at least five entries: lat, lon, type, address and city. It is read
        // through this.context, but the broadcast goes out through the context argument.
        String[] gpsArray = CloudDiagnoseApi.getInstance(this.context).getGpsInfo();
        Intent intent = new Intent();
        intent.putExtra("lat", gpsArray[0]);
        intent.putExtra("lon", gpsArray[1]);
        intent.putExtra("type", gpsArray[2]);
        intent.putExtra("address", gpsArray[3]);
        intent.putExtra("city", gpsArray[4]);
        intent.setAction("X431_GPS_MESSAGE");
        context.sendBroadcast(intent);
    }

    public final void handleWorkOrderIntent(Intent intent) {
        // Entry point for a diagnosis requested by another app. The intent supplies package, VIN,
        // plate and report type, and the screen shown depends on whether a background run was
        // asked for.
        diagnoseActivity.isExternalLaunch = true;
        String packageIdValue = "";
        if (intent.hasExtra("package_id")) {
            packageIdValue = intent.getStringExtra("package_id");
        }

        String vehicleVin;
        String plateKey;
        // The work order VIN and plate keys win. Otherwise the other pair of VIN and plate keys is
        // read.
        if (intent.hasExtra("vin_from_work_order")) {
            vehicleVin = intent.getStringExtra("vin_from_work_order");
            plateKey = "plate_from_work_order";
        } else {
            vehicleVin = intent.getStringExtra("vin_from_icarzoo");
            plateKey = "plate_from_icarzoo";
        }
        if (setVinAndPlateFromApk(vehicleVin, intent.getStringExtra(plateKey),
                intent.getStringExtra("DiagnosticType"), packageIdValue)) {
            boolean isBackground = false;
            // The background flag picks the background screen, and everything else goes to the
            // auto-code screen. Both count as the auto-code module afterwards.
            if (intent.hasExtra("is_normal_background_diagnose") && intent.getBooleanExtra("is_normal_background_diagnose", false)) {
                isBackground = true;
            }
            isNeedStream = intent.hasExtra("isNeedStream") && intent.getBooleanExtra("isNeedStream", false);
            if (isBackground) {
                getInstance().showIconFragment(
                        createDiagnoseIntent(autoBackgroundDiagnoseFragmentName, 0));
            } else {
                getInstance().showIconFragment(
                        createDiagnoseIntent(autoCodeDiagnoseFragmentName, 0));

            }


            // For report type "1" the activity moves to the back so that the caller stays visible.
            // The variant build, a custom launcher and a background run are exceptions.
            if (reportTypeOne
                    .equals(intent.getStringExtra("DiagnosticType"))) {
                if (!AppUtils.isXiaoSVersion(context)) {
                    if (!AppUtils.isCustomLauncher(context)) {
                        if (!isBackground) {
                            diagnoseActivity.moveTaskToBack(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据传入的VIN码进入诊断
     *
     * @param extras
     */
    public final void applyVinFromBundle(Bundle extras) {
        // Starts a VIN diagnosis on a clean stack. The bundle's "VIN_CODE" becomes the global VIN
        // after clearDiagInfo has emptied it.
        clearDiagInfo();
        resetFragmentStack();
        DiagnoseConstants.VIN_CODE = extras
                .getString("VIN_CODE");
        AppUtils.startVinDiagnose(diagnoseActivity,
                DiagnoseConstants.VIN_CODE);
    }

    /**
     * @param metric
     */
    public final void setMetric(String metric) {
        // Does nothing when no vehicle is set.
        if (vehicleInfo != null) {
            vehicleInfo.setMetric(metric);
        }
    }

    /**
     * 填充车辆信息
     */
    public final void fillVehicleInfo(boolean includeSoftVersion) {
        // Fills vehicleInfo, which must be non-null, from the global VIN, the history database,
        // preferences, the device and GPS. A non-demo vehicle with a VIN takes its stored model,
        // year and other data from loadVehicleRecord.
        vehicleInfo.setVin(DiagnoseConstants.VIN_CODE);
        if (!DeviceUtils.isEmpty(DiagnoseConstants.VIN_CODE)
                && !demoPackageId.equalsIgnoreCase(vehicleInfo.getPackageId())) {
            loadVehicleRecord(DiagnoseConstants.VIN_CODE);
        } else {
            DiagnoseConstants.RECORD_AutoEntranceID = "";
            // Without a VIN, the variant build in the auto-code module takes model, year and plate
            // from the current work order and marks model and year as updated.
            if (AppUtils.isXiaoSVersion((Context) diagnoseActivity) && isCurrentModule(autoCodeDiagnoseFragmentName)) {
                WorkOrderBean builder = WorkOrderState.getInstance().currentOrder;
                if (builder != null) {
                    vehicleInfo.setModel(builder.getCar_model());
                    vehicleInfo.setYear(builder.getYear());
                    vehicleInfo.setPlate(builder.getPlate_number());
                    isYearUpdated = true;
                    isModelUpdated = true;
                }
            }
        }
        vehicleInfo.setApkVersion(AppUtils.getApkVersion(diagnoseActivity));
        vehicleInfo.setCountry(DiagnoseConstants.DIAGNOSE_LANGUAGE);
        vehicleInfo.setSerialNo(PreferenceHelper
                .getInstance(diagnoseActivity).getString(
                        "serialNo"));
        vehicleInfo.setBin_ver((diagnoseActivity.getDiagnoseStatusInfo())
                .getBinVersion());
        // The start time is always "now". saveReportInfo overwrites it afterwards.
        vehicleInfo.setDiag_start_time(System.currentTimeMillis() / 1000L);
        vehicleInfo.setLanguage(AppUtils.getLanguage());
        if (includeSoftVersion) {
            vehicleInfo.setSoftVersion((diagnoseActivity.getDiagnoseStatusInfo())
                    .getSoftVersion());
        }
        vehicleInfo.setPlate_url(preferenceStore
                .getString(DiagnoseConstants.LICENSEPLATE));
        vehicleInfo.setCvn(DiagnoseConstants.RECORD_CVN);
        vehicleInfo.setNetInfo_type(""
                + PreferenceHelper.getInstance(context).getString("netInfo_type"));
        // GPS indices 0 to 3 are lat, lon, type and address, the same order that sendGpsBroadcast
        // uses.
        String[] gpsArray = CloudDiagnoseApi
                .getInstance(context).getGpsInfo();
        vehicleInfo.setLat(gpsArray[0]);
        vehicleInfo.setLon(gpsArray[1]);
        vehicleInfo.setGpsType(gpsArray[2]);
        vehicleInfo.setAddress(gpsArray[3]);
        vehicleInfo.setFlag_customized(AppUtils.getCustomizedFlag(context));
        vehicleInfo.setSystem_ver(Build.DISPLAY);
    }

    /**
     * 从数据库中加载车辆信息
     *
     * @param vinCode
     */
    private void loadVehicleRecord(String vinCode) {
        // Copies each non-empty field of the VIN's history record into vehicleInfo and into the
        // matching static DiagnoseConstants field, so empty record fields leave the current values
        // alone. Without a record only the plate line at the end runs.
        VehicleRecord vehicleRecord = HistoryManager2.getInstance(context)
                .queryByVin(vinCode, true);
        if (vehicleRecord != null) {
            if (!DeviceUtils.isEmpty(vehicleRecord.getModel())) {
                vehicleInfo.setModel(vehicleRecord.getModel());
                isModelUpdated = true;
                DiagnoseConstants.MARKET_CAR_MODEL = vehicleRecord.getModel();
            }
            if (!DeviceUtils
                    .isEmpty(vehicleRecord.getDiagnose_model())) {
                vehicleInfo
                        .setDiag_car_mode(vehicleRecord
                                .getDiagnose_model());
                DiagnoseConstants.RECORD_MODEL = vehicleRecord.getDiagnose_model();
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getYear())) {
                vehicleInfo.setYear(vehicleRecord.getYear());
                isYearUpdated = true;
                DiagnoseConstants.RECORD_YEAR = vehicleRecord.getYear();
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getVender())) {
                vehicleInfo.setCarVender(vehicleRecord
                        .getVender());
                DiagnoseConstants.CAR_VENDER = vehicleRecord.getVender();
            }

            if (!DeviceUtils.isEmpty(vehicleRecord.getDisplacement())) {
                vehicleInfo.setDisplacement(vehicleRecord
                        .getDisplacement());
                DiagnoseConstants.RECORD_DISPLACEMENT = vehicleRecord.getDisplacement();
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getTrans())) {
                vehicleInfo
                        .setTransmission(vehicleRecord.getTrans());
                DiagnoseConstants.RECORD_TRANS = vehicleRecord.getTrans();
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getCar_brand())) {
                vehicleInfo.setCar_series(vehicleRecord
                        .getCar_brand());
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getEngine())) {
                vehicleInfo.setEngine(vehicleRecord.getEngine());
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getCylinders())) {
                vehicleInfo.setCylinders(vehicleRecord
                        .getCylinders());
            }
            if (!DeviceUtils.isEmpty(vehicleRecord.getCamshaft())) {
                vehicleInfo.setCamshaft(vehicleRecord
                        .getCamshaft());
            }
            // The record's plate is used only when no plate is set globally. A demo vehicle
            // outside web remote gets an empty plate.
            if (DeviceUtils
                    .isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                if (demoPackageId
                        .equalsIgnoreCase(vehicleInfo.getPackageId()) && !isWebRemote) {
                    vehicleRecord.setPlate("");
                }
                DiagnoseConstants.LICENSEPLATE = vehicleRecord.getPlate();
            }
        }
        // Runs even without a record, so vehicleInfo always ends with the global plate, which may
        // be empty.
        vehicleInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
    }

    /**
     * 判断是否属于传统诊断
     *
     * @return
     */
    private boolean isTraditionFragment() {
        // Lists the screens counted as part of the traditional flow. SelectSoftVersionFragment is
        // compared ignoring case, and the rest exactly.
        Logger.debug("XEE", "isTradiTionFlag currentFragmentName:" + currentFragmentName);
        return SelectSoftVersionFragment.class.getName().equalsIgnoreCase(currentFragmentName)
                || "com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment".equals(currentFragmentName)
                || RepariRecordFragment.class.getName().equals(currentFragmentName)
                || VehiclesInfoCheckFragment.class.getName().equals(currentFragmentName)
                || "com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment".equals(currentFragmentName);
    }

    private void detachAllFragments() {
        // Each fragment is detached in its own transaction. Tags with no fragment are skipped.
        for (String tag : fragmentTags) {
            Fragment fragment = diagnoseActivity.getFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                diagnoseActivity.getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 清理界面栈
     */
    private void resetFragmentStack() {
        // Detaches the tracked fragments, forgets the current fragment, then pops the whole back
        // stack at once: a null name with POP_BACK_STACK_INCLUSIVE pops every entry. Every switch
        // calls it before it shows a new screen.
        detachAllFragments();
        diagnoseActivity.currentFragment = null;
        if (diagnoseActivity.getFragmentManager()
                .getBackStackEntryCount() > 0) {
            diagnoseActivity
                    .getFragmentManager()
                    .popBackStackImmediate(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    public final boolean isVehicleInfoShowing() {
        // The same screens as isTraditionFragment, without version selection.
        return "com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment"
                .equals(currentFragmentName)
                || RepariRecordFragment.class.getName()
                .equals(currentFragmentName)
                || VehiclesInfoCheckFragment.class.getName()
                .equals(currentFragmentName)
                || "com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment"
                .equals(currentFragmentName);
    }


    /**
     * 重置诊断相关的状态数据
     */
    public final void resetDiagState() {
        // Clearing both names makes the next switchFragment rebuild, and every isCurrentModule
        // check false, until a module is set again.
        diagnoseType = "";
        currentFragmentName = "";
        setAutoDiagnose(false);
    }

    /**
     * 显示Web Remote的远程诊断报告
     *
     * @param extras
     */
    public final void showWebRemoteReport(Bundle extras) {
        // Same clean-stack pattern as showSelectSoftVersion, but for the web remote report screen.
        resetFragmentStack();
        clearDiagInfo();
        currentFragmentName = WebRemoteDiagReportFragment.class.getName();
        replaceFragment(WebRemoteDiagReportFragment.class.getName(), extras);
    }

    /**
     * Handles a VIN reported by the service. Spaces are removed, and a demo vehicle takes any
     * value at once, even an empty one.
     */
    public final void onVinReceived(String message) {
        String vinInfo = message;
        if (!DeviceUtils
                .isEmpty(vinInfo)) {
            vinInfo = vinInfo.replace(" ", "");
        }
        if (vehicleInfo != null
                && demoPackageId
                .equalsIgnoreCase(vehicleInfo
                        .getPackageId())) {
            Logger.debug("haizhi", "DEMO 获取到VIN码的广播 VIN:" + vinInfo);
            DiagnoseConstants.VIN_CODE = vinInfo;
            vehicleInfo.setVin(vinInfo);

            return;
        }
        if (DeviceUtils
                .isEmpty(vinInfo)) {
            return;
        }

        // Status 1 ignores the VIN.
        if (diagnoseActivity.getDiagnoseStatusInfo().getDiagnoseStatue() == 1) {
            return;
        }
        // Only the first VIN of a session is used. A vehicle that already has one keeps it.
        if (vehicleInfo != null
                && DeviceUtils
                .isEmpty(vehicleInfo.getVin())) {
            Logger.debug("XEE", "获取到VIN码的广播 VIN:" + vinInfo);
            vehicleInfo.setVin(vinInfo);
            DiagnoseConstants.VIN_CODE = vinInfo;
            // The vehicle is sent to the remote side at status 0, or always during web remote,
            // then the cloud query runs with the VIN as its id.
            if (diagnoseActivity.getDiagnoseStatusInfo()
                    .getDiagnoseStatue() == 0 || MainActivity.isWebRemote()) {
                sendVehicleInfoRemote();
            }


            startDiagnoseWithCallback(
                    diagnoseActivity,
                    DiagnoseConstants.VIN_CODE,
                    new VinReceivedCallback(
                            this));
        }


    }

    /**
     * 根据名称进入诊断
     *
     * @param nameModule
     */
    public final void enterDiagnoseByName(String nameModule) {
        // Index -1 is passed through unchanged to the activity.
        diagnoseActivity.startDiagnoseByName(nameModule, -1);
    }

    /**
     * 判断是否是自动诊断
     *
     * @return
     */
    public final boolean isAutoDiagnoseMode() {
        // Auto, IM auto and ADAS count as auto modes. These are the types that make
        // enterDiagModule treat a diagnosis as running.
        return diagnoseType.equals(autoDiagnoseFragmentName) || diagnoseType.equals(autoIMDiagnoseFragmentName) || diagnoseType.equals("ADAS_DIAG");
    }

    /**
     * 退出诊断时的界面处理
     */
    public final void onDiagnoseExit() {
        // Leaving the diagnosis always ends the remote flag first. The rest is chosen by head-unit
        // mode and by which screen was current.
        MainActivity.setRemoteDiagnose(false);
        Logger.info(logTag, "OnDiagnoseExit:之前的界面:" + currentFragmentName + " type:" + diagnoseType);
        // Head-unit mode outside the auto module clears the vehicle and leaves at once, to the
        // online service in web remote or by closing the activity.
        if (AppUtils.isHeadUnitMode() && !isCurrentModule(autoDiagnoseFragmentName)) {
            Logger.info(logTag, "OnDiagnoseExit222:之前的界面:" + currentFragmentName);
            clearDiagInfo();
            if (MainActivity.isWebRemote()) {
                openOnlineService();
            } else {
                ((MainActivity) diagnoseActivity.getParent())
                        .closeActivity(diagnoseActivity
                                .getClass());
            }
        } else {
            detachFragment(diagnoseActivity,
                    "com.renvenix.x431pro.activity.diagnose.ReportShowFragment");
            try {
                // No screen recorded, or one of the "all brands" screens, returns to the car brand
                // screen, or to the online service in web remote.
                if (TextUtils.isEmpty(currentFragmentName)
                        || currentFragmentName
                        .equals("HistoryFragmentGotoCarIconFragmentForAll")
                        || currentFragmentName.equals(CarIconFragmentForAll.class.getName())) {
                    if (MainActivity.isWebRemote()) {
                        openOnlineService();
                    } else {
                        AppUtils
                                .switchActivity(diagnoseActivity,
                                        DiagnoseActivity.class,
                                        CarIconActivity.class);
                    }
                } else if (!AppUtils.isHeadUnitMode()
                        && currentFragmentName
                        .equals(SelectSoftVersionFragment.class
                                .getName())) {
                    AppUtils.switchActivity(
                            diagnoseActivity,
                            DiagnoseActivity.class,
                            CarIconActivity.class);
                } else if (currentFragmentName
                        .equals(autoDiagnoseFragmentName)
                        || currentFragmentName
                        .equals(autoIMDiagnoseFragmentName)
                        || currentFragmentName
                        .equals(SelectSoftVersionFragment.class
                                .getName())) {
                    resetDiagState();
                    ((MainActivity) diagnoseActivity.getParent())
                            .showMainPage();
                } else if (currentFragmentName
                        .equals(HistoricalRecordsFragment.class.getName())) {
                    replaceFragment(HistoricalRecordsFragment.class.getName(), extraBundle);
                } else if (currentFragmentName
                        .equals("RepairFragmentGotoCarIconFragmentForAll")) {
                    resetDiagState();
                    resetFragmentStack();
                    ((MainActivity) diagnoseActivity.getParent())
                            .showMainPage();
                } else if (isCurrentModule(autoCodeDiagnoseFragmentName)) {
                    isReportPending = false;
                    if (reportTypeOne.equals(reportType) && systemStatusList.size() > 0) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Logger.debug("XEE", "车族网后台诊断结束,正在上传报告，请稍后 前台:"
                                    + DiagnoseProcessInfoUtil.getInstance().getArSysData().size() + "  后台:" + systemStatusList.size());
                            // Progress -1 of 100 tells the background caller that the upload is
                            // under way. finishDiagnose then runs later, outside this method.
                            getInstance().sendDiagStatusProgress(6, 1, "上传报告中，请稍等...", -1, 100);
                        } else {
                            finishDiagnose(0, "");
                        }
                    } else if (reportTypeTwo.equals(reportType) && DiagnoseProcessInfoUtil.getInstance().getArSysData().size() > 0) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Logger.debug("XEE", "前台诊断结束,正在上传报告，请稍后 前台系统个数:"
                                    + DiagnoseProcessInfoUtil.getInstance().getArSysData().size() + "  后台检测系统个数:" + systemStatusList.size());
                            LoadingDialog.showLoading(context, context.getString(R.string.ecology_uploading_report_tip));
                        } else {
                            finishDiagnose(0, "");
                        }
                    } else {
                        finishDiagnose(5, "");

                    }
                } else {
                    // Any other screen is shown again. On small screens, the traditional module or
                    // VIN entry without an inner traditional screen returns to the car brand
                    // screen.
                    Logger.info(logTag, "diagnoseType:" + diagnoseType + "--之前的界面--:" + currentFragmentName);
                    diagnoseActivity.showFragmentWithBundle(currentFragmentName, null, false);
                    if (!GDApplication.isLargeScreen()
                            && (isCurrentModule(traditionFragmentName)
                                    || currentFragmentName.equals(inputVinFragmentName))
                            && !isTraditionFragment()) {
                        AppUtils.switchActivity(diagnoseActivity,
                                DiagnoseActivity.class, CarIconActivity.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 判断升级列表中是否包含该软件包
     *
     * @param version 软件包标识
     * @return true 有， false 无
     */
    public final boolean hasUpgradePackage(String version) {
        // Matches package ids ignoring case. False when the list was never set.
        if (upgradeModels != null) {
            for (UpgradeSoftInfo model : upgradeModels) {
                if (model.softPackageId
                        .equalsIgnoreCase(version)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uploads the report of the finished session, and for non-demo vehicles with a VIN it may also
     * queue a quick report with no system list (type "CCC"). Example: three systems, diagMode 2,
     * VIN set, vehicle not yet uploaded and nothing pending give a full upload and then a quick
     * one.
     */
    public final void uploadReport() {
        sendCount = 0;
        if (vehicleInfo == null) {
            return;
        }
        if (FeatureFlags.webRemoteEnabled) {
            sendRemoteVehicleInfo();
        }
        CloudDiagnoseApi.getInstance(context).refreshGps();

        ArrayList<BasicSystemStatusBean> sysList;
        // A background (report type "1") auto-code diagnosis uses the list collected in the
        // background, and everything else uses the foreground list.
        if (isCurrentModule(autoCodeDiagnoseFragmentName) && "1".equalsIgnoreCase(reportType)) {
            sysList = systemStatusList;
        } else {
            sysList = DiagnoseProcessInfoUtil.getInstance().getArSysData();
        }
        Logger.debug("XEE", "sys size:" + sysList.size() + " vin:" + vehicleInfo.getVin());

        // 是否另外上传一份快速报告（CCC）
        boolean uploadQuickReport;
        if (sysList.size() > 0
                && !demoPackageId
                .equalsIgnoreCase(vehicleInfo.getPackageId())) {

            // The full report with systems is uploaded only in mode 2. Single-system mode (1) can
            // still send the quick report.
            if (getInstance().diagMode == 2) {
                reportFiles = CloudDiagnoseApi
                        .getInstance(diagnoseActivity)
                        .buildReports(vehicleInfo, sysList);
                new CloudReportUploader(diagnoseActivity)
                        .startUpload(reportFiles);
            }
            // The quick report needs a VIN, a vehicle not yet uploaded and no upload pending from
            // saveAndUploadReport.
            uploadQuickReport = !TextUtils.isEmpty(vehicleInfo.getVin())
                    && !vehicleInfo.isUpdata()
                    && !isUploadPending;

        } else if (sysList.size() == 0
                && !demoPackageId.equalsIgnoreCase(vehicleInfo
                .getPackageId())
                && !TextUtils.isEmpty(vehicleInfo.getVin())
                && !vehicleInfo.isUpdata()
                && !isUploadPending) {
            uploadQuickReport = true;
        } else {
            // A demo vehicle is uploaded only from a web remote session, that is remote type "W"
            // as set by completeVehicleInfo, and never gets a quick report.
            if (sysList.size() > 0
                    && (demoPackageId
                    .equalsIgnoreCase(vehicleInfo.getPackageId()) && "W"
                    .equalsIgnoreCase(vehicleInfo.getRemote_type()))) {
                Logger.debug("XEE", "WEB远程开始上传DEMO报告");
                reportFiles = CloudDiagnoseApi.getInstance(diagnoseActivity)
                        .buildReports(vehicleInfo, sysList);
                new CloudReportUploader(diagnoseActivity)
                        .startUpload(reportFiles);
            }
            uploadQuickReport = false;
        }
        if (uploadQuickReport) {
            vehicleInfo.setReport_type("CCC");
            reportFiles = CloudDiagnoseApi
                    .getInstance(diagnoseActivity).buildReports(vehicleInfo,
                            (ArrayList) null);
            // Element 0 of the list built without systems is marked before the upload starts.
            reportFiles.get(0).uploadState = 1;
            new CloudReportUploader(diagnoseActivity)
                    .startUpload(reportFiles);
        }

        if (isCurrentModule(autoCodeDiagnoseFragmentName) || PreferenceHelper.getInstance(context).getBoolean("is_enable_send_report_to_icarzoo", false)) {
            // The result JSON for the outside caller is taken here, with the systems added under
            // "diagnose_data".
            diagnoseJson = vehicleInfo.getJSONObject(vehicleInfo);
            try {
                diagnoseJson.put("diagnose_data", CloudDiagnoseApi.getInstance(diagnoseActivity).toSystemJson(sysList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Auto mode and the vehicle info or repair record screens keep the vehicle data and copy
        // the VIN back globally. Any other screen clears everything.
        if (isAutoDiagnoseMode()
                || "com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment"
                .equals(currentFragmentName)
                || RepariRecordFragment.class.getName()
                .equals(currentFragmentName)) {
            DiagnoseConstants.VIN_CODE = vehicleInfo.getVin();
            if (currentFragmentName
                    .equals("RepairFragmentGotoCarIconFragmentForAll")) {
                clearDiagInfo();
            }
        } else {
            clearDiagInfo();

        }
        // clearDiagInfo above resets isNoSystemCheck, so this finish with code 101 can only happen
        // on the branch that kept the data.
        if (GDApplication.isBackgroundService() && isNoSystemCheck) {
            if (sysList == null || sysList.isEmpty()) {
                finishDiagnose(101, "未检测到系统");
            }
        }
    }

    public final void setDiagEndTime() {
        // Does nothing when no vehicle is set.
        if (vehicleInfo != null) {
            vehicleInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Uploads a quick report without systems (type "CCC") for a non-demo vehicle that is not yet
     * uploaded. The previous report type is restored afterwards. synchronized keeps two callers,
     * such as a mileage update and startReport, from both passing the not-uploaded check.
     */
    public final synchronized void saveAndUploadReport() {
        if (vehicleInfo != null && !vehicleInfo.isUpdata() && !demoPackageId
                .equalsIgnoreCase(vehicleInfo.getPackageId())) {
            vehicleInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
            String tempReportType = vehicleInfo.getReport_type();
            vehicleInfo.setReport_type("CCC");

            // Without a VIN nothing is uploaded, though the end time has already been changed.
            if (!DeviceUtils
                    .isEmpty(vehicleInfo.getVin())) {
                vehicleInfo.setUpdata(true);
                // A local session marks the vehicle as uploaded and sets isUploadPending. In a
                // remote session the uploaded flag follows the mileage, so without a mileage a
                // later call, such as updateMileage, uploads again.
                if (!MainActivity.isRemoteDiagnose()) {
                    isUploadPending = true;
                } else {
                    if (!DeviceUtils
                            .isEmpty(vehicleInfo.getMileage())) {
                        vehicleInfo.setUpdata(true);
                    } else {
                        vehicleInfo.setUpdata(false);
                    }
                }
                reportFiles = CloudDiagnoseApi
                        .getInstance(diagnoseActivity).buildReports(vehicleInfo,
                                (ArrayList) null);
                reportFiles.get(0).uploadState = 1;
                new CloudReportUploader(diagnoseActivity)
                        .startUpload(reportFiles);
            }
            vehicleInfo.setReport_type(tempReportType);
        }
    }

    /**
     * 清空诊断信息
     */
    public final void clearDiagInfo() {
        // Ends a session's vehicle data: the static DiagnoseConstants vehicle fields, the update
        // and pending flags, the duplicate-send caches and the vehicle itself. diagMode goes back
        // to 2 and isDiagStarted back to true.
        Logger.debug("XEE", "清空诊断信息 clearDiagInfo");
        DiagnoseConstants.RECORD_MODEL = "";
        DiagnoseConstants.RECORD_YEAR = "";
        DiagnoseConstants.MARKET_CAR_MODEL = "";
        DiagnoseConstants.LICENSEPLATE_PIC_PATH = "";
        DiagnoseConstants.LICENSEPLATE = "";
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        DiagnoseConstants.RECORD_TRANS = "";
        DiagnoseConstants.VIN_CODE = "";
        DiagnoseConstants.CAR_VENDER = "";
        isUploadPending = false;
        isModelUpdated = false;
        isYearUpdated = false;
        if (vehicleInfo != null) {
            // The vehicle is cleaned before the reference is dropped, in case others still hold
            // the same object.
            vehicleInfo.clean();
            vehicleInfo = null;
        }
        diagMode = 2;
        lastTime = 0;
        isDiagStarted = true;
        lastSystemFaultJson = "";
        lastVehicleInfo = "";
        lastDiagInfo = "";
        lastRemoteInfo = "";
        isNoSystemCheck = false;

    }

    /**
     * 打开在线互联
     */
    public final void openOnlineService() {
        // Leaves a remote session for the online screen. The socket and cloud manager are stopped,
        // web remote is turned off and the module state is reset before the next activity opens.
        DiagnoseConstants.setDiagIdentity(3);
        SocketConfig.getInstance().stopRemote();
        CloudSoftManager.getInstance().stop();

        MainActivity.setWebRemote(false);
        resetDiagState();
        // With web remote enabled, the refreshed config chooses between the online service and the
        // web remote screen. Otherwise the IM screen opens.
        if (FeatureFlags.webRemoteEnabled) {
            WebRemoteConfigManager.instance.refresh();
            if (WebRemoteConfigManager.instance.isOnlineService) {
                ((MainActivity) diagnoseActivity.getParent())
                        .openActivity(OnlineServiceActivity.class,
                                null);
            } else {
                ((MainActivity) diagnoseActivity.getParent())
                        .openActivity(WebRemoteActivity.class,
                                null);
            }
        } else {
            ((MainActivity) diagnoseActivity.getParent())
                    .openActivity(IMActivity.class,
                            null);
        }
    }

    /**
     * 返回车辆信息描述(Engine displacement cylinders camshaft)
     *
     * @return
     */
    public final String getVehicleDescription() {
        // Joins engine, displacement, cylinders and camshaft, skipping empty ones. Example: "V6",
        // "3.0L", empty and "DOHC" give "V6 3.0L DOHC". When the camshaft is empty the text ends
        // with a space. No vehicle gives "".
        if (vehicleInfo == null) {
            return "";
        }
        String desc = "";
        if (!DeviceUtils.isEmpty(vehicleInfo.getEngine())) {
            desc += vehicleInfo.getEngine() + " ";
        }

        if (!DeviceUtils.isEmpty(vehicleInfo.getDisplacement())) {
            desc += vehicleInfo.getDisplacement() + " ";
        }
        if (!DeviceUtils.isEmpty(vehicleInfo.getCylinders())) {
            desc += vehicleInfo.getCylinders() + " ";
        }
        if (!DeviceUtils.isEmpty(vehicleInfo.getCamshaft())) {
            desc += vehicleInfo.getCamshaft();
        }
        return desc;
    }


    /**
     * 顶部车辆信息显示
     */
    public final void refreshVehicleDisplay() {
        // Updates the vehicle title of the diagnosis screen. Without a vehicle the title is
        // cleared, unless the app is exiting.
        if (vehicleInfo == null) {
            if (!GDApplication.isAppExiting()) {
                if (diagnoseActivity != null) {
                    diagnoseActivity.clearVehicleInfoTitle();
                }
            }
            return;
        }
        // Model and year come from DiagnoseInfo unless they were marked as updated and are not
        // empty.
        if (!isModelUpdated
                || DeviceUtils
                .isEmpty(vehicleInfo.getModel())) {
            vehicleInfo.setModel(DiagnoseInfo.getInstance().getModel());
        }

        if (!isYearUpdated
                || DeviceUtils
                .isEmpty(vehicleInfo.getYear())) {
            vehicleInfo.setYear(DiagnoseInfo.getInstance().getYear());
        }
        String licensePlateNum = vehicleInfo.getPlate();
        // A plate that must not be shown is replaced by "", but its place in the array stays.
        if (!AppUtils.isShowPlate()) {
            licensePlateNum = "";
        }
        String[] strArr;
        String space = " ";
        // Large screens show six fields: plate, series, model, year with engine and motor, VIN and
        // mileage. Example: year "2015", empty engine and displacement "2.0" give "2015  2.0 ".
        if (GDApplication.isLargeScreen()) {
            if (DeviceUtils
                    .isEmpty(vehicleInfo.getEngine())) {
                vehicleInfo
                        .setEngine("");
            }

            String motor = space;
            if (!DeviceUtils
                    .isEmpty(vehicleInfo.getDisplacement())) {
                motor = space + vehicleInfo.getDisplacement() + " ";
            }
            if (!DeviceUtils
                    .isEmpty(vehicleInfo.getCylinders())) {
                motor += vehicleInfo.getCylinders() + " ";
            }
            if (!DeviceUtils
                    .isEmpty(vehicleInfo.getCamshaft())) {
                motor += vehicleInfo.getCamshaft();
            }
            strArr = new String[]{
                    licensePlateNum,
                    vehicleInfo.getCar_series(),
                    vehicleInfo.getModel(),
                    vehicleInfo.getYear()
                            + space + vehicleInfo.getEngine() + motor,
                    TextUtils.isEmpty(vehicleInfo
                            .getVin()) ? ""
                            : vehicleInfo.getVin(),
                    AppUtils
                            .formatMileage(context,
                                    vehicleInfo.getMileage(),
                                    Boolean.TRUE)};
        } else if (AppUtils.isCompactVehicleInfo(context)) {

            // The compact layout shows three fields: plate, series and the labelled VIN.
            strArr = new String[]{licensePlateNum,
                    vehicleInfo.getCar_series(),
                    TextUtils.isEmpty(vehicleInfo
                            .getVin()) ? ""
                            : (diagnoseActivity.getResources()
                            .getString(R.string.vin_code)
                            + space + vehicleInfo
                            .getVin())};

        } else {
            // The default layout joins series, model and year into one field.
            strArr = new String[]{licensePlateNum,
                    vehicleInfo.getCar_series() + space
                            + vehicleInfo.getModel() + space
                            + vehicleInfo.getYear(),
                    TextUtils.isEmpty(vehicleInfo
                            .getVin()) ? ""
                            : (diagnoseActivity.getResources()
                            .getString(R.string.vin_code)
                            + space + vehicleInfo
                            .getVin())};
        }
        diagnoseActivity.setVehicleInfoTitle(strArr);
    }

    /**
     * 获取诊断模式是否是单个系统诊断模式
     *
     * @return true: 单个系统诊断模式, false: 否
     */
    public final boolean isSingleMode() {
        // Mode 1 is single-system diagnosis. clearDiagInfo sets it back to 2.
        return diagMode == 1;
    }

    /**
     * 诊断是否处于空闲状态
     *
     * @return true: 空闲, false: 否
     */
    public final boolean isDiagnoseIdle() {
        // Web remote always counts as idle. Otherwise idle needs an activity and diagnose status
        // 0.
        if (MainActivity.isWebRemote()) {
            return true;
        } else {
            return getDiagnoseData() != null
                    && getDiagnoseData().getDiagnoseStatue() == 0;
        }
    }

    /**
     * 发送车辆相关信息给远程诊断设备
     */
    public final void sendVehicleInfoRemote() {
        // Sends the vehicle JSON to the remote side. It is skipped without a vehicle, for the
        // "AUTOSEARCH" placeholder, or when it matches the last JSON sent.
        if (vehicleInfo == null || "AUTOSEARCH".equalsIgnoreCase(vehicleInfo.getPackageId())) {
            return;
        }
        String infoJson = JsonUtils.specialRemoteVehicleInfoJsonUser(vehicleInfo.getJSONObject(vehicleInfo));
        if (infoJson.equals(lastVehicleInfo)) {
            return;
        }
        // The cache is updated before sending, so a JSON dropped outside web remote at a non-zero
        // status is not sent again later unless it changes.
        lastVehicleInfo = infoJson;
        if (MainActivity.isWebRemote()) {
            SocketConfig.getInstance().send(infoJson);
        } else {
            // Outside web remote it goes to the diagnosis service as message 101 with
            // "vehicle_info", and only at status 0. Replies come back to the activity's messenger.
            if (getDiagnoseData()
                    .getDiagnoseStatue() == 0) {
                Bundle extras = new Bundle();
                extras.putString("vehicle_info", infoJson);
                Message msg = Message.obtain(null,
                        101);
                msg.replyTo = diagnoseActivity.replyMessenger;
                msg.setData(extras);
                diagnoseActivity.sendServiceMessage(msg);
            }

        }
    }

    /**
     * 根据车牌查询车辆信息
     */
    public final void queryPlate(Activity activity, String plateNumber) {
        // The plate becomes the global plate and the cached plate before the query.
        // PlateQueryCallback continues from the result.
        DiagnoseConstants.LICENSEPLATE = plateNumber;
        cachedPlate = DiagnoseConstants.LICENSEPLATE;
        new VinQueryTask(activity)
                .queryVin(DiagnoseConstants.LICENSEPLATE, new PlateQueryCallback(this, activity));
    }

    /**
     * 把远程消息转发给诊断服务
     */
    public final void sendRemoteMessage(String remoteMessage) {
        // Forwards the text to the diagnosis service under "remote_message" in message 37120.
        // Replies come back to the activity's messenger.
        Bundle bundle = new Bundle();
        bundle.putString("remote_message", remoteMessage);
        Message msg = Message.obtain(null, 37120);
        msg.replyTo = diagnoseActivity.replyMessenger;
        msg.setData(bundle);
        diagnoseActivity.sendServiceMessage(msg);
    }

    /**
     * 补全车辆信息，skipSave 为 false 时同时保存到历史库
     */
    public final void completeVehicleInfo(boolean skipSave) {
        // Fills the gaps in the vehicle before it is saved or uploaded. Model and diagnose model
        // both fall back to DiagnoseInfo's model, and the year to its year. It does nothing
        // without a vehicle or for "AUTOSEARCH".
        if (vehicleInfo != null && !"AUTOSEARCH".equalsIgnoreCase(vehicleInfo.getPackageId())) {
            if (DeviceUtils.isEmpty(vehicleInfo.getModel())) {
                vehicleInfo.setModel(DiagnoseInfo.getInstance().getModel());
            }
            if (DeviceUtils.isEmpty(vehicleInfo.getDiag_car_mode())) {
                vehicleInfo.setDiag_car_mode(DiagnoseInfo.getInstance().getModel());
            }
            if (DeviceUtils.isEmpty(vehicleInfo.getYear())) {
                vehicleInfo.setYear(DiagnoseInfo.getInstance().getYear());
            }
            // The plate is always overwritten with the global plate, even an empty one.
            vehicleInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            vehicleInfo.setDiag_end_time(System.currentTimeMillis() / 1000L);
            // The global VIN fills an empty VIN only when it is neither empty nor the text "null".
            if (TextUtils.isEmpty(vehicleInfo.getVin()) && !TextUtils.isEmpty(DiagnoseConstants.VIN_CODE)
                    && !"null".equalsIgnoreCase(DiagnoseConstants.VIN_CODE)) {
                vehicleInfo.setVin(DiagnoseConstants.VIN_CODE);
            }
            // Web remote adds the technician data and remote type "W". uploadReport checks that
            // type before it uploads a demo report.
            if (MainActivity.isWebRemote()) {
                vehicleInfo.setRemote_tech_advise(RemoteTechInfo.advise);
                vehicleInfo.setRemote_tech_id(RemoteTechInfo.id);
                vehicleInfo.setRemote_tech_name(RemoteTechInfo.name);
                vehicleInfo.setRemote_type("W");
            }
            String[] gpsArray = CloudDiagnoseApi.getInstance(context).getGpsInfo();
            vehicleInfo.setLat(gpsArray[0]);
            vehicleInfo.setLon(gpsArray[1]);
            vehicleInfo.setGpsType(gpsArray[2]);
            vehicleInfo.setAddress(gpsArray[3]);
            if (!skipSave) {
                Logger.debug("XEE", "---退出时诊断信息---:" + vehicleInfo.toString());
                saveVehicleRecord();
            }
        }
    }


    public final CarInfo getVehicleInfo() {
        // Single-system mode never returns null: it returns a fresh, unstored CarInfo. Other modes
        // return the field, which may be null.
        if (vehicleInfo == null && isSingleMode()) {
            return new CarInfo();
        }
        return vehicleInfo;
    }

    /**
     * 清除所有诊断报告相关属性
     */
    public final void clearReportPrefs() {

        // Empties the report text and customer preferences and asks for the fault code and special
        // function lists to be refreshed. Custom report builds also clear the comment, vehicle
        // info and "save_as" entries.
        preferenceStore.putString("car_owner_name", "");
        preferenceStore.putString("car_tester", "");
        preferenceStore.putString("car_remark", "");
        preferenceStore.putString("remote_report_url", "");
        preferenceStore.putString("licensePlateNumberDiagnew", "");
        preferenceStore.putString("car_vin", "");
        preferenceStore.putString("report_customer_name", "");
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        preferenceStore
                .putString("report_sensing_html", "");
        preferenceStore.putString("report_select_image_path", "");
        preferenceStore.putString("report_sensing_normal", "");
        preferenceStore.putInt("repair_type", 0);
        if (AppUtils.isCustomReport(context)) {
            preferenceStore.putString("report_comment", "");
            preferenceStore.putString("report_vehicle_info", "");
            preferenceStore.putString("save_as","");
        }

    }


    /**
     * Null while no diagnosis activity is set.
     */
    public final DiagnoseStatusInfo getDiagnoseData() {
        if (diagnoseActivity != null) {
            return diagnoseActivity.getDiagnoseStatusInfo();
        } else {
            return null;
        }

    }

    public final RemoteSession getRemoteSession() {
        if (diagnoseActivity != null) {
            return diagnoseActivity.remoteSession;
        } else {
            return null;
        }

    }

    public final String[] getReportParams() {
        // The order is VIN, plate, report type, package id.
        return new String[]{vin, plate, reportType, packageId};
    }

    /**
     * A background report is the auto-code module with report type "1". It controls the status
     * broadcasts of sendDiagStatusProgress.
     */
    public final boolean isBackgroundReport() {
        getInstance();
        return isCurrentModule(autoCodeDiagnoseFragmentName) && reportTypeOne.equals(reportType);
    }

    /**
     * A foreground report is the auto-code module with report type "2".
     */
    public final boolean isForegroundReport() {
        getInstance();
        return isCurrentModule(autoCodeDiagnoseFragmentName) && reportTypeTwo.equals(reportType);
    }

    /**
     * Entries of the home tiles; each number is the module index that {@link #showIconFragment} switches to.
     */
    public static final int TRADITIONAL_DIAGNOSE = 0;
    public static final int SPECIAL_FUNCTION = 1;
    public static final int ONLINE_PROGRAMMING = 3;
    public static final int DIAGNOSE_RECORD = 4;
    public static final int IM_READINESS = 6;
    /**
     * Used only by isDataReady. moduleOf has no case for it.
     */
    public static final int LICENSE_PLATE_DETECT = 20;
    /**
     * Same value as autoDiagnoseFragmentName.
     */
    public static final String SMALL_ECOLOGY = autoDiagnoseFragmentName;
    /** Start type of {@link #startDiagnose}: enter the module chosen by {@link #start}. */
    private static final int TYPE_MODULE = 3;
    public static String entryFlag = "";

    /**
     * Module chosen by start, read by startDiagnose for TYPE_MODULE. It is stored before the
     * asynchronous checks, so it stays valid until they finish, unless start is called again
     * meanwhile.
     */
    private String pendingModule;
    /**
     * Static, so startForResult's this.requestCode writes the shared value.
     */
    public static int requestCode = -1;
    public Bundle fragmentExtras = new Bundle();
    public String nextFragmentName;
    public String currentSoftPackageId = "";
    public String downloadingSoftName = "";
    public String scanPlateResult = "";
    public int selectedType;
    public boolean cloudMode;
    public boolean dataCollect;
    public boolean vehicleInfoShowing;
    public boolean isScanning;
    public boolean reportStarted;
    public DiagnoseReport diagReport;

    /**
     * Maps a home tile to its module name. 1, 3, 4 and 6 have their own modules, and any other
     * value, 0 and 20 included, gives the traditional module.
     */
    private static String moduleOf(int entry) {
        switch (entry) {
            case SPECIAL_FUNCTION:
                return carIconResetFragmentName;
            case ONLINE_PROGRAMMING:
                return carIconOnlineFragmentName;
            case DIAGNOSE_RECORD:
                return historyFragmentName;
            case IM_READINESS:
                return autoIMDiagnoseFragmentName;
            default:
                return traditionFragmentName;
        }
    }

    /**
     * Starts the module of a home tile through the same checks as every diagnosis (hire purchase,
     * permission, login) and returns their result code: 160 started, 161 forbidden, 162 permission
     * being refreshed, 163 not logged in, 164 not supported, 165 another diagnosis running.
     */
    public final int start(Activity activity, int entry, int diagnoseMode) {
        // The module is stored first, because enterDiagnose may finish later through the hire
        // purchase or permission callbacks.
        pendingModule = moduleOf(entry);
        return enterDiagnose(activity, TYPE_MODULE, 0, diagnoseMode);
    }

    /** The smart (VIN) diagnosis: auto search of the vehicle. */
    public final int startAutoSearch(Activity activity) {
        // Same as launchDiagnose: type 0, auto search.
        return launchDiagnose(activity);
    }

    /** Starts a diagnosis whose result goes back to the caller under {@code requestCode}. */
    public final int startForResult(Activity activity, int code, int requestCode, int diagDevices) {
        // The request code is stored before the checks run. The style passed on is 0.
        this.requestCode = requestCode;
        return enterDiagnose(activity, code, 0, diagDevices);
    }

    public final int checkDiagnoseEntry(Activity activity, int code, int diagnoseType, int diagDevices) {
        return enterDiagnose(activity, code, diagnoseType, diagDevices);
    }

    /** Whether the data of a feature is on storage (the plate detection model for LICENSE_PLATE_DETECT). */
    public final boolean isDataReady(int feature) {
        // Only plate detection is checked, by a "LicensePlate" entry under the storage root. Every
        // other feature gives false.
        if (feature == LICENSE_PLATE_DETECT) {
            return new java.io.File(com.renvenix.x431pro.utils.StoragePaths.getRootPath() + "LicensePlate").exists();
        }
        return false;
    }

    public final void openPage(Activity activity, String plateNumber) {
        openWorkOrder(activity, plateNumber);
    }

    public final void updateLicensePlate(Activity activity, String plateNumber) {
        // Updates both the request plate and the current vehicle. The global plate is not changed,
        // and completeVehicleInfo writes that one back.
        plate = plateNumber;
        if (vehicleInfo != null) {
            vehicleInfo.setPlate(plateNumber);
        }
    }

    public final void startDiagnoseWithIntent(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity.
        intent.setClass(context, DiagnoseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final boolean isEntry(String flag) {
        // An empty flag is never an entry, even while diagnoseType is "".
        return !TextUtils.isEmpty(flag) && flag.equals(diagnoseType);
    }

    public final void reset() {
        resetDiagState();
    }

    public static void deleteDiagnoseLibs(Context context) {
        deleteRenvenixLibs(context);
    }

    public final void setSelectBundle(Bundle extras) {
        setSelectVersionBundle(extras);
    }

    /** Starts the named module's session in the diagnosis screen that shows the package. */
    public final void startDiagnose(Activity activity, String name, int index) {
        // Only a DiagnoseActivity can start a session by name. Any other activity does nothing.
        if (activity instanceof DiagnoseActivity) {
            ((DiagnoseActivity) activity).startDiagnoseByName(name, index);
        }
    }

    /** Downloads and installs a package of the current serial number in the background; listener hears the events. */
    public final void downloadSoft(Context context, String softPackageId, com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener listener) {
        // Uses the stored "serialNo". The first argument true is passed as given.
        com.renvenix.x431pro.activity.tpms.upgrade.DownloadManager2.getInstance(context).download(true,
                PreferenceHelper.getInstance(context).getString("serialNo"), softPackageId, listener);
    }

    public final void setSoftInfo(String serialNo, String softPackageId) {
        // The same id goes to both fields, so getReportParams returns it as the package id.
        currentSoftPackageId = softPackageId;
        packageId = softPackageId;
    }

    public final void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public final void setReportStarted(boolean started) {
        reportStarted = started;
    }

    public final void startReport() {
        // The flag is set first, then the quick report is uploaded through saveAndUploadReport.
        reportStarted = true;
        saveAndUploadReport();
    }

    // ---- state shared with the download listeners and the vehicle query callbacks ----
    public static final String DIAG_TYPE_TRADITION = traditionFragmentName;
    public UpgradeCallback downloadListener;
    public boolean isBackgroundDownload;
    public OnFinishListener finishListener;
    /**
     * Created once by acquireWakeLock and kept for later acquire and release calls.
     */
    private android.os.PowerManager.WakeLock wakeLock;

    public interface OnFinishListener {
        void onFinish();
    }

    public final boolean isDiagnosing() {
        return isDiagnosing;
    }

    public final void setRunning(boolean running) {
        isDiagnosing = running;
    }

    public static boolean isRemoteDiagnose() {
        // Delegates to MainActivity's static flag, which onDiagnoseExit clears.
        return MainActivity.isRemoteDiagnose();
    }

    public final void updateVin(String newVin) {
        // Updates the request VIN and the current vehicle. The global VIN that fillVehicleInfo
        // reads is not changed.
        vin = newVin;
        if (vehicleInfo != null) {
            vehicleInfo.setVin(newVin);
        }
    }

    /** System names are logged only while a single system is diagnosed. */
    public final boolean isSysNameShown() {
        // The same test as isSingleMode.
        return diagMode == 1;
    }

    public final void onServiceModelReturned() {
        // Marks the model as set by the service, so refreshVehicleDisplay keeps it instead of
        // DiagnoseInfo's.
        isModelUpdated = true;
    }

    public final void onServiceYearReturned() {
        // Same for the year.
        isYearUpdated = true;
    }

    public final void startDiagnose() {
        // Does nothing until diagnoseActivity is set.
        if (diagnoseActivity != null) {
            launchDiagnose(diagnoseActivity);
        }
    }

    public final int launch(Activity activity) {
        return launchDiagnose(activity);
    }

    public final int launch(Activity activity, int requestCode, int code) {
        // The arguments change order: code becomes the start type and requestCode the stored
        // request code.
        return startForResult(activity, code, requestCode, 0);
    }

    /** Keeps the CPU awake while a vehicle package downloads and installs. */
    public final void acquireWakeLock(Context ctx) {
        // One partial wake lock is created through the application context and reused. It is
        // acquired only when not already held, with a 30 minute timeout (30 × 60 × 1000 =
        // 1,800,000 ms), so it lapses by itself if releaseWakeLock is never called.
        if (wakeLock == null) {
            android.os.PowerManager pm = (android.os.PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "x431:download");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire(30 * 60 * 1000L);
        }
    }

    public final void releaseWakeLock() {
        // Releasing only a held lock avoids the exception a release of an unheld lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public interface DiagnoseCallback {
        void onComplete();
    }

}
