/*
 * Message handler for the soft-info page: 274 and 291 enable bottom-right button 2 and 275
 * disables it, 273 arms a 6-second timeout that can re-enable it, 0 and 1 redraw the selected
 * version's details and path, and 276 calls refreshAfterDownload.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Timer;

final class SoftinfoHandler extends Handler {
    final TpmsSoftinfoFragment fragment;

    SoftinfoHandler(TpmsSoftinfoFragment tpmsSoftinfoFragment) {
        this.fragment = tpmsSoftinfoFragment;
    }

    public final void handleMessage(Message msg) {
        if ((msg.what == 274) || (msg.what == 275)) {
            boolean enble = msg.what == 274;
            this.fragment.resetBottomRightEnable(2, enble);
        } else if (msg.what == 291) {
            this.fragment.resetBottomRightEnable(2, true);
        } else if (msg.what == 273) {
            new Timer().schedule(new SoftinfoTimeoutTask(this), 6000L);
        } else if ((msg.what == 0) || (msg.what == 1)) {
            int selectedPosition = this.fragment.adapter.selectedPosition;
            // Guards an index past the end, for example selectedPosition 0 with an empty list
            // after the last version was deleted.
            if ((this.fragment.softList == null) || (this.fragment.softList.size() <= selectedPosition)) {
                return;
            }

            int index = selectedPosition;
            this.fragment.adapter.setItems(this.fragment.softList);
            String iniPath = this.fragment.softList.get(index).getHiniName();
            if (!TextUtils.isEmpty(iniPath)) {
                StringBuilder path = new StringBuilder();
                path.append("file:///");
                path.append(iniPath);
                this.fragment.iniWebView.loadUrl(path.toString());
            } else {
                this.fragment.iniTitleView.setText(this.fragment.softList.get(index).getIniTitle());
                this.fragment.iniTextView.setText(this.fragment.softList.get(index).getIniText());
            }
            String serialNo = this.fragment.serialNo;
            String softPackageId = this.fragment.softPackageId;
            String version = this.fragment.softList.get(index).getVersion();
            this.fragment.iniPath = this.fragment.fileHelper.getVersionPath(serialNo, softPackageId, version);
        } else if (msg.what == 276) {
            this.fragment.refreshAfterDownload();
        }
    }
}
