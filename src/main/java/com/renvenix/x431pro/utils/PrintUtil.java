/*
 * Sends print jobs to the Android print framework: PDF files through PdfPrintAdapter, bitmaps
 * through PrintHelper and web pages through the WebView's own adapter. printReport builds a report
 * header from shop details and preferences and asks ReportIntentService to render it as a PDF in
 * the print cache. It also registers a ReportResultReceiver that later calls printPdfWithCallback
 * or printComposedBitmap. PDF and bitmap jobs first call restartPrintWatch, which swaps the single
 * shared timer for a PrintJobPoller that checks the queue once a second by job label, so only one
 * job is watched at a time.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.socket.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagreport.CarSoftInfo;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.utils.image.BitmapUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打印工具类，提供PDF和Bitmap打印任务的发送
 *
 */
public final class PrintUtil {

    /**
     * Cache folder under the storage root for the web screenshot and the report PDF. Both use
     * fixed file names, so each printReport call overwrites the previous pair.
     */
    private static String printCacheDir = StoragePaths.buildPath(new String[]{StoragePaths.getRootDir(), "printCache"});
    /**
     * 是否允许输出调试信息
     */
    private static boolean logEnabled = false;

    /**
     * 允许调用者知道打印任务的完成
     *
     */
    public interface PrintFinishCallback {
        /**
         * Called once printing ends: from the adapter's onFinish for PDF jobs, and from
         * PrintHelper's finish callback for bitmaps.
         */
        void onPrintFinished();
    }

    /**
     * 打印PDF文件
     *
     * @param filePath PDF保存的位置
     * @param context  上下文
     */
    public static void printPdfWithCallback(Context context, final String filePath, final PrintFinishCallback callback) {
        // The file path doubles as the job name, which is the label PrintJobPoller looks for. The
        // watch starts before print so polling is already running when the job appears. callback
        // may be null; the adapter checks for that.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        PrintDocumentAdapter printAdapter = new PdfPrintAdapter(context, filePath, callback);
        restartPrintWatch(context,filePath);
        printManager.print(filePath, printAdapter, builder.build());
    }

    public static void printPdf(Context context, final String filePath) {
        printPdfWithCallback(context, filePath, null);
    }

    /**
     * 允许在图像打印结束时进行回调
     *
     * @param context  上下文
     * @param jobName  作业名称
     * @param bitmap   图片
     */
    private static void printBitmapJob(Context context, String jobName, Bitmap bitmap, final PrintFinishCallback callback) {
        // SCALE_MODE_FIT sizes the whole bitmap to fit inside the page, so nothing is cropped.
        PrintHelper printHelper = new PrintHelper(context);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        restartPrintWatch(context,jobName);
        // The two-argument overload is used when there is no callback; otherwise the callback is
        // wrapped in a PrintFinishListener.
        if (callback == null) {
            printHelper.printBitmap(jobName, bitmap);
        } else {
            printHelper.printBitmap(jobName, bitmap, new PrintFinishListener(callback));
        }
    }

    private static void printBitmapWithCallback(Context context, Bitmap bitmap, final PrintFinishCallback callback) {
        // Timestamp job name to the second, also used as the label the poller watches for.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
        String jobName = "bitmap-" + time;
        printBitmapJob(context, jobName, bitmap, callback);
    }

    /**
     * 打印Bitmap
     */
    public static void printBitmap(Context context, Bitmap bitmap) {
        printBitmapWithCallback(context, bitmap, null);
    }

    /**
     * 将文本合成为图片后打印
     */
    public static void printFileWithCallback(final Context context, final String txt, final PrintFinishCallback callback) {
        // Text only: no web screenshot and no car info, so the image is just the logo combined
        // with the text.
        printComposedBitmap(context, txt, null, null, callback);
    }

