/*
 * Runs an unattended diagnosis job: it gathers a VIN and a software package id, identifies the
 * vehicle, picks or downloads the matching package, and launches diagnosis, reporting stages
 * through DiagnoseManager.sendDiagStatus. onActivityCreated starts the chain from the report
 * parameters. With no VIN it connects the device and triggers an automatic search, whose answer
 * arrives in getVinByAutoSearch; otherwise it queries the vehicle by VIN directly. The cloud
 * lookup, soft choice, download, broadcast and delayed-connect helpers are each handed this
 * fragment. notifyStatus releases the listeners, the receiver and the choice dialog before
 * reporting a final status, and onDestroyView performs the same release.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.model.AutoSearchSoftInfo;
import com.renvenix.common.utils.model.AutoSearchResult;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.callback.StateListener;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.VinChooseDialog;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoBackgroundDiagnoseFragment extends BaseFragment implements StateListener, ActivityCallback {
    String TAG = "jdoe";

    protected String vin = "";
    protected String plate = "";
    protected String brand = "";
    protected String model = "";
    protected String year = "";
    protected String packageId = "";

    protected DiagnoseContainer parentCallback = null;
    protected Handler handler = new DiagnoseMessageHandler(this);

    /**
     * Delivered to handler 30 seconds after onAutoSearchStarted as a timeout; getVinByAutoSearch
     * removes it when a result arrives in time.
     */
    protected final int msgVinSearch = 8448;
    private final int vinTimeoutMillis = 30000;
    private final int msgConnected = 8449;
    private final int msgDisconnected = 8450;
    private final int msgDiagStart = 8451;
    private final int msgDiagEnd = 8452;
    private final int msgError = 8453;
    /**
     * Set on the first connected event; startDiagnose uses it to choose between a launching
     * message and a connecting message.
     */
    private boolean deviceConnected = false; // 是否已连接

    private final int requestScanVin = 0x1303;
    private final int statusIdle = 0;
    private final int statusSearching = 1;
    private final int statusReading = 2;
    private final int statusConnecting = 3;
    private final int statusDownloading = 4;
    private final int statusFinished = 5;
    private final int modeManual = 1;
    private final int modeAuto = 0;
    private final int modeVin = 2;
    /**
     * Set by connectDevice. It keeps the start-of-connection status from being sent twice and
     * tells onConnectStateChanged whether this fragment began the connection.
     */
    private boolean connectStarted = false;

    private GoloActivityHost goloCallback = null;

    private AutoSearchResult vinInfo;
    String[] softIds;
    VinEntryDialog vinInputDialog;
    VinChooseDialog vinChooseDialog = null;

    /**
     * Resources are released first, so no listener or receiver of this fragment reacts after
     * DiagnoseManager is given the final status code.
     */
    final void notifyStatus(final int status, String errorInfo) {
        releaseResources();
        DiagnoseManager.getInstance().finishDiagnose(status, errorInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks DiagnoseManager as running an auto diagnosis until releaseResources clears the
        // flag.
        DiagnoseManager.getInstance().setAutoDiagnose(true);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("X431_SELECT_DIAG_SOFT");
        filter.addAction("X431_CANCEL_DIAGNOSE");
        mContext.registerReceiver(this.diagReceiver, filter);
        // Recorded so that releaseResources unregisters only once, whether it is reached through
        // notifyStatus, onDestroyView or both.
        receiverRegistered = true;
        parentCallback.setStateListener(this);

        // Only indexes 0, 1 and 3 are read, as VIN, plate and package id; the package id is then
        // passed through resolveSoftPackage before use.
        String[] params = DiagnoseManager.getInstance().getReportParams();
        vin = params[0];
        plate = params[1];
        packageId = params[3];
        packageId = DiagnoseManager.getInstance().resolveSoftPackage(mContext, packageId);
        DiagnoseConstants.LICENSEPLATE = params[1];
        // Without a VIN the device must read it, so the flow goes through connectDevice and auto
        // search; a known VIN goes straight to the vehicle lookup.
        if (DeviceUtils.isEmpty(vin)) {
            Logger.debug("jdoe", "vin为空，去AUTOSEARCH读取VIN");
            connectDevice();
        } else {
            DiagnoseManager.getInstance().sendDiagStatus(4, 0x0, "正在识别车型");
            readVehicleInfo(true);

        }

    }

    private void showVinInputDialog() {
        // Any earlier dialog is closed first, so at most one VIN input dialog is open.
        if (vinInputDialog != null) {
            vinInputDialog.closeDialog();
            vinInputDialog = null;
        }

        vinInputDialog = new VinScanDialogCallback(this, mContext, getString(R.string.vin_input));
        vinInputDialog.setType(2);
        vinInputDialog.showInput();
    }

    private void readVehicleInfo(boolean isVinAvaible) {
        // The flag is true when the VIN came from the report parameters and false when it came
        // from auto search.
        DiagnoseManager.getInstance().queryVehicleByVin(getActivity(), vin, new CloudVehicleListener(this, isVinAvaible));
    }

    /**
     * 多个软件包时弹框选择，否则保存车辆信息后启动诊断或下载软件
     */
    final void chooseSoftPackage() {
        // An empty package id ends the job at once with status 1.
        if (DeviceUtils.isEmpty(packageId)) {
            notifyStatus(1, "");
            return;
        }
        // Several comma-separated ids, such as "a,B", become entries for A and B (upper-cased,
        // blank ids skipped) in a non-cancelable choice dialog. The selection goes to
        // SoftChooseCallback, and this call returns without saving or launching anything.
        if (packageId.contains(",")) {
            softIds = packageId.split(",");
            SoftChooseCallback callback = new SoftChooseCallback(this);
            if (softIds != null && isAdded()) {
                List<SoftPackage> softInfoList = new ArrayList<>();
                for (String id : softIds) {
                    if (!DeviceUtils.isEmpty(id)) {
                        String upperId = id.toUpperCase();
                        softInfoList.add(PackageAreaKeys.getInstance(mContext).getSoftInfo(upperId, ""));
                    }
                }
                if (vinChooseDialog != null) {
                    vinChooseDialog.dismiss();
                }
                vinChooseDialog = new VinChooseDialog(mContext, softInfoList, callback);
                vinChooseDialog.setCancelable(false);
                vinChooseDialog.show();
            }
            return;
        }
        // With a single package the vehicle is saved first; diagnosis then starts if the package
        // is already downloaded, otherwise a download begins.
        saveVehicleInfo();
        if (PackageAreaKeys.getInstance(mContext).getSoftInfo(packageId, "").downloaded) {
            startDiagnose();
            return;
        }
        downloadCarSoftware();
    }

    /**
     * 保存车辆信息
     */
    final void saveVehicleInfo() {
        // Only the first soft entry whose id matches packageId, ignoring case, supplies model,
        // year and brand, and it fills only fields that are still empty, so values set earlier
        // win.
        if (null != vinInfo && vinInfo.getAutoSearchSoftInfoArrayList().size() > 0) {
            for (AutoSearchSoftInfo softSearchInfo : vinInfo.getAutoSearchSoftInfoArrayList()) {
                if (softSearchInfo.getSoftID().equalsIgnoreCase(packageId)) {
                    if (DeviceUtils.isEmpty(model)) {
                        model = softSearchInfo.getModel();
                    }
                    if (DeviceUtils.isEmpty(year)) {
                        year = softSearchInfo.getYear();
                    }
                    if (DeviceUtils.isEmpty(brand)) {
                        brand = PackageAreaKeys.getInstance(mContext).getCarBrand(packageId);
                    }
                    break;
                }
            }
        }
        VehicleRecord histroy = new VehicleRecord();
        histroy.setVin(vin);
        histroy.setPackage_id(packageId);
        histroy.setModel(model);
        histroy.setYear(year);
        histroy.setCar_brand(brand);
        Logger.debug(TAG, "车辆信息界面更新VIN库：" + DiagnoseConstants.VIN_CODE + " packageid:" + packageId + "  model" + histroy.getModel() + "  year" + histroy.getYear() + " brand:" + brand);
        HistoryManager2.getInstance(mContext).saveVehicleRecord(histroy);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vin", vin);
            // An empty brand falls back to the package id; for example, brand "" and packageId "X"
            // send "brand":"X".
            jsonObject.put("brand", DeviceUtils.isEmpty(brand) ? packageId : brand);
            jsonObject.put("model", model);
            jsonObject.put("year", year);
            jsonObject.put("plate", plate);
            DiagnoseManager.getInstance().sendDiagStatus(statusDownloading, 0x01, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void connectDevice() {
        if (!connectStarted) {
            DiagnoseManager.getInstance().sendDiagStatus(0, 0x0, "开始连接设备");
        }
        connectStarted = true;
        // Without a VIN the device runs a full auto search; with one, it searches by that VIN.
        if (DeviceUtils.isEmpty(vin)) {
            AppUtils.startAutoSearch(getActivity(), "8");
        } else {
            AppUtils.startSearchByVin(getActivity(), vin);
        }
    }

    final void startDiagnose() {
        if (deviceConnected) {
            DiagnoseManager.getInstance().sendDiagStatus(5, 0x0, "启动诊断，请稍等");
        } else {
            DiagnoseManager.getInstance().sendDiagStatus(0, 0x0, "开始连接设备");
        }
        DiagnoseConstants.VIN_CODE = vin;
        int result = AppUtils.launchDiagnose(getActivity(), packageId, "5");
        // Result 1 finishes with statusReading and result 2 with status 9; any other result leaves
        // the fragment waiting for later events.
        switch (result) {
            case 1:
                notifyStatus(statusReading, "");
                break;
            case 2:
                notifyStatus(9, "");
                break;
        }
    }

    final void downloadCarSoftware() {
        DiagnoseManager.getInstance().sendDiagStatusProgress(1, 0x0, "车型软件未下载，开始下载,请稍等", -1, 100);

        // Downloading needs both a network and a logged-in account; lacking either one ends the
        // job with status 7.
        if (NetworkUtils.isNetworkAvailable(mContext) && PermissionChecker.checkLogin(mContext, 0)) {
            DiagnoseManager.getInstance().downloadSoft(mContext, DeviceUtils.formatSoftId(packageId), new SoftDownloadCallback(this));
        } else {
            notifyStatus(7, "");
        }
    }

    private boolean receiverRegistered = false;
    // 诊断广播
    private final BroadcastReceiver diagReceiver = new DiagnoseActionReceiver(this);

    private void releaseResources() {
        DiagnoseManager.getInstance().setAutoDiagnose(false);
        // Each step is guarded, so a second call from onDestroyView after notifyStatus only
        // repeats the null-listener calls.
        if (parentCallback != null) {
            parentCallback.setStateListener(null);
            parentCallback.setDialogListener(null);
        }

        if (goloCallback != null) {
            goloCallback.setActivityCallback(null);
        }

        if (receiverRegistered) {
            // The flag is cleared before unregistering, and any exception from unregisterReceiver
            // is caught and printed rather than propagated.
            receiverRegistered = false;
            try {
                mContext.unregisterReceiver(diagReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (vinChooseDialog != null && vinChooseDialog.isShowing()) {
            vinChooseDialog.dismiss();
        }
    }

    @Override
    public final void onAutoSearchResult(String status) {
        // Parses the raw auto-search string and forwards its VIN and soft ids with an empty plate.
        vinInfo = DeviceUtils.parseVinResult(status);
        DiagnoseConstants.VIN_CODE = vinInfo.getVin();
        getVinByAutoSearch(vinInfo.getVin(), "", vinInfo.getSoftIds());

    }

    @Override
    public final long getCallbackId() {
        return 0;
    }

    int pendingRequest;

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        return false;
    }

    @Override
    public final void onAutoSearchStarted() {
        // Arms the 30-second VIN search timeout; the message reaches handler unless
        // getVinByAutoSearch removes it first.
        Message msg1 = new Message();
        msg1.what = msgVinSearch;
        handler.sendMessageDelayed(msg1, vinTimeoutMillis);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the VIN scan request is handled. A non-OK result keeps the current vin, so a cancel
        // with an existing VIN still proceeds to connectDevice.
        if (requestCode == requestScanVin) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (null != extras) {
                    vin = extras.getString("result");
                }
            }
            if (vinInputDialog != null) {
                vinInputDialog = null;
            }
            // A non-empty VIN is stored in the input history and drives a new device search;
            // otherwise the input dialog is shown again.
            if (!DeviceUtils.isEmpty(vin)) {
                AppUtils.saveInputHistory(mContext, vin, "vin_list");
                DiagnoseConstants.VIN_CODE = vin;
                connectDevice();
            } else {
                showVinInputDialog();
            }
        }
    }

    @Override
    public final void onConnectStateChanged(boolean connected) {
        if (connected) {
            // Connected events after the first one do nothing.
            if (!deviceConnected) {
                DiagnoseManager.getInstance().sendDiagStatus(0, 0x1, "设备连接成功");
                deviceConnected = true;
                if (!connectStarted) {
                    // If the connection came up without connectDevice having been called,
                    // ConnectDelayRunnable runs after one second on a Handler bound to the calling
                    // thread's looper.
                    new Handler().postDelayed(new ConnectDelayRunnable(this), 1000);
                }
            }
        } else {
            // Any disconnect ends the job with status 4.
            notifyStatus(4, "");
        }
    }

    @Override
    public final void onStatusChanged(boolean expired) {

    }

    @Override
    public final void onSoftPackageResult(String softPackage) {

    }

    @Override
    public final void getVinByAutoSearch(String vin, String plate, String softIds) {
        Logger.debug(TAG, "getVinByAutoSearch vin:" + vin + " softid:" + softIds);

        handler.removeMessages(msgVinSearch);//去除30秒定时器

        // The parameter softIds shadows the field, so this method updates only packageId and vin,
        // not the softIds array.
        softIds = DiagnoseManager.getInstance().resolveSoftPackage(mContext, softIds);
        this.packageId = softIds;
        this.vin = vin;
        // When auto search yields no VIN, the flow falls back to manual entry.
        if (DeviceUtils.isEmpty(this.vin)) {
            showVinInputDialog();
        } else {
            readVehicleInfo(false);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            parentCallback = (DiagnoseContainer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }

        // The Golo host interface is optional: a host that lacks it raises an exception that is
        // caught and only logged, leaving goloCallback null.
        try {
            goloCallback = (GoloActivityHost) activity;
            if (goloCallback != null) {
                goloCallback.setActivityCallback(this);
            }
        } catch (Exception e) {
            Logger.error("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_viewpager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listeners and the receiver even when the view goes away without a final
        // status.
        releaseResources();
    }
}
