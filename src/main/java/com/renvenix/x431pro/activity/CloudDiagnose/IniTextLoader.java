/*
 * Loads the localized ini text for a product's installed software on a background task.
 * loadIniText records the product id and the stored serial number, then starts the task, so it
 * must run before doInBackground, which depends on both. The background step looks up the matching
 * software records and keeps the version the comparator ranks highest. It then reads that
 * version's ini text for the current UI language and splits the first line off as a title.
 * onSuccess passes the title and text to the callback in a Bundle, or reports -1 when nothing was
 * found.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.diagreport.SoftInfo;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SoftRecord;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.localefile.LocalizedFileLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class IniTextLoader extends AsyncServerTask {
    private Context context;
    private String productId;
    /**
     * Request code that every override checks, so results for other requests on the base task are
     * ignored.
     */
    private final int taskId = 10021;
    private String serialNo;

    public IniTextLoader(Context context) {
        super(context);
        this.context = context;
    }

    public final void loadIniText(String productId, ActionCallback actionCallback) {
        this.productId = productId;
        callback = actionCallback;
        this.serialNo = PreferenceHelper.getInstance(this.context).getString("serialNo");
        execute(this.taskId, false);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != this.taskId) {
            return null;
        }
        List<SoftRecord> records = PackageAreaKeys.getInstance(this.context).querySoftRecords(this.serialNo, this.productId);
        PackageAreaKeys packageAreaKeys = PackageAreaKeys.getInstance(this.context);
        ArrayList softInfos;
        // Null or empty records leave softInfos null, which leads to an empty list and, in
        // onSuccess, onFailure(-1).
        if (records != null && !records.isEmpty()) {
            softInfos = new ArrayList();
            ArrayList firstOnly = new ArrayList();
            for (SoftRecord softRecord : records) {
                // Records with an empty package id are skipped, so the list can end up empty even
                // when records exist.
                if (!StringUtils.isEmpty(softRecord.softPackageId)) {
                    SoftInfo softInfo = new SoftInfo();
                    softInfo.setVersion(softRecord.version);
                    softInfo.setLanguage(softRecord.language);
                    softInfos.add(softInfo);
                }
            }
            // sort descending and keep only the first entry
            if (softInfos.size() > 1) {
                // A single entry skips sorting and is kept as is. With several entries, sorting
                // and then reversing puts the comparator's last-ranked version first, and only
                // that entry is kept.
                Collections.sort(softInfos, (a, b) -> new PackageAreaKeys.VersionComparator().compare(((SoftInfo) a).getVersion(), ((SoftInfo) b).getVersion()));
                Collections.reverse(softInfos);
                firstOnly.add(softInfos.get(0));
                softInfos = firstOnly;
            }
        } else {
            softInfos = null;
        }
        if (softInfos != null && softInfos.size() != 0) {
            // The upper-cased UI language selects which localized ini text is read.
            String language = LocaleUtils.getLanguage().toUpperCase(Locale.getDefault());
            for (int index = 0; index < softInfos.size(); index++) {
                // The software path is built from the serial number, product id and this entry's
                // version.
                String text = LocalizedFileLocator.readIniText(language, new StoragePaths(this.context).getSoftPath(this.serialNo, this.productId, ((SoftInfo) softInfos.get(index)).getVersion()), null);
                // When no text is found, the title and text stay unset, yet the entry is still
                // returned, so the callback can receive null values.
                if (text != null) {
                    // the first line becomes the title
                    String[] split = text.split("\n");
                    // Example: "Title\nBody" gives title "Title" and text "    \nBody", since
                    // replace swaps every occurrence of the first line for four spaces. "Title\n"
                    // splits to one element, because trailing empty strings are dropped, so it
                    // gets title " ". Text that starts with "\n" keeps its full text unchanged.
                    if (split.length > 1) {
                        ((SoftInfo) softInfos.get(index)).setIniTitle(split[0]);
                        ((SoftInfo) softInfos.get(index)).setIniText(split[0].isEmpty() ? text : text.replace(split[0], "    "));
                    } else {
                        ((SoftInfo) softInfos.get(index)).setIniTitle(" ");
                        ((SoftInfo) softInfos.get(index)).setIniText(text);
                    }
                }
            }
            return softInfos;
        }
        // Empty result: onSuccess turns it into onFailure(-1).
        return new ArrayList();
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == this.taskId) {
            handleFailure(errorCode);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == this.taskId) {
            ArrayList arrayList = (ArrayList) result;
            // Only the first entry is passed on, which after the trimming above is the one kept
            // version.
            if (arrayList != null && arrayList.size() > 0) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ini_title", ((SoftInfo) arrayList.get(0)).getIniTitle());
                    bundle.putString("ini_text", ((SoftInfo) arrayList.get(0)).getIniText());
                    callback.onSuccess(bundle);
                }
            } else if (callback != null) {
                callback.onFailure(-1);
            }
        }
    }
}
