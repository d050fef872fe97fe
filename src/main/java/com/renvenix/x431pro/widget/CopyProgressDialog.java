/*
 * Builds a copy progress dialog with no title bar from a layout that holds a progress bar, title,
 * name and count views, and a percentage label. Where that label sits depends on the throttle
 * theme. Callers fill the public views and reach the label through getProgressText. The close
 * button hands off to CopyProgressCloseListener, which dismisses the dialog and resets the bar and
 * label to zero.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

public final class CopyProgressDialog extends Dialog {
    private Context context;
    public Button closeButton;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView nameView;
    public TextView countView;
    /**
     * The layout holds two percentage labels, and only one is visible at a time, chosen by the
     * throttle theme.
     */
    TextView progressTextView;
    TextView rightProgressTextView;

    public CopyProgressDialog(Context context) {
        super(context);
        this.context = context;
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.copy_progress_dialog, null);
        this.progressBar = (ProgressBar) viewInflate.findViewById(R.id.progress_bar);
        this.closeButton = (Button) viewInflate.findViewById(R.id.copy_progress_close);
        this.titleView = (TextView) viewInflate.findViewById(R.id.copy_progress_title);
        this.nameView = (TextView) viewInflate.findViewById(R.id.copy_progress_name);
        this.countView = (TextView) viewInflate.findViewById(R.id.copy_progress_count);
        this.progressTextView = (TextView) viewInflate.findViewById(R.id.tv_download_progress);
        this.rightProgressTextView = (TextView) viewInflate.findViewById(R.id.tv_download_progress_right);
        this.closeButton.setBackground(AppUtils.createButtonBackground(this.context, new Object[0]));
        if (GDApplication.isThrottleTheme()) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the throttle theme shows the right-hand
            // label and takes the other out of the layout.
            this.rightProgressTextView.setVisibility(0);
            this.progressTextView.setVisibility(8);
        } else {
            this.rightProgressTextView.setVisibility(8);
            this.progressTextView.setVisibility(0);
        }
        this.closeButton.setOnClickListener(new CopyProgressCloseListener(this));
        if (GDApplication.isThrottleTheme()) {
            Drawable thottleProgressBarDrawable = this.context.getResources().getDrawable(R.drawable.round_corner_progress_bar_thottle);
            this.progressBar.setProgressDrawable(thottleProgressBarDrawable);
        }
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(1);
        // Touches outside do not cancel the dialog, so it stays open until the close button or
        // code dismisses it.
        setCanceledOnTouchOutside(false);
        setContentView(viewInflate);
    }

    /**
     * Returns whichever label is visible for the current theme, so progress text lands where the
     * user can see it.
     */
    public final TextView getProgressText() {
        if (GDApplication.isThrottleTheme()) {
            return this.rightProgressTextView;
        }
        return this.progressTextView;
    }
}
