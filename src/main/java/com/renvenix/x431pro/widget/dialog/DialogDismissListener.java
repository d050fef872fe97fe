/*
 * Dismiss listener for the car-icon dialog. When the dialog closes, it sets the given view's
 * background back to select_car_icon_bg, under the same AppUtils check that applied the highlight.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogHelper dialogHelper;
    final View view;
    final Context context;

    DialogDismissListener(DialogHelper dialoghelper, Context context, View view) {
        this.dialogHelper = dialoghelper;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (AppUtils.shouldHighlightCarIcon(context)) {
            view.setBackgroundResource(R.drawable.select_car_icon_bg);
        }
    }
}
