package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

/** What the upgrade list's rows tell their screen. */
public interface UpgradeActivity2 {
    void onCheckChanged();

    void onVersionClick(View view, String softId, int position);

    void onDocumentClick(PadSoftInfo padSoftInfo, View view);
}
