/*
 * Handles the diagnostic-software list response on the main thread. When the response code is 0,
 * each entry whose package ID is "TPMS" is marked with type 3. It then gets the installed version
 * stored for the owner's serial number and asks the owner to start a download when the server's
 * version is newer. A nonzero code or a failure is shown as a toast, and the loading dialog is
 * closed on completion or failure.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.activity.tpms.observer.SimpleObserver;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

public final class DiagSoftListCallback extends SimpleObserver {
    final DownloadCallback listener;
    final TpmsUpgrader owner;

    public DiagSoftListCallback(TpmsUpgrader upgrader, DownloadCallback callback) {
        this.owner = upgrader;
        this.listener = callback;
    }

    @Override
    public final void onCompleted() {
        LoadingDialog.dismissLoading(this.owner.context);
    }

    @Override
    public final void onValue(Object result) {
        TpmsUpgrader tpmsUpgrader;
        // While the owner holds no result callback, the whole response is dropped and no download
        // starts, even though this path never calls that callback.
        if (this.owner.value == null) {
            return;
        }
        if (result instanceof PadSoftListResponse) {
            PadSoftListResponse response = (PadSoftListResponse) result;
            if (response.getCode() == 0) {
                List<PadSoftInfo> x431PadSoftList = response.getX431PadSoftList();
                if (x431PadSoftList != null && x431PadSoftList.size() > 0) {
                    for (PadSoftInfo next : x431PadSoftList) {
                        Logger.info("devlog", "诊断软件：" + next.toString());
                        // Only entries with package ID "TPMS" are acted on, and every other entry
                        // is only logged; equals is called on the entry's ID, so that ID must not
                        // be null.
                        if (next.getSoftPackageID().equals("TPMS")) {
                            next.setType(3);
                            tpmsUpgrader = this.owner;
                            String softPackageID = next.getSoftPackageID();
                            String lanId = next.getLanId();
                            Logger.debug("devlog", "getDiagSoftVersion enter,softId=" + softPackageID + ",lanId=" + lanId);
                            String language = LocaleUtils.getLanguageByLanId(lanId);
                            PackageAreaKeys versionStore = PackageAreaKeys.getInstance(tpmsUpgrader.context);
                            String oldVersion = versionStore.getSoftVersion(tpmsUpgrader.serialNo, softPackageID, language);
                            // The installed version is looked up under the language mapped from
                            // the entry's lanId, then under the alternate language if nothing was
                            // stored, so a version under either key counts as installed.
                            if (TextUtils.isEmpty(oldVersion)) {
                                String altLanguage = LocaleUtils.getAltLanguageByLanId(lanId);
                                oldVersion = versionStore.getSoftVersion(tpmsUpgrader.serialNo, softPackageID, altLanguage);
                            }
                            // V00.00 视为未安装
                            if (!TextUtils.isEmpty(oldVersion) && oldVersion.compareToIgnoreCase("V00.00") == 0) {
                                oldVersion = "";
                            }
                            next.setMaxOldVersion(oldVersion);
                            // Both "no stored version" and "V00.00" reach isNewerVersion as an
                            // empty string. Each matching TPMS entry that passes this check starts
                            // its own download with downloadFlag false.
                            if (StringUtils.isNewerVersion(next.getVersionNo(), oldVersion)) {
                                tpmsUpgrader = this.owner;
                                tpmsUpgrader.startDownload(tpmsUpgrader.context, this.owner.serialNo, next.getSoftPackageID(), next.getSoftName(), next.getVersionNo(), false, this.listener);
                            }
                        }
                    }
                }
            } else {
                ToastUtils.showToast(this.owner.context, response.getMessage());
            }
        }
    }

    @Override
    public final void onFailed(String error) {
        // On failure the loading dialog is closed here and the error text is shown as a toast.
        LoadingDialog.dismissLoading(this.owner.context);
        ToastUtils.showToast(this.owner.context, error);
    }
}
