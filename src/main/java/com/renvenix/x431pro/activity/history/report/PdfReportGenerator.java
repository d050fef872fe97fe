/*
 * Produces a PDF report for one diagnosis record by handing the work to ReportIntentService and
 * waiting for its result broadcast. generatePdf stores the context and callback and returns an
 * existing file at once. It refuses when storage is low; otherwise it registers
 * ReportResultReceiver, shows a loading dialog and starts the service with a DiagnoseRecord built
 * from the vehicle data. The receiver reads context, pdfFileName and callback from this object to
 * finish the request, and callers release it with unregisterResultReceiver.
 */
package com.renvenix.x431pro.activity.history.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.bluetooth.R;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * PDF 报告生成工具类
 */
public final class PdfReportGenerator {

    public interface ReportCallback {
        /**
         * PDF 生成成功回调
         *
         * @param fileName PDF 文件路径
         */
        void onSuccess(String fileName);

        /**
         * PDF 生成失败回调
         */
        void onFailure();
    }

    /**
     * This is read once when the class loads. File names are appended to it directly, so it needs
     * a trailing path separator to place files inside the directory.
     */
    private static final String reportDir = StoragePaths.getReportPath();

    /**
     * 生成 PDF 报告
     *
     * @param context  上下文
     * @param info     车辆信息
     * @param testList 历史详情 JSON 字符串
     * @param engine   发动机排量
     */
    public final void generatePdf(Context context, VehicleInfo info, String testList, String engine, ReportCallback callback) {
        this.context = context;
        this.callback = callback;
        File reportDir = new File(PdfReportGenerator.reportDir);
        if (!reportDir.exists()) {
            FileUtils.createDirs(reportDir);
        }
        // There is one file per vehicle id. A second request for the same id finds the file and
        // succeeds without regenerating it or registering the receiver.
        pdfFileName = PdfReportGenerator.reportDir + info.getVehicleId() + ".pdf";
        Logger.debug("haizhi", "pdfFileName:" + pdfFileName);
        File pdfFile = new File(pdfFileName);
        if (pdfFile.exists()) {
            this.callback.onSuccess(pdfFileName);
            return;
        }
        double journeyDateSpace = FileUtils.getAvailableSpace();
        // When FileUtils.getAvailableSpace reports less than 3.0, the user sees a toast and the
        // callback gets a failure.
        if (journeyDateSpace < 3.0) {
            // 存储空间太少
            ToastUtils.show(this.context, com.renvenix.x431.diag.R.string.txt_less_storage_space);
            this.callback.onFailure();
            return;
        }
        // The receiver is registered before the service starts, so it is already listening when
        // the result broadcast is sent.
        registerResultReceiver();
        LoadingDialog.showLoadingSafe(this.context, context.getString(com.renvenix.x431.diag.R.string.please_wait), true);
        // This must follow the pdfFileName assignment, since the record carries that path to the
        // service.
        reportData = buildReportData(info, testList, engine);
        Intent pdfIntent = new Intent(this.context, ReportIntentService.class);
        pdfIntent.setAction("com.renvenix.report.action_save");
        pdfIntent.putExtra("fault_code_report_content", reportData);
        pdfIntent.putExtra("reprot_type", "pdf");
        this.context.startService(pdfIntent);
    }

    /**
     * 注册接收生成 PDF 结果的广播接收器
     */
    private void registerResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvenix.report.action_result");
        context.registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * 取消注册接收生成 PDF 结果的广播接收器
     */
    public final void unregisterResultReceiver() {
        // Exceptions are swallowed so this can be called even when no receiver was registered, for
        // example after the cached-file or low-storage returns.
        try {
            context.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 接收生成 PDF 结果的广播接收器
     */
    private final BroadcastReceiver resultReceiver = new ReportResultReceiver(this);

    /**
     * 构建报告数据
     *
     * @param info     车辆信息
     * @param testList 历史详情 JSON 字符串
     * @param engine   发动机排量
     * @return DiagnoseRecord
     */
    private DiagnoseRecord buildReportData(VehicleInfo info, String testList, String engine) {
        DiagnoseRecord report = new DiagnoseRecord();
        report.setTitle(context.getString(R.string.print_automobile_fault_diagnosis_test_report));
        report.setDiagnoseReportPlatenumber(info.getLicenseNumber());
        report.setStrCarYear(info.getYear());
        report.setStrcarType(info.getCar_name());
        report.setStrCarMode(info.getModel());
        report.setStrCarVin(info.getVIN());
        // The mileage is turned into text by string concatenation before AppUtils.formatMileage
        // formats it.
        report.setStrODO(AppUtils.formatMileage(context, "" + info.getMileage(), Boolean.TRUE));
        report.setStrEngineSize(engine);
        String testTime = formatTime(info.getTimeStamp());
        report.setStrTime(testTime);
        report.setStrSoftVer(info.getVehicleSoftVersion());
        report.setStrApkVer(info.getDiagSoftVersion());
        report.setStrPath(info.getMenuPath());
        report.setHistory_detail_json(testList);
        report.setPdfFileName(pdfFileName);
        report.setType(4385);
        return report;
    }

    /**
     * 时间转化，需要时将 年-月-日 转为 月/日/年
     */
    private String formatTime(String testTime) {
        try {
            // When the US format applies, a value shaped yyyy-MM-dd, a space, then a time becomes
            // MM/dd/yyyy, a space and the same time. A value without a space or without three date
            // parts throws and is caught. It comes back unchanged because testTime is only
            // reassigned after the whole string is built.
            if (AppUtils.usesUsDateFormat(context)) {
                String[] times = testTime.split(" ");
                String[] dates = times[0].split("-");
                testTime = dates[1] + "/" + dates[2] + "/" + dates[0] + " " + times[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testTime;
    }

    /**
     * 上下文
     */
    Context context;

    /**
     * 诊断报告数据
     */
    private DiagnoseRecord reportData;

    /**
     * 生成 PDF 文件路径
     */
    String pdfFileName;

    /**
     * 生成 PDF 回调
     */
    ReportCallback callback;
}
