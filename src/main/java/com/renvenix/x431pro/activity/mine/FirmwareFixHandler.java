/*
 * Applies upgrade status messages to FirmwareFixFragment on the handler's thread, keyed by
 * msg.what. Failure codes set a failure text and mark the upgrade as ended unsuccessfully. Code 7
 * records the upgraded bin version, code 8 copies the fragment's progress field into the UI, and
 * 4096 shows an exit hint. Any exception while updating is caught and printed.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.view.BinFileVersionHelper;
import com.renvenix.x431pro.utils.StoragePaths;

final class FirmwareFixHandler extends Handler {
    final FirmwareFixFragment fragment;

    FirmwareFixHandler(FirmwareFixFragment firmwareFixFragment) {
        this.fragment = firmwareFixFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -99:
                    // 17 is Gravity.CENTER for the toast position.
                    ToastUtils.showToast(this.fragment.mContext, R.string.download_upgrade_fail, 17);
                    this.fragment.progressBar.setProgress(0);
                    // The fragment is marked failed and its state reset only while still
                    // connected. Otherwise only the reset-connector text is shown, and the upgrade
                    // state is left as it was.
                    if (this.fragment.connectionChecker.isConnected()) {
                        this.fragment.resultState.upgradeFailed = true;
                        this.fragment.statusText.setText(R.string.download_upgrade_fail);
                        FirmwareFixFragment.setUpgradeState(this.fragment, false);
                        return;
                    }
                    this.fragment.statusText.setText(R.string.download_upgrade_reset_connector_fail);
                    return;
                case 1:
                case 4:
                case 6:
                case 15:
                case 16:
                    // Code 1 during upgrade step 3 is handed to the fragment's own failure
                    // handling instead of the shared text below.
                    if (msg.what == 1 && this.fragment.upgradeStep == 3) {
                        this.fragment.onUpgradeFailed();
                        return;
                    }
                    // Codes 1, 4 and 6 share the generic failure text. Code 15 means the file is
                    // missing, and 16 gives the truck/USB-mode message.
                    if (msg.what != 6 && msg.what != 1 && msg.what != 4) {
                        if (msg.what == 15) {
                            this.fragment.statusText.setText(R.string.mine_file_not_exist);
                        } else if (msg.what == 16) {
                            this.fragment.statusText.setText(R.string.downloadbin_file_not_support_truck_with_usb_mode_message);
                        }
                    } else {
                        this.fragment.statusText.setText(R.string.download_upgrade_fail);
                    }
                    // Every code in this group that gets this far ends the upgrade as
                    // unsuccessful.
                    FirmwareFixFragment.setUpgradeState(this.fragment, false);
                    return;
                case 7:
                    this.fragment.statusText.setText(R.string.downloadbin_upgrade_success_hit);
                    FirmwareFixFragment.setUpgradeState(this.fragment, true);
                    // The version read from the bin file is stored as the upgraded version for
                    // this file name.
                    String version = BinFileVersionHelper.getBinVersion(this.fragment.mContext, this.fragment.fileName);
                    DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setUpgradedVersion(this.fragment.fileName, version);
                    return;
                case 8:
                    // The label shows the progress field as it is, while the bar receives it cast
                    // to int, which drops any fraction.
                    this.fragment.percentText.setText(this.fragment.progress + "%");
                    this.fragment.progressBar.setProgress((int) this.fragment.progress);
                    return;
                case 11:
                    this.fragment.statusText.setText(R.string.download_upgrade_reset_connector_fail);
                    return;
                case 4096:
                    // The exit hint appears only while connected and is wrapped in separators,
                    // like the callback's hints.
                    if (this.fragment.connectionChecker.isConnected()) {
                        this.fragment.statusText.setText(this.fragment.separator + this.fragment.getString(R.string.downloadbin_exit_hit) + this.fragment.separator);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
