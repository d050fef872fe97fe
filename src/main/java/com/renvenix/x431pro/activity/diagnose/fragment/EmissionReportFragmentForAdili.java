/*
 * Collects an emission test report from the user and saves it as a PDF, or shares the saved PDF by
 * email. onAttach takes the EmissionReportInfo from the "reportInfo" argument, or creates an empty
 * one. onCreateFragmentView binds six text fields, six radio groups and the IM text views, and
 * gives each group a listener built with this fragment. On save, rightBottomClickEvent copies the
 * text fields into a fresh DiagnoseRecord, checks that every group has an answer, and starts
 * ReportIntentService. A receiver for "com.renvenix.report.action_result" is registered in
 * onActivityCreated and unregistered in onDestroy.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.diagreport.model.EmissionReportInfo;
import com.renvenix.x431pro.module.report.share.ShareReportAction;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * 添加ADILI排放测试报告的界面
 */
public class EmissionReportFragmentForAdili extends BaseDiagnoseFragment {
    public final boolean isBackHandled() {
        return false;
    }

    private final int requestCode = 12321;
    /**
     * Filled in onAttach only while it is still null, so a title set earlier is kept.
     */
    private String title = null;
    DiagnoseRecord diagnoseRecord;
    EmissionReportInfo emissionReportInfo;
    private ClearEditText testerEdit, makeEdit, licenseEdit, typeEdit, notesEdit, reportNoEdit;
    private RadioGroup imGroup, lightGroup, visualCheckGroup, operationGroup, faultCodeGroup, resultGroup;
    private RadioButton imPassButton, imFailButton;
    private RadioButton lightPassButton, lightFailButton;
    private RadioButton visualPassButton, visualFailButton;
    private RadioButton operationPassButton, operationFailButton;
    private RadioButton faultCodePassButton, faultCodeFailButton;
    private RadioButton resultPassButton, resultFailButton, resultUnratedButton;
    private TextView imSupportedText, imExecutedText, imResultText;
    /**
     * Stays null until the first save click; it is then set before validation, so it can name a
     * file that does not exist yet.
     */
    String pdfFilePath;

