/*
 * Shows the IM readiness results of a diagnostic data stream and lets the user save them as a
 * report or move on to more detail. Entries arrive as BasicAITHDIMData, first from the fragment
 * arguments in onAttach and later through onIMReadinessDataChanged. classifyData splits them by
 * currNo into the header keys "1", "2", "18" and "19" and the list items, and the two build
 * methods turn each group into rows titled from titleMap. Vehicle identity comes from
 * DiagnoseInfo, the vehicle history or the current vehicle info, and refreshHeader writes it both
 * to the views and back into DiagnoseInfo. The order of calls matters: onAttach loads data,
 * onCreateFragmentView sets viewPager, and onActivityCreated fills titleMap before initViews uses
 * it.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ObdReadinessAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ReadinessListAdapter;
import com.renvenix.x431pro.activity.diagnose.container.DataListener;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.repair.RepairInfoLauncher;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SoftwareDownloadTask;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.date.SettingKeys;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.PlateInputDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 就绪状态界面
 */
public class IMReadinessFragment extends BaseDiagnoseFragment implements ActivityCallback, DataListener, ReportDialogHelper.ReportDialogCallback {

    /**
     * Holds the VIN. onAttach sets it from DiagnoseConstants.VIN_CODE and loadDiagnoseInfo
     * overwrites it. It is shown in vinText, copied into DiagnoseInfo, and used for the history
     * lookup and the software update check.
     */
    String serviceResetText = "";
    private TextView vinText;
    /**
     * Comes from the "licensePlateNumberDiagnew" preference, or from
     * DiagnoseConstants.LICENSEPLATE when that preference is empty. It is only shown in the bottom
     * bar and passed on to the detail fragment.
     */
    String licensePlate = "";
    String brand = "";
    String model = "";
    String year = "";
    private TextView yearText;
    private TextView brandText;
    private TextView dtcValueText;
    private TextView voltageValueText;
    private TextView agreementValueText;
    private ImageView milImage;
    private TextView milValueText;
    private ListView dataListView;
    private TextView dateText;
    private TextView modelText;
    private View contentView;
    private LinearLayout dtcLayout;
    private LinearLayout milLayout;
    private LinearLayout voltageLayout;
    private LinearLayout agreementLayout;
    private ViewPager viewPager = null;
    private PageViewAdapter pageAdapter;
    String packageId = "";
    private String currentDate = "";
    /**
     * Replaced from the arguments in onAttach and on every data change. The value "134" picks
     * another layout in the old UI style, registers the touch listener and drives the onResume
     * reset.
     */
    private String dataType = "133";
    /**
     * Raw entries as received. headerDataList and itemDataList below are disjoint partitions of
     * it, each kept in arrival order.
     */
    ArrayList<BasicAITHDIMData> dataList = new ArrayList<BasicAITHDIMData>();
    ArrayList<BasicAITHDIMData> headerDataList = new ArrayList<BasicAITHDIMData>();
    ArrayList<BasicAITHDIMData> itemDataList = new ArrayList<BasicAITHDIMData>();
    /**
     * Rebuilt copies of the entries. Their value holds the raw title, useValue holds the raw
     * value, and the title is looked up in titleMap.
     */
    ArrayList<BasicAITHDIMData> displayItems = new ArrayList<BasicAITHDIMData>();
    ArrayList<BasicAITHDIMData> batteryCodingText = new ArrayList<BasicAITHDIMData>();
    /**
     * Filled in onAttach with "1", "2", "18" and "19". Any currNo outside this list goes to the
     * list rows instead of the header.
     */
    private ArrayList<String> headerKeys = new ArrayList<String>();
    /**
     * reportTime is stamped each time the save dialog opens. reportDate is fixed to the screen's
     * creation time. adapter holds the report name the user typed, which is sent as "fileName".
     */
    private String reportTime;
    private String reportDate;
    private String adapter;
    PlateInputDialog plateDialog;
    private ObdReadinessAdapter obdAdapter = null;
    ReportDialogHelper reportDialogHelper;
    private ReadinessListAdapter listAdapter = null;
    private GoloActivityHost activityHost = null;
    private String demoPackageId = "DEMO";
    /**
     * Package id used to test whether that software is installed, to launch it when it is already
     * the current package, or to download it.
     */
    private final String eobdSoftId = "EOBD2";

