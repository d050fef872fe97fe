/*
 * Confirm callback that deletes one listed software version: its files on disk, its database row
 * and its list entry, then redraws the page and sets need_refresh.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogCallback;

final class SoftinfoDeleteTask extends DialogCallback {
    final TpmsSoftinfoFragment fragment;
    final int position;

    SoftinfoDeleteTask(TpmsSoftinfoFragment softinfoFragment, int position) {
        this.fragment = softinfoFragment;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        String serialNo = this.fragment.serialNo;
        String softPackageId = this.fragment.softPackageId;
        // The version is read here and again for the database call before the entry is removed
        // below; removing first would shift the index onto the next item.
        String version = this.fragment.softList.get(this.position).getVersion();
        String versionPath = this.fragment.fileHelper.getVersionPath(serialNo, softPackageId, version);
        FileUtils.deleteFile(versionPath);
        this.fragment.dbManager.deleteSoftVersion(this.fragment.serialNo, this.fragment.softPackageId,
                this.fragment.softList.get(this.position).getVersion());
        this.fragment.softList.remove(this.position);
        this.fragment.adapter.setItems(this.fragment.softList);
        // Selection resets to 0, and message 1 makes SoftinfoHandler redraw that entry; if the
        // list is now empty, the handler's size check returns without redrawing.
        this.fragment.adapter.setSelectedPosition(0);
        this.fragment.handler.obtainMessage(1).sendToTarget();
        PreferenceHelper.getInstance(this.fragment.getActivity()).putBoolean("need_refresh", true);
    }

    @Override
    public final void onCancel() {
    }
}
