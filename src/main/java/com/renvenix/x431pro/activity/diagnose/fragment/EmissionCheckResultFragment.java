/*
 * Shows the emission (OBD) check result for the current vehicle and saves it as a PDF report.
 * onAttach picks the title, onCreateFragmentView binds the widgets, and onActivityCreated
 * registers the report receiver and creates the shared ObdTestInfo. onResume then reads the
 * vehicle and readiness data from DiagnoseProcessInfoUtil, shows it in read-only radio buttons and
 * check boxes, and writes the same values into ObdTestInfo. The license plate comes from an input
 * dialog or from a scanner whose result the host activity passes back through onActivityResult.
 * The save button wraps ObdTestInfo in a new DiagnoseRecord and hands it to ReportIntentService,
 * unless a report file already exists at the computed path.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.diagreport.ObdTestInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.PlateCancelClickListener;
import com.renvenix.x431pro.widget.dialog.PlateConfirmClickListener;
import com.renvenix.x431pro.widget.dialog.LicensePlateInputDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * --功能描述:环保检测结果与提交报告Fragment--
 */

public class EmissionCheckResultFragment extends BaseDiagnoseFragment implements ActivityCallback {

    private TextView vinText;
    private TextView calIdText;
    private TextView cvnText;
    private TextView milValueText;
    /**
     * obdCommunication1 is checked in onResume when the vehicle reports a non-empty OBD request
     * string. Items 2 to 5 share obdCheckListener and are never set by this class.
     */
    private RadioButton obdCommunication1;
    RadioButton obdCommunication2;
    CheckBox obdCommunication3;
    CheckBox obdCommunication4;
    CheckBox obdCommunication5;
    /**
     * iuprNotFinish1 and iuprNotFinish2 show ready versus not ready. Items 3 to 7 name not-ready
     * compression-ignition monitors, and the spark items name spark-ignition monitors. onResume
     * checks them from the readiness data.
     */
    private RadioButton iuprNotFinish1;
    RadioButton iuprNotFinish2;
    CheckBox iuprNotFinish3;
    CheckBox iuprNotFinish4;
    CheckBox iuprNotFinish5;
    CheckBox iuprNotFinish6;
    CheckBox iuprNotFinish7;
    CheckBox sparkIuprNotFinish3;
    CheckBox sparkIuprNotFinish4;
    CheckBox sparkIuprNotFinish5;
    CheckBox sparkIuprNotFinish6;
    private RadioButton checkResult1;
    private RadioButton checkResult2;
    private RadioButton faultLampLight1;
    private RadioButton faultLampLight2;
    TextView licensePlateText;
    LicensePlateInputDialog licensePlateDialog;
    /**
     * onResume keeps exactly one of these two blocks visible, chosen by the ignition type.
     */
    private LinearLayout sparkUnreadyItem;
    private LinearLayout compressionUnreadyItem;

    /**
     * Ties the scanner launch to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE = 12321;

    /**
     * diagnoseRecord is rebuilt on every save, while obdTestInfo is created once in
     * onActivityCreated and reused, so values set in onResume carry into each saved record.
     */
    DiagnoseRecord diagnoseRecord;
    ObdTestInfo obdTestInfo;

    /**
     * reportPath is recomputed on each save. A file already at that path suppresses report
     * generation.
     */
    private String reportPath;
    private String reportTitle = null;
    private GoloActivityHost hostActivity = null;

    private RadioGroup radioGroupConn;
    private RadioGroup radioGroupLamp;
    private RadioGroup radioGroupReady;
    private RadioGroup radioGroupResult;

    /**
     * These listeners are built when the fragment is constructed, before any view exists, and are
     * attached to widgets in onCreateFragmentView.
     */
    RadioGroup.OnCheckedChangeListener radioGroupListener = new EmissionCheckRadioListener(this);
    CompoundButton.OnCheckedChangeListener obdCheckListener = new EmissionConnErrorCheckListener(this);
    CompoundButton.OnCheckedChangeListener iuprCheckListener = new EmissionReadyCheckListener(this);