    /**
     * Receives the result of the SoftwareDownloadTask started from the OBD button.
     */
    private DiagnoseResultListener resultListener = new EobdResultListener(this);
    /**
     * Maps currNo "1" to "21" onto display titles, in insertion order. A currNo missing from it
     * gives the row a null title.
     */
    private Map<String, String> titleMap = new LinkedHashMap<String, String>();
    /**
     * While false, onIMReadinessDataChanged drops incoming data entirely; nothing is queued. The
     * save button clears it, and only onResume sets it back, and only for data type "134".
     */
    private boolean dataUpdateEnabled = true;
    private DialogDismissReceiver dismissReceiver = null;

    /**
     * 车牌
     */
    private PreferenceHelper preferenceHelper;
    /**
     * When true, every refreshHeader also saves report info built from buildDataJson.
     * loadDiagnoseInfo sets it.
     */
    boolean needSaveReport = false;
    /**
     * Picks the last byte of the "82" payload sent on each data change: true sends 0x01, false
     * sends 0x00.
     */
    private boolean dataFlag = false;

    /**
     * 初始化车牌弹框
     */
    final void showPlateInputDialog(String vin, String brand, String model, String year) {
        // The fragment is registered as the dialog's listener, and touches outside the dialog do
        // not close it.
        plateDialog = new PlateInputDialog(getActivity(), vin, brand, model, year);
        plateDialog.setCanceledOnTouchOutside(false);
        plateDialog.listener = this;
        plateDialog.show();
    }

    /*** 构建数据 */
    private String buildDataJson() {
        // Returns "" for a null or empty list and also on a JSONException. Otherwise it wraps one
        // object per entry, holding title, currNo and value, in a "data" array in list order.
        if (null != dataList && dataList.size() > 0) {
            JSONArray jData = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                for (int j = 0; j < dataList.size(); j++) {
                    BasicAITHDIMData data = dataList.get(j);
                    JSONObject temp = new JSONObject();
                    temp.put("title", data.getTitle());
                    temp.put("currNo", data.getCurrNo());
                    temp.put("value", data.getValue());
                    jData.put(temp);
                }
                json.put("data", jData);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return json.toString();
        }
        return "";
    }

