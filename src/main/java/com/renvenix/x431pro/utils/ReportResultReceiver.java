/*
 * Waits for the report service's result broadcast for one PDF path and then prints. Broadcasts
 * with another report type or path are ignored, so it stays registered until its own result comes.
 * A successful save prints the PDF; otherwise it prints the report text composed into a bitmap
 * with the saved web screenshot.
 */
package com.renvenix.x431pro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.module.diagreport.CarSoftInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 打印接收器
 *
 */
final class ReportResultReceiver extends BroadcastReceiver {
    final String pdfPath;
    final PrintUtil.PrintFinishCallback callback;
    final String pdfText;
    final String picturePath;//截图的Web路径
    final CarSoftInfo carInfo;//车辆软件信息

    ReportResultReceiver(String cacheFileName, PrintUtil.PrintFinishCallback callback, String pdfText, String picturePath, CarSoftInfo carInfo) {
        super();
        this.pdfPath = cacheFileName;
        this.callback = callback;
        this.pdfText = pdfText;
        this.picturePath = picturePath;
        this.carInfo = carInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("txt_pdf".equals(intent.getStringExtra("reprot_type"))) {
            String write_pdf_path = intent.getStringExtra("filepath");

            // Exact path match ties this receiver to the one printReport call that created it.
            if (pdfPath.equals(write_pdf_path)) {
                context.unregisterReceiver(this);
                LoadingDialog.dismissLoading(context);
                // A missing extra counts as a failed save and takes the bitmap route.
                boolean save_result = intent.getBooleanExtra("save_result", false);
                // Any IllegalStateException while starting the print is swallowed, so neither
                // printing nor the callback follows.
                try {

                    if (save_result) {
                        PrintUtil.printPdfWithCallback(context, write_pdf_path, callback);
                    } else {
                        //打印Bitmap
                        PrintUtil.printComposedBitmap(context, this.pdfText, this.picturePath, carInfo, callback);
                    }
                } catch (IllegalStateException e) {

                }
            }
        }
    }
}
