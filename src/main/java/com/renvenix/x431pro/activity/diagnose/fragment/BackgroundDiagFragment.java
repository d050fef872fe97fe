/*
 * Runs an automatic background diagnosis screen. On activity creation it reads an optional VIN and
 * plate from the fragment bundle and sets up the progress bar and the system-name list. If the
 * device qualifies and no other diagnosis is running, it registers the work-order helper's
 * receiver for report, progress and status broadcasts, then sends the broadcast that starts
 * background diagnosis. When car info arrives, onCarInfoReceived turns it into JSON and posts it
 * under request code 5000; doInBackground, onSuccess and onFailure then append a success or
 * failure row to the state list. Back presses read the helper's started and finished flags to
 * choose between leaving, a toast and a confirm dialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.common.ActivityStack;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseSystemAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.helper.WorkOrderConfirmListener;
import com.renvenix.x431pro.activity.ecology.workOrder.helper.WorkOrderDiagHelper;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @desc 自动诊断界面，专用于AI诊断
 */
public class BackgroundDiagFragment extends BaseFragment {

    LoadingDialog progressDialog;

    private ListView systemList;
    private LinearLayout processLayout;
    DiagnoseSystemAdapter systemAdapter;
    /**
     * Backing list handed to systemAdapter; the adapter shows whatever names are added here.
     */
    ArrayList<String> systemNames;
    ProgressbarGraduation progressBar;
    TextView scanningText;
    private CloudService cloudService;
    /**
     * Set by onCarInfoReceived and read by doInBackground for request 5000, so both must be
     * assigned before that request runs.
     */
    String serialNo;
    /**
     * Holds the car-info JSON from buildCarInfoJson, which is sent as the errmsg parameter of the
     * upload.
     */
    String errorMessage;
    private LinearLayout stateLayout;
    /**
     * Built with this fragment as its argument. It is registered on the activity in
     * onActivityCreated and unregistered in onDestroy.
     */
    private final BroadcastReceiver connectivityReceiver = new VinCallback(this);
    /**
     * Set to true once car info has arrived through onCarInfoReceived.
     */
    boolean carInfoReady;
    /**
     * Its isStarted and diagFinished flags drive the back-key handling in onKeyDown.
     */
    WorkOrderDiagHelper workOrderHelper;
    /**
     * Dismissed in onDestroy and exitToParent if it is showing; the confirm dialogs built in
     * onKeyDown are local and are not stored here.
     */
    AlertDialog dialog;

