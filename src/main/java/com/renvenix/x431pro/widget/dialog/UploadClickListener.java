/*
 * Translate toggle for a BaseDialog. A loaded dialog reverts to its keys. Otherwise the non-empty
 * title and message keys are uploaded through a helper created on first use, and the translate
 * button stays disabled until UploadCallback's fillFromMap or resetFromMap enables it again.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.utils.vehicle.UploadHelper;

import java.util.ArrayList;
import java.util.List;

public final class UploadClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    public UploadClickListener(BaseDialog BaseDialog) {
        this.dialog = BaseDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.dataLoaded) {
            this.dialog.resetFromMap();
            return;
        }
        List<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(this.dialog.titleKey)) {
            arrayList.add(this.dialog.titleKey);
        }
        if (!TextUtils.isEmpty(this.dialog.messageKey)) {
            arrayList.add(this.dialog.messageKey);
        }
        if (this.dialog.uploadHelper == null) {
            this.dialog.uploadHelper = new UploadHelper(this.dialog.getContext());
        }
        this.dialog.translateButton.setEnabled(false);
        this.dialog.uploadHelper.upload(arrayList, new UploadCallback(this));
    }
}
