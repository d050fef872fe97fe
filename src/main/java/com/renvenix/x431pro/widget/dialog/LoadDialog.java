/*
 * Shows one shared loading dialog through static show and dismiss helpers. The static field tracks
 * that one instance, so show calls made while it is visible create nothing new, and dismiss shows
 * or drops it and clears the reference. Both constructors use the same layout, put optional text
 * in the message view and make the window background transparent.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.renvenix.x431pro.utils.StringUtils;
import com.mibevik.expedition.pro.R;

/**
 * @ClassName LoadDialog
 * @Description 进度加载对话框
 */
public class LoadDialog extends Dialog {

    /**
     * The single dialog the static helpers track, shared across every context; null when none is
     * tracked.
     */
    private static LoadDialog loadDialog;

    /**
     * isCancel works inverted: show(ctx, "Loading", true) reaches here and calls
     * setCancelable(false), so the back key cannot close it.
     */
    public LoadDialog(Context context, boolean isCancel, String loadingText) {
        super(context);
        // The theme is set on the context before setContentView so the inflated layout uses it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(!isCancel);

        TextView tv = (TextView) findViewById(android.R.id.message);

        // A null or empty text leaves the layout's own message text unchanged.
        if (!StringUtils.isEmpty(loadingText)) {
            tv.setText(loadingText);
        }
        Window window = getWindow();
        window.getDecorView().getBackground().setAlpha(0);// 背景透明
    }

    /**
     * This form is always cancelable, and the given listener runs when the user cancels it.
     */
    public LoadDialog(Context context, String loadingText, OnCancelListener listener) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);

        TextView tv = (TextView) findViewById(android.R.id.message);

        if (!StringUtils.isEmpty(loadingText)) {
            tv.setText(loadingText);
        }
        setOnCancelListener(listener);
        Window window = getWindow();
        window.getDecorView().getBackground().setAlpha(0);// 背景透明
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only touches outside the dialog are blocked here; the back key still follows the
        // cancelable flag set in the constructor.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * @param context
     * @return void
     * @Title: show
     * @Description: 显示Dialog
     */
    public static void show(Context context) {
        // A null message keeps the layout's default text, and the dialog stays cancelable.
        LoadDialog.show(context, null, false);
    }

    /**
     * @param context
     * @param message
     * @return void
     * @Title: show
     * @Description: 显示Dialog
     */
    public static void show(Context context, String message) {
        LoadDialog.show(context, message, false);
    }


    /**
     * @param context
     * @param message
     * @return void
     * @Title: show
     * @Description: 显示Dialog
     */
    public static void show(Context context, int message) {
        // message is a string resource id, resolved through the given context.
        LoadDialog.show(context, context.getResources().getString(message), false);
    }

    /**
     * @param context
     * @param message
     * @param isCancel 为true时对话框不可取消
     * @return void
     * @Title: show
     * @Description: 显示Dialog
     */
    public static void show(Context context, String message, boolean isCancel) {
        // With a null context the call does nothing.
        if (context != null) {
            // A finishing Activity cannot host a new window, so a tracked one that is not showing
            // is dropped instead of showing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                if (loadDialog != null && !loadDialog.isShowing()) {
                    loadDialog = null;
                }
            } else if (loadDialog == null || !loadDialog.isShowing()) {
                loadDialog = new LoadDialog(context, isCancel, message);
                loadDialog.show();
            }
        }
    }

    /**
     * Same flow as the boolean form, but the dialog built here is always cancelable and carries
     * the cancel listener.
     */
    public static void show(Context context, String message, OnCancelListener listener) {
        if (context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                if (loadDialog != null && !loadDialog.isShowing()) {
                    loadDialog = null;
                }
            } else if (loadDialog == null || !loadDialog.isShowing()) {
                loadDialog = new LoadDialog(context, message, listener);
                loadDialog.show();
            }
        }
    }

    /**
     * @param context
     * @return void
     * @Title: dismiss
     * @Description: 隐藏对话框
     */
    public static void dismiss(Context context) {
        // A tracked dialog that is not showing, with a live context, is left tracked. Every other
        // path clears the reference.
        try {
            if (context == null) {
                loadDialog = null;
            } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadDialog = null;
            } else if (loadDialog != null && loadDialog.isShowing()) {
                Context dialogContext = loadDialog.getContext();
                // The dialog's own context is checked as well, because the caller may pass a
                // different context than the one that showed it.
                if (dialogContext != null && dialogContext instanceof Activity && ((Activity) dialogContext).isFinishing()) {
                    loadDialog = null;
                } else {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialog = null;
        }
    }
}