    @Override
    public final long getCallbackId() {
        // Always returns a fixed id of 0 to the host.
        return 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code keeps results from other activities, and cancelled scans, out of this
        // handler.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String resultPath = bundle.getString("resultPath");
                if (!TextUtils.isEmpty(resultPath)) {
                    // The file named by "resultPath" is deleted right away. Only the recognised
                    // plate text under "result" is kept.
                    FileUtils.deleteFile(resultPath);
                    Logger.i("haizhi", "删除文件:" + resultPath);
                }

                String licenseNo = bundle.getString("result");

                // An empty result leaves the current plate text unchanged.
                if (!DeviceUtils.isEmpty(licenseNo)) {
                    Logger.d("yhx", "result=" + bundle.getString("result"));
                    licensePlateText.setText(bundle.getString("result"));
                }
            }
        }
    }


    @Override
    public final boolean onKeyDown(KeyEvent event) {
        // This ActivityCallback variant never consumes key events. Back handling is in
        // onKeyDown(int, KeyEvent).
        return false;
    }

    /**
     * Shows the license plate input dialog, replacing any dialog already shown.
     */
    void showLicensePlateDialog() {
        // Closing and dropping the previous dialog keeps a single plate dialog on screen when the
        // field is tapped again.
        if (licensePlateDialog != null) {
            licensePlateDialog.closeDialog();
            licensePlateDialog = null;
        }
        licensePlateDialog = new EmissionCheckInputDialog(this, mContext,
                mContext.getString(com.renvenix.x431.diag.R.string.input_license_plate));
        licensePlateDialog.setTitleStyle(2);
        licensePlateDialog.setPositiveButton(com.renvenix.x431.diag.R.string.btn_confirm, false, new PlateConfirmClickListener(licensePlateDialog));
        licensePlateDialog.setNegativeButton(com.renvenix.x431.diag.R.string.cancel, false, new PlateCancelClickListener(licensePlateDialog));
        // Touches outside do not dismiss the dialog, so it closes through its buttons.
        licensePlateDialog.setCanceledOnTouchOutside(false);
        licensePlateDialog.show();
    }

    /**
     * Starts the license plate scanner; reminds the user when it is missing or outdated.
     */
    void startLicensePlateScan() {
        // A false return means the scanner could not be started, so the user is asked to install
        // or update it. A started scan returns through onActivityResult.
        if (!DeviceUtils.startScanActivity(getActivity(), REQUEST_CODE, 1)) {
            MessageDialog dialog = new MessageDialog(mContext);
            dialog.setTitle(com.renvenix.x431.diag.R.string.remind_update_title);
            dialog.setMessage(mContext.getString(com.renvenix.x431.diag.R.string.not_download_or_low_version_tip,
                    mContext.getString(com.renvenix.x431.diag.R.string.license_plate_scanapk)));
            dialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
            dialog.setTitleStyle(2);
            dialog.show();
        }
    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every widget used in onResume is bound here. onResume dereferences them without null
        // checks.
        View view = inflater.inflate(com.renvenix.x431.diag.R.layout.emission_check_result, container, false);
        vinText = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.text_vin);
        licensePlateText = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.license_plateno);
        licensePlateText.setOnClickListener(new EmissionCheckClickListener(this));
        calIdText = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.power_calidlist);
        cvnText = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.power_cvnlist);

        sparkUnreadyItem = (LinearLayout) view.findViewById(com.renvenix.x431.diag.R.id.spark_unreadyitem);
        compressionUnreadyItem = (LinearLayout) view.findViewById(com.renvenix.x431.diag.R.id.compression_unreadyitem);

        obdCommunication1 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.obd_communication_1);
        obdCommunication2 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.obd_communication_2);

        // obdCommunication1 gets no per-button listener; its group is handled by
        // EmissionObdRadioListener.
        obdCommunication2.setOnCheckedChangeListener(obdCheckListener);

        obdCommunication3 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.obd_communication_3);
        obdCommunication3.setOnCheckedChangeListener(obdCheckListener);
        obdCommunication4 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.obd_communication_4);
        obdCommunication4.setOnCheckedChangeListener(obdCheckListener);
        obdCommunication5 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.obd_communication_5);
        obdCommunication5.setOnCheckedChangeListener(obdCheckListener);

        faultLampLight1 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.fault_lamp_light_1);
        faultLampLight2 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.fault_lamp_light_2);

        iuprNotFinish1 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_1);
        iuprNotFinish2 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_2);
        iuprNotFinish2.setOnCheckedChangeListener(iuprCheckListener);
        iuprNotFinish3 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_3);
        iuprNotFinish3.setOnCheckedChangeListener(iuprCheckListener);
        iuprNotFinish4 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_4);
        iuprNotFinish4.setOnCheckedChangeListener(iuprCheckListener);
        iuprNotFinish5 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_5);
        iuprNotFinish5.setOnCheckedChangeListener(iuprCheckListener);
        iuprNotFinish6 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_6);
        iuprNotFinish6.setOnCheckedChangeListener(iuprCheckListener);
        // Unlike items 3 to 6, iuprNotFinish7 gets no change listener. It is still checked and
        // locked in onResume.
        iuprNotFinish7 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.iupr_notfinish_7);

        sparkIuprNotFinish3 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.spark_iupr_notfinish_3);
        sparkIuprNotFinish3.setOnCheckedChangeListener(iuprCheckListener);
        sparkIuprNotFinish4 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.spark_iupr_notfinish_4);
        sparkIuprNotFinish4.setOnCheckedChangeListener(iuprCheckListener);
        sparkIuprNotFinish5 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.spark_iupr_notfinish_5);
        sparkIuprNotFinish5.setOnCheckedChangeListener(iuprCheckListener);
        sparkIuprNotFinish6 = (CheckBox) view.findViewById(com.renvenix.x431.diag.R.id.spark_iupr_notfinish_6);
        sparkIuprNotFinish6.setOnCheckedChangeListener(iuprCheckListener);

        checkResult1 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.check_result_1);
        checkResult2 = (RadioButton) view.findViewById(com.renvenix.x431.diag.R.id.check_result_2);

        radioGroupConn = (RadioGroup) view.findViewById(com.renvenix.x431.diag.R.id.radio_group_conn);
        // The connection group has its own listener, while the lamp, ready and result groups share
        // radioGroupListener. Calls to setChecked in onResume also fire these listeners.
        radioGroupConn.setOnCheckedChangeListener(new EmissionObdRadioListener(this));

        radioGroupLamp = (RadioGroup) view.findViewById(com.renvenix.x431.diag.R.id.radio_group_lamp);
        radioGroupLamp.setOnCheckedChangeListener(radioGroupListener);

        radioGroupReady = (RadioGroup) view.findViewById(com.renvenix.x431.diag.R.id.radio_group_ready);
        radioGroupReady.setOnCheckedChangeListener(radioGroupListener);

        radioGroupResult = (RadioGroup) view.findViewById(com.renvenix.x431.diag.R.id.radio_group_result);
        radioGroupResult.setOnCheckedChangeListener(radioGroupListener);

        milValueText = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.mil_value);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The cast fails for hosts that are not GoloActivityHost. The failure is swallowed,
            // and such hosts never route scanner results to onActivityResult.
            hostActivity = (GoloActivityHost) getActivity();
            if (hostActivity != null) {
                hostActivity.setActivityCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reportTitle was filled in onAttach, which runs before this method.
        setTitle(reportTitle);
        // The bar holds only the save-report button, handled as index 0 in rightBottomClickEvent.
        initBottomView(new String[]{}, com.renvenix.x431.diag.R.string.obd_save_report);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvenix.report.action_result");
        // Registered on mContext and unregistered in onDestroy, where any failure is ignored.
        mContext.registerReceiver(resultReceiver, intentFilter);
        // Type 8 is passed both here and to getReportPath, so the record and its path stay on the
        // same report kind. obdTestInfo must exist before onResume, which fills it, and the
        // fragment lifecycle runs this method first.
        diagnoseRecord = createDiagnoseRecord(null, null, 8);
        obdTestInfo = new ObdTestInfo();
        diagnoseRecord.setObdTestInfo(obdTestInfo);
        reportPath = getReportPath(null, 8);
    }

    /**
     * Initialised at construction, so it is already non-null when onActivityCreated registers it,
     * although it is declared after that method.
     */
    private final BroadcastReceiver resultReceiver = new EmissionCheckReportReceiver(this);

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {

            if (licensePlateText.getText() != null) {

                String licenseNo = licensePlateText.getText().toString();
                Logger.d("yhx", "licenseNo=" + licenseNo);
                // The prompt string counts as no plate and is stored as an empty string.
                if (mContext.getString(com.renvenix.x431.diag.R.string.input_license_plate).equals(licenseNo)) {
                    licenseNo = "";
                }
                // The last plate entered is kept in preferences under "license_plate_no".
                PreferenceHelper.getInstance(mContext).putString("license_plate_no", licenseNo);

                // A fresh record takes the shared obdTestInfo, so the connection, lamp, readiness
                // and result values set by onResume are kept.
                diagnoseRecord = createDiagnoseRecord(null, null, 8);
                diagnoseRecord.setObdTestInfo(obdTestInfo);

                obdTestInfo.setPlate(licenseNo);

                // This overwrites the raw mileage stored by onResume with the displayed text. For
                // example, when the vehicle reported "-1", the saved value becomes the localised
                // unknown string instead of "-1".
                obdTestInfo.setMileage(milValueText.getText().toString());

                diagnoseRecord.setRepairType(2);
                reportPath = getReportPath(null, 8);
                Logger.v("msp", "obdTestInfo:" + obdTestInfo.toString());
                // An existing file only produces the saved toast, so repeated taps do not start
                // another generation for the same path.
                if (new File(reportPath).exists()) {
                    ToastUtils.show(mContext, com.renvenix.x431.diag.R.string.diagnose_report_saved_success);

                } else {
                    diagnoseRecord.setPdfFileName(reportPath);

                    LoadingDialog.showLoadingSafe(mContext, getString(com.renvenix.x431.diag.R.string.save_pdf_report), true);
                    Intent intent = new Intent(getActivity(), ReportIntentService.class);
                    intent.setAction("com.renvenix.report.action_save");
                    // These extra keys, including the spelling of "reprot_type", must match what
                    // the report service reads.
                    intent.putExtra("fault_code_report_content", diagnoseRecord);
                    intent.putExtra("reprot_type", "obd_pdf");
                    getActivity().startService(intent);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set only once. A title that is already set stays.
        if (reportTitle == null) {
            reportTitle = getString(com.renvenix.x431.diag.R.string.obd_check_report);
        }
    }

    public final boolean isBackIntercepted() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception, such as the receiver not being registered or no activity being
            // attached, is swallowed.
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        Logger.d("yhx", "onDestroyView enter.");
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The back stack is popped only when it has entries, so with
        // an empty stack the press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            return true;

        }
        return false;

    }


    @Override
    public void onResume() {
        super.onResume();
        // When no vehicle info is available, only the lock-down at the end of this method runs,
        // and the widgets keep their layout state.
        EP_VehicleInfo ep_VehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();

        if (ep_VehicleInfo != null) {
            // Ignition type "0" selects the spark layout and read list 0. Any other value,
            // including null, selects the compression layout and read list 1.
            if ("0".equals(ep_VehicleInfo.getIgnition_Type())) {//点燃式
                sparkUnreadyItem.setVisibility(View.VISIBLE);
                compressionUnreadyItem.setVisibility(View.GONE);

                obdTestInfo.initReadList(0);
            } else {
                sparkUnreadyItem.setVisibility(View.GONE);
                compressionUnreadyItem.setVisibility(View.VISIBLE);

                obdTestInfo.initReadList(1);
            }

            vinText.setText(DiagnoseConstants.VIN_CODE);
            obdTestInfo.setVinCode(DiagnoseConstants.VIN_CODE);

            // Each named ECU with data overwrites the shown CAL ID and CVN, and only the first
            // entry of each list is used. For example, ECU A with CAL IDs [X1, X2] followed by ECU
            // B with [Y1] shows Y1.
            if (ep_VehicleInfo.getArrECU() != null && !ep_VehicleInfo.getArrECU().isEmpty()) {
                for (EP_ECUInfoBean ep_ECUInfoBean : ep_VehicleInfo.getArrECU()) {
                    if (ep_ECUInfoBean != null) {
                        String ecuName = ep_ECUInfoBean.getName();
                        Logger.d("yhx", "ecuName=" + ecuName);
                        List<String> calIdList = ep_ECUInfoBean.getArrCalID();
                        List<String> cvnList = ep_ECUInfoBean.getArrCVN();
                        if (!TextUtils.isEmpty(ecuName)) {
                            if (calIdList != null && !calIdList.isEmpty()) {
                                calIdText.setText(calIdList.get(0));
                                obdTestInfo.setCalId(calIdList.get(0));
                            }
                            if (cvnList != null && !cvnList.isEmpty()) {
                                cvnText.setText(cvnList.get(0));
                                obdTestInfo.setCvn(cvnList.get(0));
                            }
                        }

                    }
                }
            }

            // Without an OBD request string, neither the connection radio button nor the
            // connection state is set here.
            if (ep_VehicleInfo != null && !TextUtils.isEmpty(ep_VehicleInfo.getObd_req())) {
                obdCommunication1.setChecked(true);
                obdTestInfo.setConnState(true);
            }

            // Only "0" means the lamp is off. Any other status, including null, is treated as on.
            if ("0".equals(ep_VehicleInfo.getFaultCodeLampStatus())) {
                faultLampLight1.setChecked(false);
                faultLampLight2.setChecked(true);
                obdTestInfo.setFaultLightState(false);
            } else {
                faultLampLight1.setChecked(true);
                faultLampLight2.setChecked(false);
                obdTestInfo.setFaultLightState(true);
            }

            // "-1" is shown as the localised unknown text, but the next line stores the raw value,
            // so ObdTestInfo holds "-1" until a save overwrites it.
            milValueText.setText(ep_VehicleInfo.getClearDTCODO().
                    equals("-1") ? getString(com.renvenix.x431.diag.R.string.ep_unknow) : ep_VehicleInfo.getClearDTCODO());

            obdTestInfo.setMileage(ep_VehicleInfo.getClearDTCODO());

            List<AbbreviationBean> abList = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
            // 是否有已知项处于非就绪状态
            boolean hasNotReadyItem = false;
            // Only abbreviations that pass isKnownAbbreviation count toward the not-ready
            // decision. An item counts as not ready when its value is "2".
            if (abList != null && !abList.isEmpty()) {
                List<AbbreviationBean> knownList = new ArrayList<AbbreviationBean>();
                for (AbbreviationBean ab : abList) {
                    if (ab != null && isKnownAbbreviation(ab.getAbbreviation())) {
                        knownList.add(ab);
                    }
                }
                hasNotReadyItem = !filterValidAbbreviations(knownList).isEmpty();
            }

            if (!hasNotReadyItem) {
                iuprNotFinish1.setChecked(true);
                iuprNotFinish2.setChecked(false);
            } else {
                iuprNotFinish1.setChecked(false);
                iuprNotFinish2.setChecked(true);

                // Here the value-"2" filter runs on the whole list rather than only the known
                // items. Any name not matched below, compared case-insensitively, is ignored.
                List<AbbreviationBean> finalList = filterValidAbbreviations(abList);

                //非就绪得项
                if ("0".equals(ep_VehicleInfo.getIgnition_Type())) {//点燃式非就绪
                    for (AbbreviationBean abb : finalList) {
                        if (abb == null) continue;

                        if (abb.getAbbreviation().equalsIgnoreCase("Cata")) {
                            sparkIuprNotFinish3.setChecked(true);
                            obdTestInfo.setReady(false, "Cata");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("O2s")) {
                            sparkIuprNotFinish4.setChecked(true);
                            obdTestInfo.setReady(false, "O2s");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("Ho2s")) {
                            sparkIuprNotFinish5.setChecked(true);
                            obdTestInfo.setReady(false, "Ho2s");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("Egr_vvt")) {
                            sparkIuprNotFinish6.setChecked(true);
                            obdTestInfo.setReady(false, "Egr_vvt");
                        }
                    }
                } else {
                    for (AbbreviationBean abb : finalList) {
                        if (abb == null) continue;

                        if (abb.getAbbreviation().equalsIgnoreCase("Nox")) {
                            iuprNotFinish3.setChecked(true);
                            obdTestInfo.setReady(false, "Nox");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("Pm")) {
                            // Pm checks two boxes, items 4 and 6.
                            iuprNotFinish4.setChecked(true);
                            iuprNotFinish6.setChecked(true);
                            obdTestInfo.setReady(false, "Pm");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("Nmhc")) {
                            iuprNotFinish5.setChecked(true);
                            obdTestInfo.setReady(false, "Nmhc");
                        } else if (abb.getAbbreviation().equalsIgnoreCase("Egr_vvt")) {
                            iuprNotFinish7.setChecked(true);
                            obdTestInfo.setReady(false, "Egr_vvt");
                        }
                    }
                }
            }

            int milLampState = "0".equals(ep_VehicleInfo.getFaultCodeLampStatus()) ? 0 : 1;

            Logger.d("yhx", "isCheckQualified,milLampState=" + milLampState);
            boolean result = false;
            // A lit lamp fails the check whatever the readiness is. With the lamp off, the result
            // depends on isAbbreviationQualified.
            if (milLampState == 0) {
                result = isAbbreviationQualified((List<AbbreviationBean>) DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData());
            } else {
                result = false;
            }

            if (!result) {
                Logger.d("yhx", "isCheckQualified,result=" + result);
            }

            // The same result drives the two result radio buttons and ObdTestInfo's test flag, so
            // the screen and the saved report agree.
            if (result) {
                checkResult1.setChecked(true);
                checkResult2.setChecked(false);
                obdTestInfo.setTestOk(true);
            } else {
                checkResult2.setChecked(true);
                checkResult1.setChecked(false);
                obdTestInfo.setTestOk(false);
            }
        }
        // Runs on every resume, even without vehicle info, so the user cannot change any shown
        // result by tapping.
        obdCommunication1.setClickable(false);
        obdCommunication2.setClickable(false);
        obdCommunication3.setClickable(false);
        obdCommunication4.setClickable(false);
        obdCommunication5.setClickable(false);
        iuprNotFinish1.setClickable(false);
        iuprNotFinish2.setClickable(false);
        checkResult1.setClickable(false);
        checkResult2.setClickable(false);
        faultLampLight1.setClickable(false);
        faultLampLight2.setClickable(false);
        iuprNotFinish3.setClickable(false);
        iuprNotFinish4.setClickable(false);
        iuprNotFinish5.setClickable(false);
        iuprNotFinish6.setClickable(false);
        iuprNotFinish7.setClickable(false);
        sparkIuprNotFinish3.setClickable(false);
        sparkIuprNotFinish4.setClickable(false);
        sparkIuprNotFinish5.setClickable(false);
        sparkIuprNotFinish6.setClickable(false);
    }

    /**
     * Keeps the non-null items whose value is exactly "2", in their input order; a null or empty
     * list gives an empty list. For example, values 0, 2, null and 2 keep two items. The callers
     * treat these as the not-ready items.
     */
    private static List<AbbreviationBean> filterValidAbbreviations(List<AbbreviationBean> abList) {
        List<AbbreviationBean> finalList = new ArrayList<AbbreviationBean>();
        if (abList != null && !abList.isEmpty()) {
            for (AbbreviationBean abb : abList) {
                if (abb != null) {
                    String abState = abb.getValue();
                    if ("2".equals(abState)) {
                        finalList.add(abb);
                    }
                }
            }
        }
        return finalList;
    }

    /**
     * Null or empty names are never known. Other names are lowercased first, so "Cata" matches
     * only if the readiness check list holds "cata".
     */
    private static boolean isKnownAbbreviation(String abbreviation) {
        if (TextUtils.isEmpty(abbreviation)) return false;
        return AppUtils.getReadinessCheckList().contains(abbreviation.toLowerCase());
    }

    /**
     * Passes only when exactly four known items are present and at most two of them have value
     * "2". For example, known values 2, 2, 0, 0 pass, while 2, 2, 2, 0 fail. Three known items
     * fail, and so do five, which can happen when a name repeats, since duplicates are counted. A
     * null or empty list returns false.
     */
    private static boolean isAbbreviationQualified(List<AbbreviationBean> abList) {
        boolean result = false;
        if (abList != null && !abList.isEmpty()) {
            List<AbbreviationBean> newAbList = new ArrayList<AbbreviationBean>();
            for (AbbreviationBean ab : abList) {
                if (ab == null) continue;
                if (isKnownAbbreviation(ab.getAbbreviation())) {
                    newAbList.add(ab);
                }
            }

            if (newAbList.size() == 4) {//全部支持
                List<AbbreviationBean> finalList = filterValidAbbreviations(newAbList);

                Logger.d("yhx", "unAbbreviationList=" + finalList);

                if (finalList.size() <= 2)
                    result = true;
                else
                    result = false;
            }
        }
        Logger.d("yhx", "isAbbreviationQulified exit.result=" + result);
        return result;
    }

}
