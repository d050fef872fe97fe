/*
 * Runs on a worker thread to make sure a bin version is cached for the connected device, then
 * reports back to the activity. It takes the current connect request and the stored serial number,
 * and checks with NetworkUtils that they match the device under the data path. On a match, and
 * only if DeviceDownloadInfo holds no bin version for that serial, it reads version strings from
 * the device and caches any non-empty result. Both branches end by posting message 20502 to the
 * activity handler, with arg1 1 for a match or 0 otherwise.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.physics.utils.HexUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.util.ArrayList;

/**
 * 读取diag版本与bin版本关系线程
 *
 */
final class BinVersionCheckThread extends Thread {
    /**
     * Passed back unchanged as arg2 of the 20502 message.
     */
    final int requestIndex;
    final DiagnoseActivity activity;
    BinVersionCheckThread(DiagnoseActivity diagnoseActivity, int requestIndex) {
        this.activity = diagnoseActivity;
        this.requestIndex = requestIndex;
    }

    @Override
    public final void run() {
        ConnectRequest microRequest = DiagnoseStateManager.getInstance().currentRequest;
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo", "");
        // On a mismatch nothing is read or cached, and only the arg1 0 message is sent.
        if (NetworkUtils.isDeviceMatched(microRequest, serialNo, StoragePaths.getDataPath())) {
            DeviceDownloadInfo deviceDownloadInfo = DeviceDownloadInfo.getInstance(StoragePaths.getDataPath());
            // The cache is keyed by serial number, so the device is read only when this serial has
            // no stored version.
            if (TextUtils.isEmpty(deviceDownloadInfo.getBinVersion(serialNo))) {
                String binVersion = "";
                // A null or empty list leaves binVersion empty, so nothing gets stored.
                ArrayList<String> versions = BinVersionReader.readVersions(microRequest, null);
                if (!(versions == null || versions.isEmpty())) {
                    String version;
                    // Legacy single-mode devices encode the version inside the first entry. Every
                    // other device supplies it ready-made as the second entry.
                    if (DeviceChecker.isLegacyDevice() && !DeviceChecker.isDualMode()) {
                        // Version is encoded as four hex digits at offset 6
                        version = versions.get(0).length() >= 10 ? versions.get(0).substring(6, 10) : "";
                        // The four digits are split into two pairs, each passed through
                        // HexUtils.hexToDecimal and joined as V<first>.<second>.
                        if (!version.isEmpty() || version.length() >= 4) {
                            version = "V" + HexUtils.hexToDecimal(version.substring(0, 2)) + "."
                                    + HexUtils.hexToDecimal(version.substring(2, 4));
                        }
                    } else {
                        // Falls back to an empty string when the device returned only one entry.
                        version = versions.size() > 1 ? versions.get(1) : "";
                        if (DebugLog.isDebug) {
                            DebugLog.log("DownloadBinUp", "downloadBinVer000=" + version);
                        }
                    }
                    if (DebugLog.isDebug) {
                        DebugLog.log("DownloadBinUp", "downloadBinVer=" + version);
                    }
                    binVersion = version;
                }
                // An empty result is not cached, so a later run of this thread reads the device
                // again.
                if (!TextUtils.isEmpty(binVersion)) {
                    DeviceDownloadInfo.getInstance(StoragePaths.getDataPath()).setBinVersion(serialNo, binVersion);
                }
            }

            // A match reports 1 whether or not a version was found or stored.
            activity.handler.sendMessage(activity.handler.obtainMessage(20502, 1, requestIndex));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(20502, 0, requestIndex));
        }
    }
}
