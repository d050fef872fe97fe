/*
 * Shows a plain platform dialog that has a progress area and a retry area. Callers switch between
 * the two areas with the visibility setters. The title, the progress text and the bar are updated
 * through the other setters. retryButton is public so callers can attach their own handler. When
 * the dialog is shown, it widens itself to a fraction of the activity's display.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public final class ProgressRetryDialog extends Dialog {
    private Activity activity;
    private TextView titleView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private LinearLayout progressArea;
    private RelativeLayout retryArea;
    public Button retryButton;

    /**
     * An Activity is required, not just a Context, because show needs the activity's WindowManager
     * to read the display width.
     */
    public ProgressRetryDialog(Activity context) {
        super(context, R.style.DialogStyle);
        this.activity = context;
        super.setContentView(R.layout.progressbar_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressTextView = (TextView) findViewById(R.id.progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_item);
        progressArea = (LinearLayout) findViewById(R.id.progress_area);
        retryArea = (RelativeLayout) findViewById(R.id.retry_area);
        retryButton = (Button) findViewById(R.id.retry);
    }

    public final void resetProgress() {
        progressBar.setProgress(0);
    }

    /**
     * 设置进度页面可见性
     * @param visibility
     */
    public final void setProgressAreaVisibility(int visibility) {
        progressArea.setVisibility(visibility);
    }

    /**
     * 设置标题文本内容
     * @param resource	标题文本
     */
    public final void setTitleText(String resource) {
        titleView.setText(resource);
    }

    /**
     * 设置重试页面可见性
     * @param visibility
     */
    public final void setRetryAreaVisibility(int visibility) {
        retryArea.setVisibility(visibility);
    }

    /**
     * 设置进度页面文本内容
     * @param resource	进度文本
     */
    public final void setProgressText(String resource) {
        progressTextView.setText(resource);
    }

    @Override
    public final void show() {
        // The width is changed after the dialog is shown. It becomes 80 percent of the display
        // width, truncated, so a 1280-pixel-wide display gives 1024.
        super.show();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
    }
}
