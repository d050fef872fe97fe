/*
 * Keeps at most one cancelable loading dialog in the static current field, with pending holding
 * one whose activity was finishing when dismissal was requested. showLoadingMessage ignores null
 * contexts and finishing activities and returns while current is showing. Otherwise it closes
 * pending and shows a new dialog. dismissLoading closes current or moves it to pending. These
 * fields are separate from LoadingDialog's, so the two classes track their dialogs independently.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 简单的Loading框
 */
public final class SimpleLoadingDialog extends Dialog {
    private static SimpleLoadingDialog current = null;
    private static SimpleLoadingDialog pending = null;

    private SimpleLoadingDialog(Context context, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);//设置window背景透明
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Context context) {
        showLoadingMessage(context, null);
    }

    public static void showLoadingMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // Unlike LoadingDialog, current is dropped here whether or not it is still showing.
            current = null;
            return;
        }
        // While a dialog is visible, the call keeps it and drops the new message.
        if (current != null && current.isShowing()) {
            return;
        } else {
            if (pending != null) {
                pending.dismiss();
                pending = null;
            }
            current = new SimpleLoadingDialog(context, message);
            current.show();
        }

    }


    public static void dismissLoading(Context context) {
        try {
            if (context == null) {
                current = null;
                return;
            }
            // current is moved to pending and cleared, so the next showLoadingMessage dismisses it
            // and creates a fresh dialog.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                pending = current;
                current = null;
                return;
            }
            if (current != null && current.isShowing()) {
                Context tmpContext = current.getContext();
                // A dialog whose own activity is already finishing is forgotten rather than
                // dismissed.
                if (tmpContext != null && tmpContext instanceof Activity && ((Activity) tmpContext).isFinishing()) {
                    current = null;
                    return;
                }
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            // The reference is cleared even on failure, so later calls can create a new dialog.
            e.printStackTrace();
            current = null;
        }

    }
}