    /**
     * 将报告文件发送到指定邮箱，设备序列号为空时使用 "000"
     */
    void sendReportToEmail(String email, String filePath) {
        // The loading dialog opens before the share request starts, and ReportShareCallback
        // receives the outcome.
        LoadingDialog.showLoading(mContext);
        // Serial number lookup order is the global constant, then AppUtils, then the fallback; for
        // example an empty constant and an empty device serial give "000".
        String serialNo = DiagnoseConstants.DEVICE_SERIALNO;
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = AppUtils.getSerialNo(mContext);
        }
        String deviceSerialNo = TextUtils.isEmpty(serialNo) ? "000" : serialNo;
        // The attachment name is the last path part, so "/a/b/r.pdf" is sent as "r.pdf".
        new ShareReportAction(mContext)
                .share(email, filePath, new File(filePath).getName(), "###", deviceSerialNo,
                        new ReportShareCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolving the string here needs the fragment to be attached, which super.onAttach has
        // just done.
        if (title == null) {
            title = getString(R.string.diagnose_report_add_information);
        }
        // Arguments take priority, and getBundle() is used only when there are none.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            // A missing key yields null, which the next check replaces.
            emissionReportInfo = (EmissionReportInfo) bundle.getSerializable("reportInfo");
        }
        // After this, emissionReportInfo is non-null for onActivityCreated and for the save path.
        if (emissionReportInfo == null) {
            emissionReportInfo = new EmissionReportInfo();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        // Buttons are given in the order share, then save, which matches cases 0 and 1 in
        // rightBottomClickEvent.
        initBottomView(new String[]{}, R.string.btn_share, R.string.obd_save_report);
        resetBottomRightEnable(0, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvenix.report.action_result");
        // resultReceiver is created when the fragment is constructed, so it already exists here.
        mContext.registerReceiver(resultReceiver, intentFilter);

        // Built once here and rebuilt on every save click, so each save reflects the current field
        // contents.
        diagnoseRecord = createDiagnoseRecord(null, null, 9);
        if (emissionReportInfo != null) {
            // These views come from onCreateFragmentView, which runs before onActivityCreated in
            // the fragment lifecycle.
            imSupportedText.setText(emissionReportInfo.getImSupported());
            imExecutedText.setText(emissionReportInfo.getImReadied());
            imResultText.setText(emissionReportInfo.getImResult());
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.emission_report_foradili, container, false);
        testerEdit = root.findViewById(R.id.tester);
        makeEdit = root.findViewById(R.id.make);
        licenseEdit = root.findViewById(R.id.license);
        typeEdit = root.findViewById(R.id.type);
        notesEdit = root.findViewById(R.id.notes);
        reportNoEdit = root.findViewById(R.id.reportno);

        imGroup = (RadioGroup) root.findViewById(R.id.radio_group_im);
        // Each group gets its own listener instance holding this fragment, so answers reach the
        // shared report state.
        imGroup.setOnCheckedChangeListener(new ImCheckedListener(EmissionReportFragmentForAdili.this));

        lightGroup = (RadioGroup) root.findViewById(R.id.radio_group_light);
        lightGroup.setOnCheckedChangeListener(new LightCheckedListener(EmissionReportFragmentForAdili.this));

        visualCheckGroup = (RadioGroup) root.findViewById(R.id.radio_group_visualcheck);
        visualCheckGroup.setOnCheckedChangeListener(new VisualCheckedListener(EmissionReportFragmentForAdili.this));

        operationGroup = (RadioGroup) root.findViewById(R.id.radio_group_operation);
        operationGroup.setOnCheckedChangeListener(new OperationCheckedListener(EmissionReportFragmentForAdili.this));

        faultCodeGroup = (RadioGroup) root.findViewById(R.id.radio_group_faultcode);
        faultCodeGroup.setOnCheckedChangeListener(new FaultCodeCheckedListener(EmissionReportFragmentForAdili.this));

        resultGroup = (RadioGroup) root.findViewById(R.id.radio_group_result);
        resultGroup.setOnCheckedChangeListener(new ResultCheckedListener(EmissionReportFragmentForAdili.this));

        imPassButton = root.findViewById(R.id.im_io);
        imFailButton = root.findViewById(R.id.im_nio);

        lightPassButton = root.findViewById(R.id.light_io);
        lightFailButton = root.findViewById(R.id.light_nio);

        visualPassButton = root.findViewById(R.id.visual_io);
        visualFailButton = root.findViewById(R.id.visual_nio);

        operationPassButton = root.findViewById(R.id.operation_io);
        operationFailButton = root.findViewById(R.id.operation_nio);

        faultCodePassButton = root.findViewById(R.id.faultcode_io);
        faultCodeFailButton = root.findViewById(R.id.faultcode_nio);

        resultPassButton = root.findViewById(R.id.result_pass);
        resultFailButton = root.findViewById(R.id.result_unpass);
        resultUnratedButton = root.findViewById(R.id.result_unrated);

        // Left empty here; their text is set from emissionReportInfo in onActivityCreated.
        imSupportedText = root.findViewById(R.id.im_supported);
        imExecutedText = root.findViewById(R.id.im_executed);
        imResultText = root.findViewById(R.id.im_result);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception here is ignored so destruction can continue, for example a null activity
        // or a receiver that is not registered.
        try {
            Activity activity = getActivity();
            activity.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        Logger.debug("yhx", "onDestroyView enter.");
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled, so the matching up event is not acted
        // on a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            // Returns true even with an empty back stack, so back is always consumed here.
            return true;
        }
        // All other keys are left to the default handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void rightBottomClickEvent(int which, View dialog) {
        super.rightBottomClickEvent(which, dialog);
        switch (which) {
            case 0:// 分享
                // Share is refused when the device is offline or no PDF has been saved at
                // pdfFilePath.
                if (pdfFilePath == null || !NetworkUtils.isNetworkAvailable(mContext) || !new File(pdfFilePath).exists()) {
                    ToastUtils.showToast(mContext, R.string.report_file_unexists);
                    return;
                }
                // The dialog is prefilled with the email stored under "share_email".
                InputDialog inputDialog = new ShareEmailDialog(this, mContext,
                        getString(R.string.mine_et_email_prompt),
                        PreferenceHelper.getInstance(mContext).getString("share_email"));
                inputDialog.setCanceledOnTouchOutside(false);
                PreferenceHelper.getInstance(mContext).getString("share_email");
                inputDialog.showWithSkip();
                break;
            case 1:
                // A guard only; onAttach already ensures a value.
                if (emissionReportInfo == null) {
                    emissionReportInfo = new EmissionReportInfo();
                }
                diagnoseRecord = createDiagnoseRecord(null, null, 9);
                diagnoseRecord.setAdiliEmissionReportInfo(emissionReportInfo);

                // The path is fetched before validation, so a rejected save still sets
                // pdfFilePath.
                pdfFilePath = getReportPath(null, 9);
                diagnoseRecord.setStrTester(testerEdit.getText().toString());
                emissionReportInfo.setInputMake(makeEdit.getText().toString());
                diagnoseRecord.setDiagnoseReportPlatenumber(licenseEdit.getText().toString());
                diagnoseRecord.setStrCarMode(typeEdit.getText().toString());
                diagnoseRecord.setStrRemark(notesEdit.getText().toString());
                diagnoseRecord.setReportNo(reportNoEdit.getText().toString());
                // -1 marks an unanswered group. Checks run in form order and stop at the first
                // gap, so if both IM and light are unanswered, only the IM tip appears.
                if (emissionReportInfo.getImExecutedResult() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_imreadiness);
                    return;
                }
                if (emissionReportInfo.getAllLightResult() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_alllight);
                    return;
                }
                if (emissionReportInfo.getVisualCheck() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_visualcheck);
                    return;
                }
                if (emissionReportInfo.getOperationResult() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_operation);
                    return;
                }
                if (emissionReportInfo.getFaultCodeResult() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_faultcode);
                    return;
                }
                if (emissionReportInfo.getReportResult() == -1) {
                    ToastUtils.showToast(mContext, R.string.tip_fill_reportresult);
                    return;
                }

                Logger.debug("yhx", "rightBottomClickEvent.emissionReportInfo=" + emissionReportInfo);
                // An existing file at the path counts as already saved, and no new PDF is
                // generated.
                if (new File(pdfFilePath).exists()) {
                    ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
                } else {
                    // The full path is stored as the file name the service writes to.
                    diagnoseRecord.setPdfFileName(pdfFilePath);
                    LoadingDialog.showLoadingSafe(mContext, getString(R.string.save_pdf_report), true);
                    Intent reportService = new Intent(getActivity(), ReportIntentService.class);
                    reportService.setAction("com.renvenix.report.action_save");
                    // The whole record, with the report info attached at the top of this case,
                    // travels in the intent, and the type string selects the ADILI PDF layout.
                    reportService.putExtra("fault_code_report_content", diagnoseRecord);
                    reportService.putExtra("reprot_type", "obd_pdf_adili");
                    getActivity().startService(reportService);
                }
                break;
        }
    }

    /**
     * Holds this fragment so that save results can be passed back to it.
     */
    private final BroadcastReceiver resultReceiver = new AdiliReportReceiver(this);

}