    /**
     * 打印浏览器网页
     */
    public static void printWebView(Activity activity, WebView webView) {
        // createPrintDocumentAdapter needs KitKat. Below that, or with a null activity or view,
        // nothing happens. No print watch is started for web jobs, so they get no printing toast
        // and no callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity != null && webView != null) {
            PrintDocumentAdapter printDocumentAdapter = webView.createPrintDocumentAdapter();
            String jobName = GDApplication.getAppContext().getString(R.string.app_name) + File.separator + System.currentTimeMillis();
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            printManager.print(
                    jobName, printDocumentAdapter, new PrintAttributes.Builder().build()
            );
        }
    }

    /**
     * Combines logo and text first, then appends the web screenshot if the file exists and
     * decodes. A null path, absent file or undecodable image leaves it out. The result goes
     * through the timestamped bitmap print path.
     */
    public static void printComposedBitmap(final Context context, String sb, String webViewPicturePath, CarSoftInfo carSoftInfo, final PrintFinishCallback callback) {
        Bitmap textBitmap = BitmapUtil.createTextBitmap(context, sb, carSoftInfo);
        Bitmap bitmapLogo = BitmapUtil.getLogoBitmap(context);
        Bitmap composedBitmap = BitmapUtil.combineBitmaps(bitmapLogo, textBitmap);


        if (webViewPicturePath != null && new File(webViewPicturePath).exists()) {
            Bitmap webViewBitmap = BitmapFactory.decodeFile(webViewPicturePath);
            if (webViewBitmap != null) {
                composedBitmap = BitmapUtil.combineBitmaps(composedBitmap, webViewBitmap);
            }
        }

        printBitmapWithCallback(context, composedBitmap, callback);
    }

    /**
     * Compares the WebView's content height with its on-screen height. Taller content is printed
     * straight from the WebView and the method returns, so no PDF is made, no loading dialog shows
     * and callback is never called. Otherwise the visible page is saved as a PNG, a PDF of the
     * report text is requested from ReportIntentService, and printing carries on in
     * ReportResultReceiver.
     */
    public static void printReport(final Activity activity, String pdfText, WebView webView, CarSoftInfo carSoftInfo, PrintFinishCallback callback) {

        //网页内容未超出可见高度时截取webView图片拼接打印，否则直接打印webView
        String webViewPicturePath = printCacheDir + File.separator + "cache_web_picture.png";
        File cacheFile = new File(webViewPicturePath);
        // Drops any old screenshot so the bitmap fallback cannot append a stale image when this
        // run captures nothing.
        if (cacheFile.exists()) cacheFile.delete();
        if (webView != null) {
            int height = webView.getHeight();
            int contentHei = webView.getContentHeight();
            Logger.log("msp", "hei:" + height + "   contentHei:" + contentHei);
            if (contentHei > height) {
                printWebView(activity, webView);
                return;
            } else {
                // The drawing cache supplies a bitmap of what the view shows now. The finally
                // block turns it off and frees it whether or not saving worked.
                webView.setDrawingCacheEnabled(true);
                Bitmap webViewBitmap = webView.getDrawingCache();
                if (webViewBitmap != null) {
                    FileOutputStream webViewPictureStream = null;
                    try {
                        cacheFile.getParentFile().mkdirs();
                        webViewPictureStream = new FileOutputStream(webViewPicturePath);
                        // PNG is lossless, so the quality value 90 does not change the output.
                        webViewBitmap.compress(Bitmap.CompressFormat.PNG, 90, webViewPictureStream);
                        webViewPictureStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        webView.setDrawingCacheEnabled(false);
                        webView.destroyDrawingCache();
                    }
                }

            }
        }


        // Stays up until ReportResultReceiver gets the result for this PDF path and dismisses it.
        LoadingDialog.showLoadingDelegate(activity, activity.getString(com.renvenix.x431.diag.R.string.print_preparing));

        //Save the pdfText
        String cacheFileName = printCacheDir + File.separator + "cache_print_view.pdf";
        File pdfFile = new File(cacheFileName);
        if (!pdfFile.getParentFile().exists()) {
            pdfFile.getParentFile().mkdirs();
        }
        // Starts from no file so the service writes a fresh PDF at this fixed path.
        if (pdfFile.exists()) pdfFile.delete();

        // Registered before the service starts so the result broadcast cannot arrive first. The
        // receiver holds the text, screenshot path and car info it needs to fall back to a bitmap
        // if the PDF save fails.
        activity.registerReceiver(new ReportResultReceiver(cacheFileName, callback, pdfText, webViewPicturePath, carSoftInfo), new IntentFilter("com.renvenix.report.action_result"));
        String companyName = ShopInfoStore.getInstance().getValue("companyName");
        String companyAddress = ShopInfoStore.getInstance().getValue("companyAddress");
        String companyZipcode = ShopInfoStore.getInstance().getValue("company_zipcode");
        String companyPhoneNumber = ShopInfoStore.getInstance().getValue("companyPhoneNumber");
        String companyEmail = ShopInfoStore.getInstance().getValue("companyEmail");
        String licensePlateNumber = PreferenceHelper.getInstance(activity).getString("licensePlateNumberDiagnew");
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        String time = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis
                ()));
        String tel = companyPhoneNumber;
        if (companyName == null) {
            companyName = "";
        }
        if (companyAddress == null) {
            companyAddress = "";
        }
        if (companyZipcode == null) {
            companyZipcode = "";
        }
        if (tel == null) {
            tel = "";
        }
        if (companyEmail == null) {
            companyEmail = "";
        }
        // An empty plate number is left out of the header below.
        if (licensePlateNumber == null) {
            licensePlateNumber = "";
        }
        // Header order: test time, serial number, shop name, address, zip code, phone, email, then
        // plate and car software lines when present, a blank line and the caller's report text.
        StringBuffer sb = new StringBuffer();
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .print_test_time) + time + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .diagnose_report_serialnum) + serialNo + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .diagnose_report_repairplant) + companyName + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .diagnose_report_address) + companyAddress + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .diagnose_report_zipcode) + companyZipcode + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                .diagnose_report_tel) + tel + "\n");
        sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string.register_hint_email) +
                " :" + companyEmail
                + "\n");
        if (!TextUtils.isEmpty(licensePlateNumber)) {
            sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                    .diagnose_report_plate_number) + licensePlateNumber + "\n");
        }
        // Car name and version lines are added only when car info is given and neither value is an
        // empty string.
        if (carSoftInfo != null && !"".equals(carSoftInfo.getSoftVersion()) && !"".equals(carSoftInfo.getCarSoftName())) {
            sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                    .diagnose_report_carname) + carSoftInfo.getCarSoftName() + "\n");
            sb.append(activity.getResources().getString(com.renvenix.x431.diag.R.string
                    .diagnose_report_carver) + carSoftInfo.getSoftVersion() + "\n");
        }
        sb.append("\n").append(pdfText);

        // The record carries the title, header plus report text and target PDF path. The service
        // is asked to save it as "txt_pdf", the same type the receiver checks, and also gets the
        // screenshot path.
        DiagnoseRecord diagnoseRecord = new DiagnoseRecord();
        diagnoseRecord.setTitle(activity.getString(com.renvenix.bluetooth.R.string.print_automobile_fault_diagnosis_test_report));
        diagnoseRecord.setPdfText(sb.toString());
        diagnoseRecord.setPdfFileName(cacheFileName);
        Intent intent = new Intent(activity, ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        intent.putExtra("txt_content", diagnoseRecord);
        intent.putExtra("reprot_type",
                "txt_pdf");
        intent.putExtra("webBitmapPath", webViewPicturePath);
        activity.startService(intent);


    }

    /**
     * Nothing in this class sets logEnabled to true, so this stays silent unless that field
     * changes. Output goes to the error log under tag "lx".
     */
    static void logDebug(String msg) {
        if (logEnabled) {
            Log.e("lx", "PrintUtil---" + msg);
        }
    }


    /**
     * Runs on both the main thread and the Timer thread. The null check makes repeat calls
     * harmless, and cancelling stops future runs while a run in progress completes.
     */
    static void cancelTimer() {
        logDebug("cancelTimer");
        if(timer!=null){
        	timer.cancel();
        	timer =null;
        }
    }

    /**
     * Bound to the main looper, whichever thread first loads PrintUtil. Toasts posted from the timer
     * thread run there.
     */
    static Handler handler = new Handler(android.os.Looper.getMainLooper());

    /**
     * The one active print watch, or null when no job is being watched.
     */
    private static Timer timer;

    /**
     * Stops any earlier watch before starting one for displayName, so a new job always replaces
     * the old one.
     */
    private static void restartPrintWatch(Context context, String displayName) {
        cancelTimer();
        startTimer(context, displayName);
    }
    private static void startTimer(Context context, String displayName) {
        logDebug("startTimer");
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        timer = new Timer();
        TimerTask task = new PrintJobPoller(printManager, displayName);
        // The first check runs at once, then every 1000 ms on the Timer's background thread.
        timer.schedule(task, 0, 1000);
    }

    /**
     * 是否默认使用系统打印机
     */
    public static boolean isDefaultSystemPrinter(Context context) {
        // False when the preference is unset.
        return isDefaultSystemPrinter(context, false);
    }

    /** The system printer prints through Android's own dialog, with no progress of ours. */
    public static boolean isDirectPrint(Context context) {
        return isDefaultSystemPrinter(context);
    }

    public static boolean isDefaultSystemPrinter(Context context, boolean defaultValue) {
        // Reads the "default_printer_is_system" flag, or defaultValue when it is not stored.
        return PreferenceHelper.getInstance(context).getBoolean("default_printer_is_system", defaultValue);
    }
    /**
     * 是否支持设置默认打印机
     */
    public static boolean isDefaultPrinterSettingSupported(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("support_setting_default_printer", false);
    }

    /**
     * Reprints an existing PDF by rasterising it. onLayout renders every source page to a bitmap
     * and reports the page count. onWrite draws the requested pages into a new A4-sized PDF.
     * Bitmaps stay in pageBitmaps between the two calls, and pdfDocument is created in onLayout
     * and released after each write.
     */
    static final class PdfPrintAdapter extends PrintDocumentAdapter {
        private Context context;
        private String filePath = null;
        private PrintFinishCallback finishCallback;
        private PdfDocument pdfDocument = null;
        /**
         * Starts at 1 and changes only to a real positive count. If the source cannot be opened on
         * a first layout, one page is still reported and onWrite leaves it blank, since
         * pageBitmaps stays null.
         */
        private int pageCount = 1;
        private int pageHeight;
        private int pageWidth;
        private List<Bitmap> pageBitmaps;

        public PdfPrintAdapter(Context context, String filePath, PrintFinishCallback finishCallback) {
            this.context = context;
            this.filePath = filePath;
            this.finishCallback = finishCallback;
        }

        @Override
        public void onFinish() {
            if (this.finishCallback != null) {
                this.finishCallback.onPrintFinished();
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal,
                             LayoutResultCallback callback,
                             Bundle metadata) {
            pdfDocument = new PrintedPdfDocument(context, newAttributes);
            PrintAttributes.MediaSize mediaSize = newAttributes.getMediaSize();
            // Output pages are always A4 in points, whatever media was chosen: 8270 mils × 72 /
            // 1000 gives width 595 and 11690 mils gives height 841 after integer truncation.
            pageHeight = PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72 / 1000;
            mediaSize = newAttributes.getMediaSize();
            pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;

            // Respond to cancellation request
            if (cancellationSignal.isCanceled()) {
                // A cancelled layout skips rendering and leaves page count and bitmaps as they
                // were.
                callback.onLayoutCancelled();
                return;
            }

            try {
                // PdfRenderer needs a seekable read-only descriptor. A missing file throws
                // FileNotFoundException, caught below.
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(
                        new File(filePath),
                        ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer.Page page = null;
                PdfRenderer mRenderer = null;
                if (fd != null) {
                    try {
                        mRenderer = new PdfRenderer(fd);
                    } catch (Exception e) {
                        // Closes the descriptor when the renderer cannot be built, then rethrows
                        // to the catch blocks.
                        fd.close();
                        throw e;
                    }
                }
                // A fresh list on every layout, so each layout pass renders all pages again.
                pageBitmaps = new ArrayList<>();
                if (mRenderer.getPageCount() > 0) {
                    //页数
                    pageCount = mRenderer.getPageCount();

                    for (int i = 0; i < mRenderer.getPageCount(); i++) {

                        // PdfRenderer allows only one open page at a time, so the previous page is
                        // closed before the next opens.
                        if (page != null) {
                            page.close();
                        }

                        page = mRenderer.openPage(i);

                        // Renders at twice the page size in points. An A4 source page of 595 × 842
                        // points gives a 1190 × 1684 ARGB_8888 bitmap of about 8 MB, and every
                        // page's bitmap is kept.
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2,
                                Bitmap.Config.ARGB_8888);
                        // Say we render for showing on the screen

                        page.render(bitmap, null, null,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pageBitmaps.add(bitmap);

                    }
                }
                if (page != null) {
                    page.close();

                }

                if (fd != null) {
                    fd.close();
                }
                if (mRenderer != null) {
                    mRenderer.close();
                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Return print information to print framework
            if (pageCount > 0) {
                // Passing true tells the framework the content changed, so it asks for a new
                // write.
                callback.onLayoutFinished(
                        new PrintDocumentInfo.Builder(
                                new File(filePath).getName()).setContentType(
                                PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount
                                (pageCount)
                                .build(), true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }

        }

        @Override
        public void onWrite(final PageRange[] pageRanges,
                            final ParcelFileDescriptor destination,
                            final CancellationSignal cancellationSignal,
                            final WriteResultCallback callback) {
            // pdfDocument is dropped after each write, so a second write with no layout in between
            // uses a plain PdfDocument.
            if (pdfDocument == null) {
                pdfDocument = new PdfDocument();
            }
            // Iterate over each page of the document,
            // check if it's in the output range.
            for (int i = 0; i < pageCount; i++) {
                // Check to see if this page is in the output range.
                boolean inOut = false;
                // PageRange ends are inclusive: 0 to 2 covers pages 0, 1 and 2, and the all-pages
                // range spans 0 to Integer.MAX_VALUE.
                for (int range = 0; range < pageRanges.length; range++) {
                    if (i >= pageRanges[range].getStart() &&
                            i <= pageRanges[range].getEnd()) {
                        inOut = true;
                        break;
                    }
                }
                if (!inOut) {
                    continue;
                }
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                        pageWidth, pageHeight, i)
                        .create();
                // Start the page.
                PdfDocument.Page page =
                        pdfDocument.startPage(pageInfo);

                // Check for cancellation.
                if (cancellationSignal.isCanceled()) {
                    // Cancellation is checked per page after it starts, and the partial document
                    // is closed and discarded.
                    callback.onWriteCancelled();
                    pdfDocument.close();
                    pdfDocument = null;
                    return;
                }
                // Draw page content for printing.

                Canvas content = page.getCanvas();

                if (pageBitmaps != null) {
                    Paint paint = new Paint();

                    // Indexed by source page number, which lines up because layout adds one bitmap
                    // per page in order.
                    Bitmap pageBitmap = pageBitmaps.get(i);
                    int bitmapWidth = pageBitmap.getWidth();
                    int bitmapHeight = pageBitmap.getHeight();
                    // Scales width to the page width and height by the same factor: a
                    // 1190-pixel-wide bitmap on a 595-point page gives 0.5. Anything taller than
                    // the page after scaling is cut off at the bottom.
                    float ratio = (float) pageWidth / (float) bitmapWidth;
                    Matrix m = new Matrix();
                    m.postScale(ratio, ratio);//长和宽放大缩小的比例
                    content.drawBitmap(pageBitmap, m, paint);
                }

                // Finish the page.
                pdfDocument.finishPage(page);

            }

            // Write PDF document to file.
            try {
                // The finally block closes the document on success and failure alike. On failure
                // the method returns without reporting the write finished.
                pdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                pdfDocument.close();
                pdfDocument = null;
            }
            callback.onWriteFinished(pageRanges);
        }
    }

}