    /**
     * 构造服务器需要的车辆信息格式
     */
    static String buildCarInfoJson(CarInfo carInfo) {
        // Copies each CarInfo getter into a flat JSON object under the key names the server
        // expects, with no null checks on the values.
        JSONObject jsonObject;
        String data = "";
        // If any put throws JSONException, the trace is printed and the initial empty data string
        // is returned instead of partial JSON.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("serialNo", carInfo.getSerialNo());
            jsonObject.put("softpackageid", carInfo.getPackageId());
            jsonObject.put("car_series", carInfo.getCar_series());
            jsonObject.put("vin", carInfo.getVin());
            jsonObject.put("car_producing_year", carInfo.getYear());
            jsonObject.put("car_model", carInfo.getModel());
            jsonObject.put("plate_num", carInfo.getPlate());
            jsonObject.put("diagnose_soft_ver", carInfo.getSoftVersion());
            jsonObject.put("technician_lat", carInfo.getLat());
            jsonObject.put("technician_lon", carInfo.getLon());
            jsonObject.put("technician_address", carInfo.getAddress());
            jsonObject.put("gpstype", carInfo.getGpsType());
            jsonObject.put("mileage", carInfo.getMileage());
            jsonObject.put("metric", carInfo.getMetric());
            jsonObject.put("diag_start_time", carInfo.getDiag_start_time());

            data = jsonObject.toString();
            Logger.debug("msp", "data: " + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 扫描结束后上传报告
     */
    static void onScanFinished() {
        Log.e("XEE", "Northwind\u626b\u63cf\u7ed3\u675f\uff0c\u4e0a\u4f20\u62a5\u544a");
        // The shared DiagnoseManager leaves the scanning state before the report upload is
        // requested.
        DiagnoseManager.getInstance().setScanning(false);
        DiagnoseManager.getInstance().uploadReport();
    }

    /**
     * 收到车辆信息后异步上传
     */
    static void onCarInfoReceived(BackgroundDiagFragment fragment, CarInfo carInfo) {
        fragment.carInfoReady = true;
        Logger.debug("msp", "carInfo: " + carInfo.toString());
        // errorMessage and serialNo are assigned before request(5000), because the 5000 branch of
        // doInBackground reads both.
        fragment.errorMessage = buildCarInfoJson(carInfo);
        fragment.serialNo = carInfo.getSerialNo();
        fragment.request(5000);
    }

    static void addSuccessItem(BackgroundDiagFragment fragment, String text) {
        // Status 0 keeps the row layout's default icon, which marks success.
        fragment.addStateItem(text, 0);
    }

    /**
     * 异步上传车辆信息
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Only request code 5000 is handled here; any other code goes to the base fragment.
        switch (requestCode) {
            // 上传车辆信息
            case 5000:
                String configuredUrl = cloudService.getServiceUrl("upload_car_base_info");
                // TextUtils.isEmpty is true for both null and an empty string, so the fixed
                // default URL is used when no upload URL is configured.
                String url = TextUtils.isEmpty(configuredUrl)
                        ? "http://service.example/Home/Index/sendSDKMessage" : configuredUrl;
                RequestParams params = new RequestParams();
                params.put("serial_number", serialNo);
                // The error code is fixed, and errmsg carries the car-info JSON rather than an
                // error text.
                params.put("errcode", "10003");
                params.put("errmsg", errorMessage);
                String response = cloudService.httpClient.post(url, params);
                // An empty or null response gives a null result, which onSuccess reports as an
                // upload failure.
                return !TextUtils.isEmpty(response)
                        ? CloudService.parseObject(response, CloudResponse.class) : null;
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // getString and addStateItem need an attached fragment, so callbacks that arrive after
        // detach are dropped.
        if (!isAdded()) {
            return;
        }
        Logger.debug("msp", "-------------");
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 5000:
                // Failure is shown when there is no parsed result or isSuccess rejects its code;
                // otherwise the success row is added.
                if (result == null || !isSuccess(((CloudResponse) result).getCode())) {
                    addStateItem(getString(R.string.upload_car_base_info_failure), -1);
                } else {
                    addStateItem(getString(R.string.upload_car_base_info), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (!isAdded()) {
            return;
        }
        // Any failure of the upload request gets the same failure row, whatever its state value.
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 5000:
                addStateItem(getString(R.string.upload_car_base_info_failure), -1);
                break;
            default:
                break;
        }
    }

    /**
     * 自动诊断项显示
     *
     * @param text   the text
     * @param status 处理状态： 0 表示成功， 非 0 表示失败
     */
    final void addStateItem(String text, int status) {
        // Inflated with no parent, then appended to stateLayout, so rows build up in call order.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_background_diagstate, null);
        ((TextView) layout.findViewById(R.id.tv_background_diag_state)).setText(text);
        // Any non-zero status (the upload paths pass -1) swaps in the failure icon.
        if (status != 0) {
            ImageView state = ((ImageView) layout.findViewById(R.id.iv_background_diag_state));
            state.setImageResource(R.drawable.register_item_no);
        }

        stateLayout.addView(layout);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_background_diag_mormal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty defaults make sure the start broadcast always carries string extras, even with no
        // bundle or missing keys.
        String vinCode = "";
        String plate = "";
        bundle = getBundle();
        if (bundle != null) {
            if (bundle.containsKey("vin")) {
                vinCode = bundle.getString("vin", "");
            }
            if (bundle.containsKey("plate")) {
                plate = bundle.getString("plate", "");
            }
        }

        cloudService = new CloudService(mContext);
        //注册网络变化广播
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the activity, not on the fragment, and is released in
        // onDestroy.
        getActivity().registerReceiver(connectivityReceiver, connectivityFilter);

        stateLayout = (LinearLayout) mContentView.findViewById(R.id.layout_state);

        processLayout = (LinearLayout) mContentView.findViewById(R.id.layout_show_process);
        scanningText = (TextView) mContentView.findViewById(R.id.tv_system_scaning);
        progressBar = (ProgressbarGraduation) mContentView.findViewById(R.id.pb_data_progressbar);
        // The bar starts hidden. The settings below only set its range 0 to 100 and its look.
        progressBar.setVisibility(View.GONE);
        // 设置最大进度为100
        progressBar.setProgressMax(100f);
        // 设置最小进度
        progressBar.setProgressMin(0f);
        // 设置进度条 标尺
        progressBar.setLabelCount(0);
        // 刻度尺上数字的大小
        progressBar.setLabelTextSize(26f);
        if (GDApplication.isDarkTheme()) {
            // 标尺标签的字体颜色
            progressBar.setLabelTextColor(Color.WHITE);
        } else {
            progressBar.setLabelTextColor(Color.argb(255, 0, 0, 0));
        }
        int color = AppUtils.getAttrColor(mContext, R.attr.activebutton_normal);
        // A theme button color of pure white is replaced by a fixed color, with a second fixed
        // color in the dark theme; any other theme color is used as is.
        if (color == Color.WHITE) {
            progressBar.setColor(Color.argb(255, 246, 139, 0));
            if (GDApplication.isDarkTheme()) {
                progressBar.setColor(Color.argb(255, 37, 119, 204));
            }
        } else {
            progressBar.setColor(color);
        }
        // 圆角矩形的角度
        progressBar.setmRadius(getActivity().getResources().getDimension(R.dimen.dp_8));
        // 是否显示进度文字
        progressBar.setTextIsDisplayable(true);

        systemList = (ListView) mContentView.findViewById(R.id.list_system_name);
        systemNames = new ArrayList<>();
        systemAdapter = new DiagnoseSystemAdapter(systemNames, mContext);
        systemList.setAdapter(systemAdapter);

        workOrderHelper = new WorkOrderDiagHelper(getActivity());
        DiagnoseReportCallback reportCallback = new DiagnoseReportCallback(this);
        PreferenceHelper pHelper = PreferenceHelper.getInstance(workOrderHelper.context);
        // Appending "" turns a null preference into the text "null", so startsWith cannot throw a
        // NullPointerException.
        String serialNo = pHelper.getString("serialNo") + "";
        // 仅指定序列号前缀或符合条件的设备才启动后台诊断
        if (serialNo.startsWith("98454") || AppUtils.isSupportedDevice(workOrderHelper.activity)) {

            // If another diagnosis is already running, the user is asked to exit it first and
            // setup stops: no receiver is registered and no start broadcast is sent.
            if (MainActivity.isDiagnosing()) {
                Activity activity = workOrderHelper.activity;
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.string.dialog_title_default, R.string.exit_current_diagnose_frist,
                        true);
                confirmDialog.setPositiveButton(R.string.btn_confirm, false, new WorkOrderConfirmListener(workOrderHelper, confirmDialog, activity));
                confirmDialog.show();
                return;
            }

            // When DeviceUtils reports a repeated call for this key, setup ends before any
            // receiver or broadcast.
            if (DeviceUtils.isRepeatedCall(2000L, 8585)) {
                return;
            }
            // The callback and receiver are in place before the start broadcast goes out, so
            // replies sent right after it reach the helper.
            workOrderHelper.reportCallback = reportCallback;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("X431_REPORT_INFO_FOR_ICARZOO");
            intentFilter.addAction("X431_DIAG_PROGRESS");
            intentFilter.addAction("X431_DIAG_STATUS");
            workOrderHelper.activity.registerReceiver(workOrderHelper.receiver, intentFilter);
            // With isStarted true, the back key no longer exits at once but shows a toast or a
            // confirm dialog.
            workOrderHelper.isStarted = true;

            // 启动后台诊断的广播
            Intent intent = new Intent();
            intent.setAction("X431_BACKGOUND_DIAGNOSE");
            Bundle bundle = new Bundle();
            bundle.putString("vin_from_work_order", vinCode);
            bundle.putString("plate_from_work_order", plate);
            bundle.putString("package_id", "");
            bundle.putString("DiagnosticType", "1");
            bundle.putBoolean("is_normal_background_diagnose", true);
            bundle.putBoolean("isNeedStream", true);
            intent.putExtras(bundle);
            workOrderHelper.activity.sendBroadcast(intent);
            // The back key shows the "diagnosing" toast until diagFinished becomes true.
            workOrderHelper.diagFinished = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.ai_diag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the fragment goes away, and the connectivity receiver
        // registered in onActivityCreated is released.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses that AppUtils.isFastClick flags within its 3000 window are swallowed.
        if (AppUtils.isFastClick(3000L)) {
            return true;
        }
        if (workOrderHelper != null) {
            // Nothing was started, for example because the device check failed or setup returned
            // early, so the screen leaves at once.
            if (!workOrderHelper.isStarted) {
                exitToParent();
                return true;
            }
            if (!workOrderHelper.diagFinished) {
                ToastUtils.show(workOrderHelper.context, R.string.ecology_normal_diagnosing);
            }
            // After diagnosis has finished, leaving needs confirmation: yes goes to TimeoutHandler
            // and cancel to CancelListener.
            if (workOrderHelper.diagFinished) {
                ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.dialog_title_default, R.string.ecology_is_finish_background_diagnosing, true);
                dialog.setPositiveButton(R.string.yes, false, new TimeoutHandler(this, dialog));
                dialog.setNegativeButton(R.string.cancel, false, new CancelListener(this, dialog));
                dialog.show();
            }
            // Every branch returns true, so the key is always consumed here.
            return true;
        } else {
            exitToParent();
            return true;
        }
    }

    final void exitToParent() {
        // A detached fragment has no activity to close, so this call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A running diagnosis is ended through the manager's diagnose activity before the screen
        // is left.
        if (MainActivity.isDiagnosing()) {
            DiagnoseManager.getInstance().diagnoseActivity.exitDiagnose();
        }

        // When hosted inside a parent MainActivity, it goes back to the main page and closes this
        // activity's class there; otherwise the activity just finishes.
        if (getActivity().getParent() != null) {
            ((MainActivity) getActivity().getParent()).showMainPage();
            ((MainActivity) getActivity().getParent()).closeActivity(getActivity().getClass());
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        switch (position) {
            case 0:
                // The returned instance is not used; findActivity is called statically.
                ActivityStack.getInstance();
                // Position 0 acts only while a DiagnoseActivity is on the activity stack. It sets
                // isNoSystemCheck and saves a fixed 4-byte payload under key "82".
                if (ActivityStack.findActivity(DiagnoseActivity.class) != null) {
                    DiagnoseManager.getInstance().isNoSystemCheck = true;
                    byte[] sendData = new byte[4];
                    sendData[0] = (byte) 0x00;
                    sendData[1] = (byte) 0x00;
                    sendData[2] = (byte) 0x01;
                    sendData[3] = (byte) 0x02;
                    DiagnoseActivity.getCurrent().saveData("82", sendData);

                }
                break;
            default:
                break;
        }
    }

}
