/*
 * Shows one progress dialog at a time through static helpers. The visible instance is tracked in
 * current, and one left behind by a finishing activity is held in pending. Each show helper
 * returns for a null context or a finishing activity, does nothing while current is showing, and
 * dismisses any pending dialog. It then builds a new dialog from one of the three constructors and
 * shows it. dismissLoading closes current, or parks it in pending when the caller's activity is
 * finishing. Several entry points skip showing while auto diagnosis runs.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

/**
 * @Description: Loading Dialog
 */
public final class LoadingDialog extends Dialog {
    /**
     * The dialog most recently created by a show helper; it is static and shared by every context,
     * so only one loading dialog is tracked at a time.
     */
    private static LoadingDialog current = null;
    /**
     * Filled by dismissLoading when the caller is finishing; the next show helper that gets past
     * its guards dismisses it before creating a new dialog.
     */
    private static LoadingDialog pending = null;

    public LoadingDialog(Context context, boolean isLight, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        // isLight true gives a dialog the back key cannot cancel; showLoadingSafe passes its
        // preview flag here.
        setCancelable(!isLight);
        TextView messageView = findViewById(android.R.id.message);
        // A null or empty message keeps the text the layout already has.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);//设置window背景透明


    }

    /**
     * Builds the untitled layout variant and gives the circular progress a white background when
     * the layout contains one; only showLoadingDialog uses it.
     */
    private LoadingDialog(Context context, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(true);
        ProgressBarCircularIndeterminate p = findViewById(R.id.loading_progress);
        if (p != null) {
            p.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        TextView messageView = findViewById(R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);//设置window背景透明
    }

    /**
     * Same layout as the public constructor, but always cancelable and wired to the caller's
     * cancel listener, so the caller learns when the user backs out.
     */
    private LoadingDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        setOnCancelListener(cancelListener);
        getWindow().getDecorView().getBackground().setAlpha(0);//设置window背景透明
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Outside taps never close a loading dialog, whichever constructor built it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param context
     * @Description: 显示Loading
     */
    public static void showLoading(Context context) {
        // Returns without showing while DiagnoseConstants.isAutoDiagnose is set; show and
        // showLoadingMessage have no such check.
        if (DiagnoseConstants.isAutoDiagnose) {
            return;
        }
        showLoadingSafe(context, null, false);
    }


    public static void showLoading(Context context, String message) {
        if (DiagnoseConstants.isAutoDiagnose) {
            return;
        }
        showLoadingSafe(context, message, false);
    }

    /**
     * Same as showLoadingMessage; it shows even during auto diagnosis.
     */
    public static void show(Context context, String message) {
        showLoadingSafe(context, message, false);
    }

    public static void dismiss(Context context) {
        dismissLoading(context);
    }

    /**
     * The string is resolved before showLoadingSafe's null check, so context must not be null
     * here.
     */
    public static void showLoadingRes(Context context, int strResId) {
        showLoadingSafe(context, context.getResources().getString(strResId), false);
    }

    public static void showLoadingMessage(Context context, String message) {
        showLoadingSafe(context, message, false);
    }

    /**
     * 加载提示框
     */
    public static void showLoadingCancelable(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return;
        }
        // A finishing activity cannot show a dialog, so a tracked one that is not showing is forgotten instead.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (current != null && !current.isShowing()) {
                current = null;
            }
            return;
        }
        // A second call while current is visible is ignored, including its message and cancel
        // listener.
        if (current != null && current.isShowing()) {
            return;
        }
        // A dialog left behind by a finishing activity is closed here, on the next show call.
        if (pending != null) {
            pending.dismiss();
            pending = null;
        }
        current = new LoadingDialog(context, message, cancelListener);
        current.show();
    }

    /**
     * preview becomes the constructor's isLight, so true builds a dialog the back key cannot
     * cancel.
     */
    public static void showLoadingSafe(Context context, String message, boolean preview) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (current != null && !current.isShowing()) {
                current = null;
            }
            return;
        }
        if (current != null && current.isShowing()) {
            return;
        }
        // Unlike the other show helpers, a failing dismiss of pending is caught. pending then
        // stays set, and a new dialog is still created.
        if (pending != null) {
            try {
                pending.dismiss();
                pending = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        current = new LoadingDialog(context, preview, message);
        current.show();
    }

    /**
     * @Description:是否显示Loading框
     */
    public static boolean isLoadingShowing() {
        // False when nothing has been shown yet or current was cleared by dismissLoading.
        return current != null ? current.isShowing() : false;
    }


    /**
     * @param context
     * @Description:显示不可取消的Loading框
     */
    public static void showLoadingOnce(Context context) {
        // Passes preview true, so this variant cannot be cancelled with the back key.
        if (DiagnoseConstants.isAutoDiagnose) {
            return;
        }
        showLoadingSafe(context, null, true);
    }

    public static void showLoadingDelegate(Context context, String message) {
        // Routes to the untitled layout variant built by the two-argument constructor.
        showLoadingDialog(context, message);
    }

    /**
     * @param context
     * @Description:取消Loading框
     */
    public static void dismissLoading(Context context) {
        try {
            // A null context cannot be checked, so current is forgotten without being dismissed.
            if (context == null) {
                current = null;
                return;
            }
            // current stays set and is also copied to pending. The next show helper that finds
            // current not showing dismisses pending and then replaces current.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                pending = current;
                return;
            }
            // When current is null or already hidden, nothing changes and current keeps its value.
            if (current != null && current.isShowing()) {
                Context tmpContext = current.getContext();
                // If the dialog's own activity is finishing, the reference is dropped without
                // calling dismiss.
                if (tmpContext != null && tmpContext instanceof Activity && ((Activity) tmpContext).isFinishing()) {
                    current = null;
                    return;
                }
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            // Any exception still clears current, so a later show call is not blocked by a stale
            // reference.
            e.printStackTrace();
            current = null;
        }

    }

    /**
     * Same guards as showLoadingSafe, but builds the untitled-layout dialog and lets a failing
     * pending dismiss propagate.
     */
    public static void showLoadingDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (current != null && !current.isShowing()) {
                current = null;
            }
            return;
        }
        if (current != null && current.isShowing()) {
            return;
        }
        if (pending != null) {
            pending.dismiss();
            pending = null;
        }
        current = new LoadingDialog(context, message);
        current.show();
    }
}
