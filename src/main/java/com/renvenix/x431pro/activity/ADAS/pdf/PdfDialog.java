/*
 * Displays a local PDF file in a dialog sized to the screen and zoomed so the page fills the
 * width. The constructor inflates the layout, wires the confirm text and the no-tip checkbox, and
 * starts loading the file with load, page-change and error listeners. On each onStart and
 * configuration change, adjustSize first resizes the window, then fitPageWidth rezooms using the
 * page size read from PDFView by reflection. Confirming cancels the dialog and starts ADAS through
 * a new AdasManager; dismissing recycles the PDF view.
 */
package com.renvenix.x431pro.activity.ADAS.pdf;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 本地PDF文档浏览
 */
public final class PdfDialog extends BaseDialog implements View.OnClickListener {

    private final View contentView;
    PDFView pdfView;
    TextView pageCurrentView;
    TextView pageCountView;
    private TextView confirmView;
    private CheckBox noTipCheckBox;

    private String filePath;
    private PDFView.Configurator pdfListener;

    public PdfDialog(Context context, String title, String path) {
        super(context);
        filePath = path;
        setTitleText(title);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pdf_dialog_viewer, null);
        pdfView = contentView.findViewById(R.id.pdfView);
        pageCurrentView = contentView.findViewById(R.id.page_current);
        pageCountView = contentView.findViewById(R.id.page_count);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        noTipCheckBox = contentView.findViewById(R.id.cb_no_tip);
        noTipCheckBox.setOnCheckedChangeListener(new NoTipCheckedListener(this));
        // Loading starts at construction, before the dialog is shown; onStart later sizes the
        // window and fits the zoom.
        pdfListener = pdfView.fromFile(new File(path));
        pdfListener.onLoad(new PdfLoadListener(this));
        pdfListener.onPageChange(new PdfPageChangeListener(this));
        pdfListener.onError(new PdfErrorListener(this));
        pdfListener.load();
    }

    /**
     * Fits a page of the given aspect ratio into a viewWidth by viewHeight box and returns the
     * fitted width. Example: a 600x800 page (ratio 0.75) in a 1080 by 900 box gives
     * floor(1080/0.75)=1440, which exceeds 900, so it returns floor(900*0.75)=675 and fitPageWidth
     * zooms to 1080/675=1.6. A zero page height makes the ratio infinite (NaN if both sizes are
     * zero), and in either case viewWidth is returned.
     */
    private static float computeScale(int pageWidth, int pageHeight, int viewWidth, int viewHeight) {
        float paddingW = viewWidth;
        float paddingH = viewHeight;
        float ratio = (float) pageWidth / pageHeight;
        if ((float) Math.floor(paddingW / ratio) > paddingH) {
            return (float) Math.floor(paddingH * ratio);
        }
        return paddingW;
    }

    /**
     * 计算缩放比例，去掉留白
     */
    private void fitPageWidth() {
        // Here the box passed to computeScale is the screen width by the view's current width. The
        // screen width divided by the fitted width is set as the view's zoom; for example, 1080/900 =
        // 1.2.
        int p = getContext().getResources().getDisplayMetrics().widthPixels;
        int pdfWidth = pdfView.getWidth();
        try {
            // The page size is read from the private fields "pageWidth" and "pageHeight". If
            // either field is missing or inaccessible, the exception is only printed and the zoom
            // keeps its previous value.
            Field pageWidthField = pdfView.getClass().getDeclaredField("pageWidth");
            pageWidthField.setAccessible(true);
            int pageWidth = (int) pageWidthField.get(pdfView);
            Field pageHeightField = pdfView.getClass().getDeclaredField("pageHeight");
            pageHeightField.setAccessible(true);
            int pageHeight = (int) pageHeightField.get(pdfView);
            pdfView.zoomTo(p / computeScale(pageWidth, pageHeight, p, pdfWidth));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @Override
    public final void adjustSize() {
        // 设置对话框尺寸
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        float widthRatio, heightRatio;
        // Landscape screens get a wider and taller share. For example, 1920x1080 becomes 1536 by
        // 1026, while portrait 1080x1920 becomes 972 by 1536.
        if (width > height) {
            widthRatio = 0.8f;
            heightRatio = 0.95f;
        } else {
            widthRatio = 0.9f;
            heightRatio = 0.8f;
        }
        params.width = (int) (width * widthRatio);
        params.height = (int) (height * heightRatio);
        window.setAttributes(params);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The view is recycled after the base dismiss, so its rendering resources are released
        // once the dialog is gone.
        if (pdfView != null) {
            pdfView.recycle();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The dialog is closed before ADAS starts, using the owner activity set on this
                // dialog.
                onCancelRequested();
                new AdasManager(getContext()).startAdas(getOwnerActivity());
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // adjustSize runs first so the window has its target size before fitPageWidth reads the
        // view's width.
        adjustSize();
        fitPageWidth();
    }

    @Override
    public final void onConfigChanged() {
        // 重新适配布局
        adjustSize();
        fitPageWidth();
    }
}