    /**
     * Both partitions are cleared first, so repeated calls never keep stale entries. Each entry
     * lands in exactly one partition, and order is kept.
     */
    private void classifyData() {
        headerDataList.clear();
        itemDataList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            BasicAITHDIMData info = dataList.get(i);
            if (headerKeys.contains(info.getCurrNo())) {
                headerDataList.add(info);
            } else {
                itemDataList.add(info);
            }
        }
    }

    /**
     * Runs from onActivityCreated and again on every configuration change. Each run inflates a new
     * content view and creates new adapters, so any state held only in the old views is lost.
     */
    private void initViews() {
        setTitle(R.string.im_readiness_main_title);
        resetRightEnable(PRINT_BUTTON, false);
        // The new UI style always wins. Otherwise data type "134" chooses the alternate layout.
        contentView = getActivity().getLayoutInflater().inflate(GDApplication.isNewUiStyle() ? R.layout.fragment_readiness_info_new
                : dataType.equals("134") ? R.layout.fragment_readiness_info_matco : R.layout.fragment_readiness_info, null);
        vinText = (TextView) contentView.findViewById(R.id.tv_im_readiness_vin);
        brandText = (TextView) contentView.findViewById(R.id.tv_im_readiness_brand);
        modelText = (TextView) contentView.findViewById(R.id.tv_im_readiness_mode);
        yearText = (TextView) contentView.findViewById(R.id.tv_im_readiness_year);
        dateText = (TextView) contentView.findViewById(R.id.tv_im_readiness_date);
        dtcValueText = (TextView) contentView.findViewById(R.id.tv_im_dtc_value);
        voltageValueText = (TextView) contentView.findViewById(R.id.tv_im_voltage_value);
        agreementValueText = (TextView) contentView.findViewById(R.id.tv_im_agreement_value);
        milImage = (ImageView) contentView.findViewById(R.id.iv_im_mil_value);
        if (GDApplication.isNewUiStyle()) {
            // This view exists only in the new layout, and buildDisplayItems touches it only under
            // the same condition.
            milValueText = (TextView) contentView.findViewById(R.id.tv_im_mil_value);
        }
        dataListView = (ListView) contentView.findViewById(R.id.lv_im_data);
        dtcLayout = (LinearLayout) contentView.findViewById(R.id.ll_im_dtc);
        milLayout = (LinearLayout) contentView.findViewById(R.id.ll_im_mil);
        voltageLayout = (LinearLayout) contentView.findViewById(R.id.ll_im_voltage);
        agreementLayout = (LinearLayout) contentView.findViewById(R.id.ll_im_agreement);
        // This must come after the view lookups, because buildDisplayItems sets the visibility and
        // text of the header rows it finds.
        displayItems = buildDisplayItems();
        batteryCodingText = buildListItems();
        if (GDApplication.isNewUiStyle()) {
            listAdapter = new ReadinessListAdapter(batteryCodingText, mContext);
            dataListView.setAdapter(listAdapter);
        } else {
            obdAdapter = new ObdReadinessAdapter(batteryCodingText, mContext, dataType);
            dataListView.setAdapter(obdAdapter);
        }
        // The pager holds a single page, the content view.
        ArrayList<View> viewCollection = new ArrayList<View>();
        viewCollection.add(contentView);
        pageAdapter = new PageViewAdapter(viewCollection);
        viewPager.setAdapter(pageAdapter);
        refreshHeader();
    }

    /**
     * Pushes the vehicle fields into the header views and into the DiagnoseInfo singleton. When
     * needSaveReport is set, it also saves the report info under packageId and brand.
     */
    final void refreshHeader() {
        vinText.setText(serviceResetText);
        // The repair info button shows only when a VIN is known and RepairInfoLauncher reports
        // support.
        resetBottomRightVisibilityByText(getString(R.string.max_fix), !TextUtils.isEmpty(serviceResetText) && RepairInfoLauncher.isSupported());
        brandText.setText(brand);
        modelText.setText(model);
        yearText.setText(year);
        dateText.setText(currentDate);
        DiagnoseInfo.getInstance().setVin(serviceResetText);
        DiagnoseInfo.getInstance().setMake(brand);
        DiagnoseInfo.getInstance().setModel(model);
        DiagnoseInfo.getInstance().setYear(year);
        if (needSaveReport) {
            DiagnoseManager.getInstance().saveReportInfo(packageId, brand, buildDataJson());
        }
        // There are three bottom-left lines: the plate, the make, model and year joined by spaces,
        // and the VIN with its label. Empty fields still leave their spaces, so brand "A", empty
        // model and year "2010" give "A  2010". An empty VIN yields an empty third line.
        updataBottomLeftText(new String[]{licensePlate, brand + " " + model + " " + year,
                TextUtils.isEmpty(serviceResetText) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + serviceResetText
        });
    }

    /**
     * Header entries carry their shown value in the raw title. For example, key "1" with title "3"
     * puts "3" into dtcValueText. Rows are only ever made visible here, except for the MIL row, so
     * a row shown by earlier data stays shown.
     */
    private ArrayList<BasicAITHDIMData> buildDisplayItems() {
        ArrayList<BasicAITHDIMData> datas = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < headerDataList.size(); i++) {
            BasicAITHDIMData data = headerDataList.get(i);
            BasicAITHDIMData temp = new BasicAITHDIMData();
            String key = data.getCurrNo();
            temp.setCurrNo(key);
            temp.setUseValue(data.getValue());
            String value = data.getTitle();
            temp.setValue(value);
            if (key.equals("1")) {
                temp.setTitle(titleMap.get(key));
                dtcLayout.setVisibility(View.VISIBLE);
                dtcValueText.setText(value);
            } else if (key.equals("2")) {
                milLayout.setVisibility(View.VISIBLE);
                temp.setTitle(titleMap.get(key));
                // A title of "16" shows the on state and "17" the off state, as an image in the
                // old UI or as text in the new one.
                if (value.equals("16")) {
                    // 亮
                    if (!GDApplication.isNewUiStyle()) {
                        milImage.setBackgroundResource(R.drawable.im_mil_on);
                    } else {
                        milValueText.setText(R.string.im_mil_value_on);
                    }
                } else if (value.equals("17")) {
                    // 暗
                    if (!GDApplication.isNewUiStyle()) {
                        milImage.setBackgroundResource(R.drawable.im_mil_off);
                    } else {
                        milValueText.setText(R.string.im_mil_value_off);
                    }
                } else {
                    // Any other MIL code hides the row again, even though it was made visible just
                    // above.
                    milLayout.setVisibility(View.GONE);
                }
            } else if (key.equals("18")) {
                voltageLayout.setVisibility(View.VISIBLE);
                temp.setTitle(titleMap.get(key));
                voltageValueText.setText(value);
            } else if (key.equals("19")) {
                agreementLayout.setVisibility(View.VISIBLE);
                temp.setTitle(titleMap.get(key));
                agreementValueText.setText(value);
            }
            datas.add(temp);
        }
        return datas;
    }

    /**
     * Uses the same value and title swap as the header rows, with no per-key handling.
     */
    private ArrayList<BasicAITHDIMData> buildListItems() {
        ArrayList<BasicAITHDIMData> datas = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < itemDataList.size(); i++) {
            BasicAITHDIMData data = itemDataList.get(i);
            BasicAITHDIMData temp = new BasicAITHDIMData();
            String key = data.getCurrNo();
            temp.setCurrNo(key);
            temp.setUseValue(data.getValue());
            String value = data.getTitle();
            temp.setValue(value);
            temp.setTitle(titleMap.get(key));
            datas.add(temp);
        }
        return datas;
    }

    final void sendAutoSearchBroadcast() {
        // Sent through the context's global broadcast, not through LocalBroadcastManager, so only
        // receivers registered with a Context see it.
        Intent mIntent = new Intent("AUTOSEARCH2EOBD");
        mContext.sendBroadcast(mIntent);
    }

    @Override
    public final long getCallbackId() {
        return 0;
    }

    public final void onActivityResultEvent(int deviceID, int msg, Intent data) {

    }

    /**
     * Refresh diagnose report information
     */
    public final void loadDiagnoseInfo(Boolean isSuccess) {
        // Only non-empty DiagnoseInfo fields overwrite the current ones; empty fields keep what is
        // already shown. After a report has been shown it is called with false, so the header
        // refresh does not save again.
        needSaveReport = isSuccess;
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getVin())) {
            serviceResetText = DiagnoseInfo.getInstance().getVin();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getMake())) {
            brand = DiagnoseInfo.getInstance().getMake();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getModel())) {
            model = DiagnoseInfo.getInstance().getModel();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getYear())) {
            year = DiagnoseInfo.getInstance().getYear();
        }
        refreshHeader();
    }

    @Override
    public final void onIMReadinessDataChanged(String dataStreamID, ArrayList<BasicAITHDIMData> data) {
        // Each accepted update replaces dataList by reference and re-partitions it before the rows
        // are rebuilt.
        if (dataUpdateEnabled) {
            dataType = dataStreamID;
            dataList = data;
            classifyData();
            if (dataFlag) {
                // The payload is fixed except for its fourth byte, which follows dataFlag.
                serialNo.saveData("82", new byte[]{
                        (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x01
                });
            } else {
                serialNo.saveData("82", new byte[]{
                        (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00
                });
            }
            // Rebuilding the display items also updates the header views as a side effect.
            displayItems = buildDisplayItems();
            batteryCodingText = buildListItems();
            if (GDApplication.isNewUiStyle()) {
                // On a narrow screen, the left column is the whole new list itself. Otherwise
                // items alternate between the columns: five items put indices 0, 2 and 4 on the
                // left and 1 and 3 on the right.
                listAdapter.dataList = batteryCodingText;
                listAdapter.leftList.clear();
                listAdapter.rightList.clear();
                if (AppUtils.isNarrowScreen(listAdapter.context)) {
                    listAdapter.leftList = batteryCodingText;
                } else {
                    for (int i = 0; i < batteryCodingText.size(); i++) {
                        if (i % 2 == 0)
                            listAdapter.leftList.add(batteryCodingText.get(i));
                        else
                            listAdapter.rightList.add(batteryCodingText.get(i));
                    }
                }
                listAdapter.notifyDataSetChanged();
            } else {
                obdAdapter.dataList = batteryCodingText;
                obdAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final boolean onKeyDown(KeyEvent keyCode) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window pans instead of resizing when the soft keyboard opens.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (GDApplication.isNewUiStyle()) {
            // While this screen is shown the view manager is put in mode 2, and onDestroyView sets
            // it back to 1.
            initBottomView(new String[]{}, R.string.max_fix, R.string.im_bottom_button_detail, R.string.btn_report);
            DiagnoseViewManager.getInstance().viewMode = 2;
            DiagnoseViewManager.getInstance().attach(getActivity(), true);
            DiagnoseViewManager.getInstance().visible = false;
        } else {
            initBottomView(new String[]{}, R.string.max_fix, R.string.btn_obd, R.string.btn_report);
        }
        // The repair info button starts hidden until refreshHeader decides whether to show it.
        resetBottomRightVisibilityByText(getString(R.string.max_fix), false);

        // The alternate date format applies when CommonUtils says conversion is needed. reportDate
        // keeps this creation-time value.
        currentDate = DateUtils.getCurrentTime(SettingKeys.TIME_FORMAT);
        if (CommonUtils.isDateConvertNeeded(mContext)) {
            currentDate = DateUtils.formatDate(currentDate, SettingKeys.TIME_FORMAT_ALT);
        }
        reportDate = currentDate;
        // 初始化车牌号
        preferenceHelper = PreferenceHelper.getInstance(mContext);
        // A stored plate wins and is copied into DiagnoseConstants; otherwise the value already in
        // DiagnoseConstants is used.
        String plateStr = preferenceHelper.getString("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(plateStr)) {
            DiagnoseConstants.LICENSEPLATE = plateStr;
        } else {
            plateStr = DiagnoseConstants.LICENSEPLATE;
        }
        licensePlate = plateStr;
        Logger.d("devuser", "onActivityCreated imDataType:" + dataType);
        if (dataType.equals("134")) {
            serialNo.setTouchListener((DataListener) this);
        }
        // 设置标题
        titleMap.clear();
        titleMap.put("1", getString(R.string.im_rediness_Title_1));
        titleMap.put("2", getString(R.string.im_rediness_Title_2));
        titleMap.put("3", getString(R.string.im_rediness_Title_3));
        titleMap.put("4", getString(R.string.im_rediness_Title_4));
        titleMap.put("5", getString(R.string.im_rediness_Title_5));
        titleMap.put("6", getString(R.string.im_rediness_Title_6));
        titleMap.put("7", getString(R.string.im_rediness_Title_7));
        titleMap.put("8", getString(R.string.im_rediness_Title_8));
        titleMap.put("9", getString(R.string.im_rediness_Title_9));
        titleMap.put("10", getString(R.string.im_rediness_Title_10));
        titleMap.put("11", getString(R.string.im_rediness_Title_11));
        titleMap.put("12", getString(R.string.im_rediness_Title_12));
        titleMap.put("13", getString(R.string.im_rediness_Title_13));
        titleMap.put("14", getString(R.string.im_rediness_Title_14));
        titleMap.put("15", getString(R.string.im_rediness_Title_15));
        titleMap.put("16", getString(R.string.im_rediness_Title_16));
        titleMap.put("17", getString(R.string.im_rediness_Title_17));
        titleMap.put("18", getString(R.string.im_rediness_Title_18));
        titleMap.put("19", getString(R.string.im_rediness_Title_19));
        titleMap.put("20", getString(R.string.im_rediness_Title_20));
        titleMap.put("21", getString(R.string.im_rediness_Title_21));

        initViews();

        // Vehicle lookup runs only when a VIN is known; without one, the header keeps the values
        // loaded so far.
        if (!DeviceUtils.isEmpty(serviceResetText)) {
            CarInfo carInfo = DiagnoseManager.getInstance().getVehicleInfo();
            if (carInfo != null) {
                packageId = carInfo.getPackageId();
            }
            Logger.d("devuser", "initCarInfo  m_PackageID:" + packageId);
            // For the demo package, make, model and year come straight from the current vehicle
            // info.
            if (demoPackageId.equalsIgnoreCase(packageId)) {
                brand = carInfo.getCar_series();
                model = carInfo.getModel();
                year = carInfo.getYear();
            } else {
                // History fields replace the current ones only when non-empty. The diagnose model
                // is used only when the record's model left model empty.
                VehicleRecord info = HistoryManager2.getInstance(mContext).queryByVin(serviceResetText, true);
                if (null != info) {
                    if (!DeviceUtils.isEmpty(info.getModel())) {
                        model = info.getModel();
                    }
                    if (!DeviceUtils.isEmpty(info.getDiagnose_model()) && StringUtils.isEmpty(model)) {
                        model = info.getDiagnose_model();
                    }
                    if (!DeviceUtils.isEmpty(info.getYear())) {
                        year = info.getYear();
                    }
                    DeviceUtils.isEmpty(info.getVender());
                    DeviceUtils.isEmpty(info.getDisplacement());
                    DeviceUtils.isEmpty(info.getTrans());
                    if (!DeviceUtils.isEmpty(info.getCar_brand())) {
                        brand = info.getCar_brand();
                    }
                    DeviceUtils.isEmpty(info.getEngine());
                }
            }

            refreshHeader();

            // 初始化预制车型车牌号
            if (demoPackageId.equalsIgnoreCase(packageId)) {
                boolean isShowDialog = !TextUtils.isEmpty(serviceResetText) && !TextUtils.isEmpty(brand) &&
                        !TextUtils.isEmpty(model) && !TextUtils.isEmpty(year);
                if (!isShowDialog) {
                    showPlateInputDialog(serviceResetText, brand, model, year);
                }
                return;
            } else {
                // For any other package, the VIN is handed to the software update check together
                // with a VinQueryCallback.
                DiagnoseManager.getInstance().checkSoftwareUpdate(getActivity(), serviceResetText, new VinQueryCallback(this));
            }
        }
        // 添加Activity事件回调
        try {
            // A host that does not implement GoloActivityHost throws ClassCastException here. The
            // exception is caught and printed, and no callback is set.
            activityHost = (GoloActivityHost) getActivity();
            if (activityHost != null) {
                activityHost.setActivityCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //-- 注册对话框关闭广播
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.DIALOG_DISMISS");
        dismissReceiver = new DialogDismissReceiver(this);
        instance.registerReceiver(dismissReceiver, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The header keys are reset on each attach, so repeated attaches never add duplicates.
        serviceResetText = DiagnoseConstants.VIN_CODE;
        headerKeys.clear();
        headerKeys.add("1");
        headerKeys.add("2");
        headerKeys.add("18");
        headerKeys.add("19");
        Bundle bundle = getArguments();
        // The fragment arguments take priority over getBundle(). When both are null, the lists
        // stay empty.
        if (bundle != null) {
            dataList = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
            dataType = bundle.getString("DataType");
            classifyData();
        } else {
            Bundle targetBundle = getBundle();
            if (targetBundle != null) {
                dataList = (ArrayList<BasicAITHDIMData>) targetBundle.getSerializable("InputData");
                dataType = targetBundle.getString("DataType");
                classifyData();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the whole page from the current partitions, so the newly chosen layout is used.
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        // initViews depends on this field and must not run before this method.
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open report dialogs and drops the helper; showInputReportDialog creates a new
        // one if needed.
        if (reportDialogHelper != null) {
            reportDialogHelper.dismissAllDialogs();
            reportDialogHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the view mode set in onActivityCreated.
        if (GDApplication.isNewUiStyle()) {
            DiagnoseViewManager.getInstance().viewMode = 1;
        }

        if (plateDialog != null) {
            plateDialog.dismiss();
        }

        // The receiver is unregistered before super.onDestroyView, and the field is nulled so this
        // never runs twice for the same registration.
        if (dismissReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
        }

        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the mode to 0 and consumes the key; every other key passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            serialNo.setMode(0);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For data type "134", returning to the screen re-enables updates after a save and sends
        // the "82" payload with a final byte of 0x00.
        if (dataType.equals("134")) {
            dataUpdateEnabled = true;
            serialNo.saveData("82", new byte[]{
                    (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00
            });
        }
    }

    @Override
    public void onSelectReportFormatBack() {
        Bundle mBundle = new Bundle();
        ArrayList<BasicSystemStatusBean> systemStatusList = new ArrayList<BasicSystemStatusBean>();
        BasicSystemStatusBean systemStatus = null;
        String systemID = "";
        String systemType = "";
        if (null != dataList) {
            for (int i = 0; i < dataList.size(); i++) {
                systemStatus = new BasicSystemStatusBean();
                systemID = dataList.get(i).getCurrNo();
                systemType = dataList.get(i).getTitle();
                String valueType = dataList.get(i).getValue();
                systemStatus.setSystemName(titleMap.get(systemID));
                if ("1".equals(systemID)) {
                    systemStatus.setSystemType(systemType);
                } else if ("2".equals(systemID)) {
                    String mil;
                    if ("16".equals(systemType)) {
                        // 亮
                        mil = getString(R.string.im_on);
                    } else if ("17".equals(systemType)) {
                        // 暗
                        mil = getString(R.string.im_off);
                    } else {
                        mil = "";
                    }
                    systemStatus.setSystemType(mil);
                } else if ("18".equals(systemID)) {
                    systemStatus.setSystemType(systemType);
                } else if ("19".equals(systemID)) {
                    systemStatus.setSystemType(systemType);
                } else {
                    // For example, currNo "5" with title "2" and value "0" gets the status-2 text
                    // as its type and an empty system ID.
                    switch (systemType) {
                        case "1":
                            systemType = getString(R.string.im_value_status_1);
                            break;
                        case "2":
                            systemType = getString(R.string.im_value_status_2);
                            break;
                        case "3":
                            systemType = getString(R.string.im_value_status_3);
                            break;
                        case "4":
                            systemType = getString(R.string.im_value_status_4);

                            break;
                        case "5":
                            systemType = getString(R.string.im_value_status_5);
                            break;
                        case "6":
                            systemType = getString(R.string.im_value_status_6);
                            break;
                        case "7":
                            systemType = getString(R.string.im_value_status_7);
                            break;
                        case "8":
                            systemType = getString(R.string.im_value_status_8);
                            break;
                        default:
                            systemType = getString(R.string.im_value_status_255);
                            break;
                    }
                    systemStatus.setSystemType(systemType);
                    // The raw value is decoded the same way, except "0" gives an empty string. The
                    // result is stored as the system ID, not the type.
                    switch (valueType) {
                        case "0":
                            systemType = "";
                            break;
                        case "1":
                            systemType = getString(R.string.im_value_status_1);
                            break;
                        case "2":
                            systemType = getString(R.string.im_value_status_2);
                            break;
                        case "3":
                            systemType = getString(R.string.im_value_status_3);
                            break;
                        case "4":
                            systemType = getString(R.string.im_value_status_4);
                            break;
                        case "5":
                            systemType = getString(R.string.im_value_status_5);
                            break;
                        case "6":
                            systemType = getString(R.string.im_value_status_6);
                            break;
                        case "7":
                            systemType = getString(R.string.im_value_status_7);
                            break;
                        case "8":
                            systemType = getString(R.string.im_value_status_8);
                            break;
                        default:
                            systemType = getString(R.string.im_value_status_255);
                            break;
                    }
                    systemStatus.setSystemID(systemType);
                }
                systemStatusList.add(systemStatus);
            }
        }
        mBundle.putSerializable("IMReadiness", systemStatusList);
        mBundle.putString("Flag", "IMReadiness");
        mBundle.putString("imDataType", dataType);
        mBundle.putString("fileName", adapter);
        mBundle.putString("date", reportTime);
        mBundle.putString("ReportDate", reportDate);
        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
        // Refreshes the header after starting the report screen, with saving turned off.
        loadDiagnoseInfo(false);
    }

    @Override
    public void rightBottomClickEvent(int mode, View view) {
        super.rightBottomClickEvent(mode, view);
        switch (mode) {
            case 0: //Maxi-Fix
                // Uses the VIN text currently shown, not the field, together with the device
                // serial number.
                RepairInfoLauncher.launch(mContext, AppUtils.getSerialNo(mContext),
                        vinText.getText().toString(), null);
                break;
            case 1://BTN1 OBD
                // In the new UI, this button opens the detail fragment with the raw data and
                // vehicle fields and goes no further.
                if (GDApplication.isNewUiStyle()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("input_type", "7");
                    bundle.putString("DataType", dataType);
                    bundle.putSerializable("InputData", dataList);
                    bundle.putString("m_VIN", serviceResetText);
                    bundle.putString("m_Brand", brand);
                    bundle.putString("m_Model", model);
                    bundle.putString("m_Plate", licensePlate);
                    bundle.putString("m_Year", year);
                    deleteAndAddFragment(IMReadinessDetailFragment.class.getName(), bundle);
                    return;
                }
                PackageAreaKeys packageAreaKeys = PackageAreaKeys.getInstance(mContext);
                // If the package is installed, an auto-search broadcast is sent. If it is already
                // the current package, diagnosis is launched. Otherwise it is downloaded, first
                // behind a login check when a permission check is needed.
                if (packageAreaKeys.getPackage(eobdSoftId, "").exists) {
                    sendAutoSearchBroadcast();
                } else {
                    if ((eobdSoftId).equals(DiagnoseManager.getInstance().currentSoftPackageId)) {
                        DiagnoseManager.getInstance().launchDiagnose(getActivity());
                        return;
                    }
                    if (AppUtils.needsPermissionCheck(mContext)) {
                        if (PermissionChecker.checkLogin(mContext, 1)) {
                            new SoftwareDownloadTask(getActivity(), eobdSoftId).execute(resultListener);
                        }
                    } else {
                        new SoftwareDownloadTask(getActivity(), eobdSoftId).execute(resultListener);
                    }
                }
                break;
            case 2://BTN2 保存
                // Incoming data is frozen before the save dialog opens, so the report matches what
                // is on screen.
                dataUpdateEnabled = false;
                CommonUtils.prepareReport();
                showInputReportDialog(0);
                break;
        }
    }

    @Override
    public void onReportNameEntered(String inputReportName) {
        // Stored as the report name, later passed on as "fileName".
        adapter = inputReportName;
    }

    @Override
    public void showInputReportDialog(int action) {
        // The helper is created on first use and after onDestroy has cleared it.
        if (reportDialogHelper == null)
            reportDialogHelper = new ReportDialogHelper(getActivity());
        switch (action) {
            case 0: //弹出保存界面
                // Only action 0 stamps reportTime and passes the vehicle fields. Actions 1 to 4
                // reuse the dialog without them, and any other action does nothing.
                reportTime = DateUtils.getCurrentTime(SettingKeys.TIME_FORMAT);
                reportDialogHelper.showDialog(this, 3, action, reportTime, serviceResetText, brand, model, year);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                reportDialogHelper.showDialog(this, 3, action);
                break;

        }
    }

}
