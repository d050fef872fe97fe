/*
 * Builds and prepares the list of software packages that can be upgraded for one device serial
 * number. requestSoftList asks the server for available versions and turns each into a
 * PadSoftInfo, with flags for newer version, expiry and download URL. resolveVersionForId and
 * markSoftItems compare entries against versions found on the device, from installed packages, the
 * firmware ini file or Smartbox files. fillDivisionInfo, sortSoftList and applyAutoSearchSetting
 * then group, order and filter the list, and toUpgradeItems turns the selected entries into
 * UpgradeItem download jobs. handleSoftListResponse merges several responses into one shared list
 * under a lock and counts down a latch for a waiting thread.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeManager;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.AvailableSoftVersion;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

/**
 * Works on caller-owned lists and changes them in place: toUpgradeItems, applyAutoSearchSetting
 * and sortSoftList all add, remove or reorder entries in the list they are given. Callers that
 * keep references to these lists see the changes.
 */
public final class SoftVersionChecker {
    /**
     * Source of locally recorded package versions, looked up by serial number, package id and
     * language code in requestSoftList.
     */
    private PackageAreaKeys callback;
    private Context context;
    /**
     * Client whose requestClient performs the HTTP GET for the soft list. It is created once per
     * checker, in the constructor.
     */
    public UpgradeManager upgradeClient;

    /**
     * Context is kept for package lookups, resources, settings, toasts and starting activities, so
     * it must outlive this checker's use.
     */
    public SoftVersionChecker(Context context, PackageAreaKeys packageAreaKeys) {
        this.context = context;
        this.callback = packageAreaKeys;
        this.upgradeClient = new UpgradeManager(context);
    }

    /**
     * Returns the installed versionName of packageName, with a leading 'V' added when missing, or
     * null when the package is not installed. The prefix makes local versions look like the
     * server's "V"-prefixed versions so StringUtils.isNewerVersion compares like with like.
     */
    private String getAppVersion(String packageName) {
        try {
            StringBuffer stringBuffer = new StringBuffer(this.context.getPackageManager().getPackageInfo(packageName, 0).versionName);
            // Either case of a leading v is kept as is: "1.2.3" becomes "V1.2.3", while "v1.2.3"
            // and "V1.2.3" stay unchanged.
            if (stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
                stringBuffer.insert(0, 'V');
            }
            return stringBuffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the Version key from DOWNLOAD.ini under the storage root chosen by serialNo. Returns null
     * when the file is missing or cannot be opened or loaded.
     */
    private String readIniVersion(String serialNo) {
        String iniPath = "Diagnostic/Configure/Download/DOWNLOAD.ini";
        // The relative ini path is appended straight after the storage root string, so no
        // separator is added between the two.
        File file = new File(new StringBuilder(String.valueOf(StoragePaths.getStorageRoot(this.context, serialNo))).append(iniPath).toString());
        // A missing path, or a path that is a directory, gives null, the same result as an
        // unreadable file.
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Properties.load reads key=value lines. A read failure closes the stream and returns null
        // instead of passing on the exception.
        Properties properties = new Properties();
        try {
            properties.load(fileInputStream);
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return null;
        }
        // Only the Version key is used. Without it the stream is closed and null is returned.
        Object version = properties.get("Version");
        if (version == null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(version.toString());
        // The length check leaves an empty Version value as an empty string, not "V". A value
        // "03.12" becomes "V03.12".
        if (stringBuffer.length() > 0 && stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
            stringBuffer.insert(0, 'V');
        }
        // The stream is closed on every path that returns after it opened. A failed close is only
        // logged and does not change the result.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Writes softIds as bytes in the platform default charset to a file named serialNo under the common
     * directory of the root dir.
     */
    public static void writeSoftFile(String softIds, String serialNo) {
        // The target path is the root dir, then commonDir, then "/" and serialNo. The string is
        // written as given, without validation.
        StorageHelper.writeBytesToFile(softIds.getBytes(), StoragePaths.getRootDir() + StoragePaths.commonDir + "/" + serialNo, "commonsoft");
    }

    /**
     * Turns PadSoftInfo entries into UpgradeItem jobs. Top-level entries and their division
     * entries are each included only when checked and when their state is not 4. The duplicate
     * pass first removes entries from the caller's list, so the list is shorter after the call.
     */
    public static List<UpgradeItem> toUpgradeItems(List<PadSoftInfo> list) {
        int i;
        int itemIndex = 0;
        List<UpgradeItem> arrayList;
        // Drop later entries that repeat an earlier package id
        for (i = 0; i < list.size() - 1; i++) {
            // Scanning from the end lets remove() run without skipping entries. For ids
            // [A,B,A,C,B], i=0 removes the A at index 2, giving [A,B,C,B], and i=1 removes the
            // last B, giving [A,B,C]. The earliest entry of each id is the one kept.
            for (int size = list.size() - 1; size > i; size--) {
                if (list.get(size).getSoftPackageID().equals(list.get(i).getSoftPackageID())) {
                    list.remove(size);
                }
            }
        }
        arrayList = new ArrayList<>();
        UpgradeItem upgradeItem;
        List<DivisionSoft> carDivisionSoftDtoList;
        DivisionSoft divisionSoft;
        // An empty list gives an empty result, never null.
        if (list.size() > 0) {
            int itemCount = list.size();
            while (itemIndex < itemCount) {
                PadSoftInfo padSoftInfo = list.get(itemIndex);
                // State 4 and unchecked entries are skipped for the top level only. Their
                // divisions are still examined below, so a division can be queued while its parent
                // is not.
                if (4 != list.get(itemIndex).getState() && list.get(itemIndex).isChecked()) {
                    upgradeItem = new UpgradeItem();
                    upgradeItem.softName = list.get(itemIndex).getSoftName();
                    upgradeItem.versionNo = list.get(itemIndex).getVersionNo();
                    upgradeItem.fileName = list.get(itemIndex).getFileName();
                    upgradeItem.progress = list.get(itemIndex).getProgress();
                    upgradeItem.state = list.get(itemIndex).getState();
                    upgradeItem.type = list.get(itemIndex).getType();
                    upgradeItem.versionDetailId = list.get(itemIndex).getVersionDetailId();
                    upgradeItem.url = list.get(itemIndex).getUrl();
                    upgradeItem.fileSize = list.get(itemIndex).getFileSize();
                    upgradeItem.lanId = list.get(itemIndex).getLanId();
                    upgradeItem.softPackageId = list.get(itemIndex).getSoftPackageID();
                    upgradeItem.freeUseEndTime = list.get(itemIndex).getFreeUseEndTime();
                    upgradeItem.softId = list.get(itemIndex).getSoftId();
                    // isFee is copied only for top-level items. Division items leave it at the
                    // UpgradeItem default.
                    upgradeItem.isFee = padSoftInfo.getIsFee();
                    arrayList.add(upgradeItem);
                }
                // getCarDivisionSoftDtoList is read only when isHaveDivisions is true, which
                // fillDivisionInfo sets together with the list.
                if (list.get(itemIndex).isHaveDivisions()) {
                    carDivisionSoftDtoList = list.get(itemIndex).getCarDivisionSoftDtoList();
                    int divisionCount = carDivisionSoftDtoList.size();
                    for (int divisionIndex = 0; divisionIndex < divisionCount; divisionIndex++) {
                        divisionSoft = carDivisionSoftDtoList.get(divisionIndex);
                        if (divisionSoft.getState().intValue() != 4 && divisionSoft.isChecked()) {
                            upgradeItem = new UpgradeItem();
                            upgradeItem.softName = divisionSoft.getSpfNameDesc();
                            // The division's vNum gets the same "V" prefix that requestSoftList
                            // puts on top-level versions.
                            upgradeItem.versionNo = "V" + divisionSoft.getvNum();
                            upgradeItem.fileName = divisionSoft.getFileName();
                            upgradeItem.progress = divisionSoft.getProgress();
                            upgradeItem.state = divisionSoft.getState();
                            upgradeItem.type = divisionSoft.getType();
                            upgradeItem.versionDetailId = divisionSoft.getSpfId();
                            upgradeItem.url = divisionSoft.getUrl();
                            upgradeItem.fileSize = divisionSoft.getFileSize();
                            // Division items carry no language id. softPackageId holds the
                            // sub-package key, while packageId holds the parent package id.
                            upgradeItem.lanId = "";
                            upgradeItem.softPackageId = divisionSoft.getSoftSubPackKey();
                            upgradeItem.packageId = divisionSoft.getSoftPackageId();
                            // softId comes from the parent PadSoftInfo, so every division job is
                            // tied to its parent's soft id.
                            upgradeItem.softId = list.get(itemIndex).getSoftId();
                            arrayList.add(upgradeItem);
                        }
                    }
                }
                itemIndex++;
            }
        }
        return arrayList;
    }

    /**
     * Sorts the divisions in place and returns the same list. Collections.sort is stable, so the
     * last sort (version) is the main key, type breaks ties within equal versions, and name breaks
     * ties that remain. The lock on the list keeps other code that locks the same list from seeing
     * it half sorted.
     */
    private List<DivisionSoft> sortDivisions(List<DivisionSoft> list) {
        synchronized (list) {
            Collections.sort(list, new DivisionNameComparator(this));
            Collections.sort(list, new DivisionTypeComparator(this));
            Collections.sort(list, new DivisionVersionComparator(this));
        }
        return list;
    }

    /**
     * Fetches available versions for serialNo and language, then builds one PadSoftInfo per
     * version into the response's X431 pad soft list. It returns null if the request throws or
     * returns an empty body, and returns the parsed response unchanged when status is not 0 or
     * there are no versions. downloadUrl is used for fee entries and freeDownloadUrl for all
     * others.
     */
    public final Object requestSoftList(String language, String serialNo, String str3, String str4, String downloadUrl, String freeDownloadUrl) {
        SoftListResponse softListResponse = null;
        try {
            UpgradeManager upgradeManager = this.upgradeClient;
            String serverForReflash = ServerConfig.serverUrl;
            // The first list holds serialNo, language, str4, str3 and the stored app id, in that
            // order. The second list holds str3, language, str4 and serialNo. Both are passed to
            // getDiagMenu in that order.
            List arrayList = new ArrayList();
            arrayList.add(serialNo);
            arrayList.add(language);
            arrayList.add(str4);
            arrayList.add(str3);
            arrayList.add(PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("MATCO_APPID"));
            List arrayList2 = new ArrayList();
            arrayList2.add(str3);
            arrayList2.add(language);
            arrayList2.add(str4);
            arrayList2.add(serialNo);
            // The token and app id are read from preferences on every call, so a changed token
            // takes effect on the next request.
            String token = PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("LALSTOKEN");
            // The test server base URL replaces the default one when the application runs against
            // the test server.
            if (GDApplication.isTestServer()) {
                serverForReflash = ServerConfig.testServerUrl;
            }
            String diagMenu = UpgradeManager.getDiagMenu(serverForReflash, token, ServerConfig.softListKey, arrayList, arrayList2);
            // str4 is reused to hold the response body. Its original value is already copied into
            // both parameter lists above, so it is not needed again.
            str4 = upgradeManager.requestClient.get(diagMenu, null);
            Log.e("qASoftVList------------", str4 + "-");
            // An empty body leaves softListResponse null, and the method then returns null.
            if (!TextUtils.isEmpty(str4)) {
                softListResponse = UpgradeManager.fromJson(str4, SoftListResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (softListResponse != null && softListResponse.getStatus() == 0) {
            List availableSoftVersions = softListResponse.getAvailableSoftVersions();
            List arrayList3 = new ArrayList();
            // With status 0 but no versions the response is returned before setX431PadSoftList
            // runs, so its pad soft list is not filled in by this call.
            if (availableSoftVersions == null || availableSoftVersions.size() <= 0) {
                return softListResponse;
            }
            for (int i = 0; i < availableSoftVersions.size(); i++) {
                PadSoftInfo padSoftInfo = new PadSoftInfo();
                padSoftInfo.setSoftId(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftId());
                // A null soft name becomes an empty package id, so the equalsIgnoreCase checks
                // further down get a non-null string.
                padSoftInfo.setSoftPackageID(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName() == null ? "" : ((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName());
                padSoftInfo.setSoftName(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName() == null ? "" : ((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftNameDesc());
                padSoftInfo.setIsFee(((AvailableSoftVersion) availableSoftVersions.get(i)).getIsFee());
                // The server's latest version gets a "V" prefix to match the local formats from
                // getAppVersion and readIniVersion. "03.10" becomes "V03.10".
                padSoftInfo.setVersionNo("V" + ((AvailableSoftVersion) availableSoftVersions.get(i)).getLatestVersion());
                padSoftInfo.setVersionDetailId(((AvailableSoftVersion) availableSoftVersions.get(i)).getVersionDetailId());
                padSoftInfo.setSoftUpdateTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getPublishTime());
                padSoftInfo.setFreeUseEndTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getEndTime());
                padSoftInfo.setServerCurrentTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getServerCurrentTime());
                String softPackageID = padSoftInfo.getSoftPackageID();
                String languageCode = LocaleUtils.getLanguageCode(language);
                // Local package versions are looked up by serialNo, package id and language code.
                String packageVersion = this.callback.getPackageVersion(serialNo, softPackageID, languageCode);
                if (TextUtils.isEmpty(packageVersion)) {
                    // When no version is stored for the primary language code, the lookup is
                    // repeated with the fallback code. str3 is only used as a scratch variable
                    // here.
                    str3 = LocaleUtils.getFallbackLanguageCode(language);
                    packageVersion = this.callback.getPackageVersion(serialNo, softPackageID, str3);
                }
                // A stored "V00.00", in any letter case, counts as no local version. The max old
                // version is then empty, and the isNewerVersion check below runs against an empty
                // string.
                if (!TextUtils.isEmpty(packageVersion) && packageVersion.compareToIgnoreCase("V00.00") == 0) {
                    packageVersion = "";
                }
                padSoftInfo.setMaxOldVersion(packageVersion);
                // Entries the server has newer than the local copy start out checked. The rest
                // keep PadSoftInfo's default checked state.
                if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(), packageVersion)) {
                    padSoftInfo.setChecked(true);
                }
                // The four named packages, matched in any letter case, skip the expiry check and
                // are never marked expired or expiring here.
                if (!(padSoftInfo.getSoftPackageID().equalsIgnoreCase("DEMO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("HD_DEMO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("EOBD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH"))) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Both times must be non-blank and in yyyy-MM-dd form. A parse failure is
                        // only logged and leaves both flags unset.
                        if (!StringUtils.isBlank(padSoftInfo.getFreeUseEndTime()) && !StringUtils.isBlank(padSoftInfo.getServerCurrentTime())) {
                            Date parse = simpleDateFormat.parse(padSoftInfo.getFreeUseEndTime());
                            Date parse2 = simpleDateFormat.parse(padSoftInfo.getServerCurrentTime());
                            // An end date before the server date marks the entry expired and sets
                            // the localized expired remark. An end date 10 days after the server
                            // date sets expiring, and one 20 days after sets neither.
                            if (parse.before(parse2)) {
                                padSoftInfo.setExpired(true);
                                padSoftInfo.setRemarks(GDApplication.getAppContext().getString(R.string.txt_expired));
                            } else if (parse.getTime() - parse2.getTime() < 1296000000L) {
                                // Less than 15 days left
                                padSoftInfo.setIsExpiring(true);
                            }
                        }
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                }
                // This check ignores case, so "AUTOSEARCH" matches too and is marked must.
                if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                    padSoftInfo.setMust(true);
                }
                // Every entry built from the server list gets type 3. markSoftItems sets types 1
                // and 2 on the lists it handles.
                padSoftInfo.setType(3);
                // Only an isFee of exactly "1" takes the fee URL downloadUrl. Null or any other value
                // takes freeDownloadUrl.
                if ("1".equals(padSoftInfo.getIsFee())) {
                    padSoftInfo.setUrl(downloadUrl);
                } else {
                    padSoftInfo.setUrl(freeDownloadUrl);
                }
                arrayList3.add(padSoftInfo);
            }
            // Runs after all entries are built, so the enable_AutoSearch setting can mark the
            // AutoSearch entry must or remove it from the final list.
            applyAutoSearchSetting(arrayList3);
            softListResponse.setX431PadSoftList(arrayList3);
        }
        return softListResponse;
    }

    /**
     * Maps a package id to its local version string. serialNo is used only for firmware and Smartbox
     * ids.
     */
    public final String resolveVersionForId(String softPackageId, String serialNo) {
        // Tests groups of ids in order and stops at the first match. The app group gives this
        // application's own version, the firmware group reads the ini file, named companion ids
        // map to fixed package names, and Smartbox ids go to AppUtils. Any other id gives null.
        // Most tests ignore case, but the contains tests match case exactly.
        String packageName;
        Log.e("msp", "id: " + softPackageId + "  serialNo:" + serialNo);
        // A null id gives null before any lookup. Callers then pass null as the local version to
        // isNewerVersion.
        if (softPackageId == null) {
            return null;
        }
        if (softPackageId.equalsIgnoreCase("X-431 PAD II USA") || softPackageId.equalsIgnoreCase("X-431 PAD II") || softPackageId.equalsIgnoreCase("X431 Pro APP") || softPackageId.equalsIgnoreCase("X431 Pro3 APP") || softPackageId.equalsIgnoreCase("X431PRO3S_APP") || softPackageId.equalsIgnoreCase("VACC_OURAUTO_APP") || softPackageId.equalsIgnoreCase("X431_TORQUE_APP") || softPackageId.equalsIgnoreCase("X431_EURO_PRO4_APP") || softPackageId.equalsIgnoreCase("X431PRO3S_USA_APP") || softPackageId.equalsIgnoreCase("X431PRO3S_EURO_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_HDIII_APP") || softPackageId.equalsIgnoreCase("X431_PRO3C_APP") || softPackageId.equalsIgnoreCase("X431 Pro4 APP") || softPackageId.equalsIgnoreCase("X431_PRO4D5_APP") || softPackageId.equalsIgnoreCase("X431 PRO3 HD") || softPackageId.equalsIgnoreCase("X431 PRO4 HD") || softPackageId.equalsIgnoreCase("X431_PADII_HD") || softPackageId.equalsIgnoreCase("X-431 PRO3_JINBEIHD_APP") || softPackageId.contains("Maximus2.0APK") || softPackageId.contains("MaxGo Application") || softPackageId.equalsIgnoreCase("ScanPad071") || softPackageId.equalsIgnoreCase("ScanPad101") || softPackageId.equalsIgnoreCase("X-431V") || softPackageId.equalsIgnoreCase("X-431 VPlus Application") || softPackageId.equalsIgnoreCase("X431_PROS_APP") || softPackageId.equalsIgnoreCase("PHOENIX_APP") || softPackageId.equalsIgnoreCase("X431_PROS_HANTENG_APP") || softPackageId.equalsIgnoreCase("X431_PROSPLUS_HANTENG_APP") || softPackageId.equalsIgnoreCase("X431PROSPLUS_APP") || softPackageId.equalsIgnoreCase("X431V_2016_APP") || softPackageId.equalsIgnoreCase("X431VPLUS_2016_APP") || softPackageId.equalsIgnoreCase("X431_HD2_APP") || softPackageId.equalsIgnoreCase("X431_PAD3_APP") || softPackageId.equalsIgnoreCase("X431_PADIII2017_APP") || softPackageId.equalsIgnoreCase("X431_PADIV_APP") || softPackageId.equalsIgnoreCase("TOPDON_ArtiPad_APP") || softPackageId.equalsIgnoreCase("TOPDON_PhoenixPro_APP") || softPackageId.equalsIgnoreCase("VCDS_S168_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_HDIII_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_HD2_APP") || softPackageId.equalsIgnoreCase("X431HDIV_APPLICATION") || softPackageId.equalsIgnoreCase("X431_PADII_2016_USA_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_APP") || softPackageId.equalsIgnoreCase("X431PICC_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_V2_PICCZY_APP") || softPackageId.equalsIgnoreCase("X431_PRO3SPLUS_HANTENG_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_HUANGHAI_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_V2_HUANGHAIZY_APP") || softPackageId.equalsIgnoreCase("X431_PRO_HP_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_CZW_APP") || softPackageId.equalsIgnoreCase("Maximus3_App") || softPackageId.equalsIgnoreCase("SMALL_ECOLOGY_APP") || softPackageId.equalsIgnoreCase("THROTTLE_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_INSTALLMENT_APP") || softPackageId.equalsIgnoreCase("X431_PRO3_INSTALLMENT_APP") || softPackageId.equalsIgnoreCase("X431_PROSPLUS_BAICYINXIANG_APP") || softPackageId.equalsIgnoreCase("X431PRO3S_SmallEcology_App") || softPackageId.equalsIgnoreCase("X431PADIII_SmallEcology_App") || softPackageId.equalsIgnoreCase("X431_PADIII_SMALL_ECOLOGY_CZW_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_EN_APP") || softPackageId.equalsIgnoreCase("X431_EURO_PRO_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_PLUS_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_PLUS_EN_APP") || softPackageId.equalsIgnoreCase("X431_EURO_PRO4_HD_APP") || softPackageId.equalsIgnoreCase("X431_PADV_APP") || softPackageId.equalsIgnoreCase("X431_PADV_EN_APP") || softPackageId.equalsIgnoreCase("Diagnostic_Application") || softPackageId.equalsIgnoreCase("Diagnostic_ApplicationII") || softPackageId.equalsIgnoreCase("Diagnostic_Application_Plus") || softPackageId.equalsIgnoreCase("Diagnostic_ApplicationII_Plus") || softPackageId.equalsIgnoreCase("Diagnostic_Application ") || softPackageId.equalsIgnoreCase("Diagnostic_Application_PLUS") || softPackageId.equalsIgnoreCase("X431_EURO_TAB_APP") || softPackageId.equalsIgnoreCase("X431_EURO_TABII_APP") || softPackageId.equalsIgnoreCase("MDHDM_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_PLUS_KOREA_APP") || softPackageId.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_CN") || softPackageId.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_EN") || softPackageId.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_CN") || softPackageId.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_EN") || softPackageId.equalsIgnoreCase("X431_PRO3SPLUS_KANDY_APP") || softPackageId.equalsIgnoreCase("X431_PAD3_HD3_DFMC_APP") || softPackageId.equalsIgnoreCase("X431_PAD3_CHERY_APP") || softPackageId.equalsIgnoreCase("X431_PAD3_HD2_CHERY_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_HDIII_JETUR_APP") || softPackageId.equalsIgnoreCase("X431_PRO3SPLUS_F6_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_F6_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_F6_APP") || softPackageId.equalsIgnoreCase("Maxflex_APP") || softPackageId.equalsIgnoreCase("X431_PADIIIPLUS_US_APP") || softPackageId.equalsIgnoreCase("X431_PRO3SPLUS_BATURU_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_BATURU_APP") || softPackageId.equalsIgnoreCase("X431_PRO3_EURODIAG_APP") || softPackageId.equalsIgnoreCase("X431_PRO3SPLUS_GUAZI_APP") || softPackageId.equalsIgnoreCase("X431PRO3Plus_XCF_APP") || softPackageId.equalsIgnoreCase("X431_PRO_V4_APP") || softPackageId.equalsIgnoreCase("X431_PRO4D3_DFFS_APP") || softPackageId.equalsIgnoreCase("X431_PRO3S_BATURU_APP") || softPackageId.equalsIgnoreCase("X431_PRO_TP_APP") || softPackageId.equalsIgnoreCase("X431STATION_APP") || softPackageId.equalsIgnoreCase("X_431_Euro_Mini_APP") || softPackageId.equalsIgnoreCase("X431PROJ_APP") || softPackageId.equalsIgnoreCase("X431_PROS_GUAZI_APP") || softPackageId.equalsIgnoreCase("X431_PADIII_PLUS_HDIII_APP") || softPackageId.equalsIgnoreCase("X431V_V4_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_V2_APP") || softPackageId.equalsIgnoreCase("X431Pro5_HW_APP") || softPackageId.equalsIgnoreCase("X431Pro5_APP") || softPackageId.equalsIgnoreCase("SmartLink_HT_APP") || softPackageId.equalsIgnoreCase("X431_PADV_SMARTLINK_CN_APP") || softPackageId.equalsIgnoreCase("X431Pro5_HW_SMARTLINK_APP") || softPackageId.equalsIgnoreCase("X431_EUROPRO_V4_APP") || softPackageId.equalsIgnoreCase("X431_TURBO_V4_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_HENGXINGCHANGTAI_APP") || softPackageId.equalsIgnoreCase("X431_EURO_PRO5_APP") || softPackageId.equalsIgnoreCase("X431VPlus_V4_APP") || softPackageId.equalsIgnoreCase("X431_TORQUE4.0_APP") || softPackageId.equalsIgnoreCase("X431PRO3SPLUS_V2_GUAZIZY_APP") || softPackageId.equalsIgnoreCase("X431_TORQUE_V4_APP") || softPackageId.equalsIgnoreCase("X431PRO_GT_APP") || softPackageId.equalsIgnoreCase("X431_PROGT_INSTALLMENT_APP")) {
            // All ids in this group share the running application's own package, so their local
            // version is this app's versionName.
            packageName = this.context.getPackageName();
        } else if (softPackageId.equalsIgnoreCase("DOWNLOAD_X431PADII") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431 Pro") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431 Pro3") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PROJ") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PRO3C") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431 Pro4") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5") || softPackageId.contains("DOWNLOAD_MAXIMUS2.0") || softPackageId.contains("DOWNLOAD_MaxGo") || softPackageId.equalsIgnoreCase("ScanPad071 firmware") || softPackageId.equalsIgnoreCase("ScanPad101 firmware") || softPackageId.equalsIgnoreCase("DOWNLOADHEX_X431 HD") || softPackageId.equalsIgnoreCase("X431 V firmware") || softPackageId.equalsIgnoreCase("X431VPlus firmware") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PROS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PROMINI_V3") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431V_2016") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_HD2") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PAD3") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_ArtiPad") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_VCI_universal") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431HDIV") || softPackageId.equalsIgnoreCase("DOWNBIN_X431_PADII_2016") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP") || softPackageId.equalsIgnoreCase("DOWNLOAD_MAXIMUS3") || softPackageId.equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_Throttle") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PADV") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PADV_S") || softPackageId.equalsIgnoreCase("Download_Maxflex") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PADIIIPLUS") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PRO_TP") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D3_DFFS") || softPackageId.equalsIgnoreCase("X431STATION_APP") || softPackageId.equalsIgnoreCase("X_431_Euro_Mini_APP") || softPackageId.equalsIgnoreCase("X431PROJ_APP") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_Euro_Mini") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_V4") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431_ADS1") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_SmartLink_C") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS_V2") || softPackageId.equalsIgnoreCase("DOWNLOADBIN_SmartLink_HT")) {
            // Firmware versions come from the downloaded ini file, not from an installed package
            return readIniVersion(serialNo);
        } else if (softPackageId.equalsIgnoreCase("BatteryTest_X431PADII") || softPackageId.equalsIgnoreCase("BatteryTest_X431Pro") || softPackageId.contains("BatteryTest_MAXIMUS2.0") || softPackageId.contains("BatteryTest_X431PADII_PUBLIC")) {
            // The companion app ids in the groups below each map to one fixed package.
            // getAppVersion returns null when that package is not installed.
            packageName = "com.renvenix.batterytest";
        } else if (softPackageId.equalsIgnoreCase("SensorApp_X431PADII") || softPackageId.equalsIgnoreCase("SensorApp_X431Pro") || softPackageId.contains("Sensor_MAXIMUS2.0") || softPackageId.contains("SensorApp_X431PADII_PUBLIC")) {
            packageName = "com.renvenix.sensor";
        } else if (softPackageId.equalsIgnoreCase("Oscilloscope_X431PADII") || softPackageId.equalsIgnoreCase("Oscilloscope_X431Pro") || softPackageId.contains("Oscilloscope_X431PADII") || softPackageId.contains("Oscilloscope_MAXIMUS2.0") || softPackageId.contains("Oscilloscope_X431PADII_PUBLIC") || softPackageId.equalsIgnoreCase("Ignition_X431PADII") || softPackageId.equalsIgnoreCase("Ignition_X431Pro") || softPackageId.contains("Ignition_MAXIMUS2.0")) {
            packageName = "com.renvenix.oscilloscope";
        } else if (softPackageId.equalsIgnoreCase("golo_Business_Manager_APK_PADII") || softPackageId.equalsIgnoreCase("golo_Business_Manager_APK_Pro") || softPackageId.contains("golo_Business_Manager_APK_Pro3") || softPackageId.contains("golo_Business_Manager_APK_Pro3S")) {
            packageName = "com.renvenix.golo3.seller.oversea.pro";
        } else if (softPackageId.equalsIgnoreCase("DiagBaseService_App")) {
            packageName = "com.renvenix.DiagBaseService";
        } else if (softPackageId.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {
            packageName = "com.renvenix.x431pro.scanner";
        } else if (softPackageId.equalsIgnoreCase("SystemOTAApp")) {
            packageName = "com.renvenix.otaupgrade";
        } else if (softPackageId.equalsIgnoreCase("PADV_SystemOTAApp")) {
            packageName = "com.renvenix.otaupgrade.PADV";
        } else if (softPackageId.equalsIgnoreCase("DPULinkManagerServices")) {
            packageName = "com.renvenix.dpulinkmanager";
        } else if (softPackageId.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
            packageName = "com.renvenix.x431pro.scanner.vin";
        } else if (softPackageId.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {
            packageName = "com.renvenix.ethernetservice";
        } else if (softPackageId.equalsIgnoreCase("Icarzoo_App")) {
            packageName = "com.icarzoo";
        } else if (softPackageId.equalsIgnoreCase("Smartbox3_System_Update_File") || softPackageId.equalsIgnoreCase("Smartbox3_Software_Update_File")) {
            // Smartbox files have no package version. AppUtils.getSmartboxFile is asked using
            // serialNo and the id itself.
            return AppUtils.getSmartboxFile(this.context, serialNo, softPackageId);
        } else if (softPackageId.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {
            packageName = "com.renvenix.x431pro.scanner.tools";
        } else if (softPackageId.equalsIgnoreCase("ENDOSCOPE_APP")) {
            packageName = "com.renvenix.uvccamera";
        } else if (softPackageId.equalsIgnoreCase("BATTERY_APP")) {
            packageName = "com.renvenix.battery";
        } else if (softPackageId.equalsIgnoreCase("Screencast_Application")) {
            packageName = "com.renvenix.x431pro.tools.screencast";
        } else if (softPackageId.equalsIgnoreCase("Filemanager_Application")) {
            packageName = "com.renvenix.x431pro.tools.filemanager";
        } else if (softPackageId.startsWith("X431PRO3S_RESOURCE")) {
            packageName = "com.renvenix.x431pro.skin";
        } else {
            // An unknown id gives null, so callers treat it as having no local version.
            return null;
        }
        return getAppVersion(packageName);
    }

    /**
     * Styles a two-tab header found inside linearLayout. Exactly one tab gets the pressed
     * background with white text, and the other gets the normal background with normal text color.
     * With a custom theme, a non-zero index selects the left tab. Without one, index 0 selects it,
     * so the mapping from index to tab is reversed between the two modes.
     */
    public final void setTabStyle(int index, LinearLayout linearLayout) {
        TextView textView = (TextView) linearLayout.findViewById(R.id.new_session);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.pervious_sessions);
        int color;
        int rightColor;
        // In the custom theme the normal text color comes from the theme attribute
        // setting_normal_text_color, while the default style uses black.
        if (GDApplication.isCustomTheme()) {
            if (index != 0) {
                textView.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
                textView.setTextColor(this.context.getResources().getColor(com.artifex.mupdflib.R.color.white));
                textView2.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_right));
                rightColor = AppUtils.getThemeColor(this.context, R.attr.setting_normal_text_color);
            } else {
                textView.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_left));
                color = AppUtils.getThemeColor(this.context, R.attr.setting_normal_text_color);
                textView.setTextColor(color);
                textView2.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                rightColor = this.context.getResources().getColor(com.artifex.mupdflib.R.color.white);
            }
        } else if (index == 0) {
            textView.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
            textView.setTextColor(this.context.getResources().getColor(com.artifex.mupdflib.R.color.white));
            textView2.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_right));
            rightColor = this.context.getResources().getColor(R.color.black);
        } else {
            textView.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_left));
            color = this.context.getResources().getColor(R.color.black);
            textView.setTextColor(color);
            textView2.setBackgroundResource(AppUtils.getThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
            rightColor = this.context.getResources().getColor(com.artifex.mupdflib.R.color.white);
        }
        // The right tab's color is chosen in each branch and applied once here, so every branch
        // must assign rightColor.
        textView2.setTextColor(rightColor);
    }

    /**
     * Starts the PDF activity for filePath with docType and the button display turned off. The
     * extras are read by their string keys, so the keys must match what PdfSearchActivity reads.
     */
    public final void openPdfActivity(int docType, String filePath) {
        Intent intent = new Intent(this.context, PdfSearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("file_path", filePath);
        intent.putExtra("docType", docType);
        intent.putExtra("isShowBtn", false);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    /**
     * Callback for one soft-list request, meant to run once per response while a thread waits on
     * countDownLatch. Status 0 merges new entries into the shared list. Status -1 sends message
     * what 5 to handler, and any other status shows the server message. The method is synchronized
     * on this checker and also locks the list, so concurrent responses do not add entries at the
     * same time.
     */
    public final synchronized void handleSoftListResponse(Object obj, List<PadSoftInfo> list, CountDownLatch countDownLatch, Handler handler) {
        if (obj != null) {
            SoftListResponse softListResponse = (SoftListResponse) obj;
            if (softListResponse.getStatus() == 0) {
                List<PadSoftInfo> x431PadSoftList = softListResponse.getX431PadSoftList();
                // When either list is null nothing is merged, but the latch below is still counted
                // down.
                if (!(x431PadSoftList == null || list == null)) {
                    synchronized (list) {
                        for (PadSoftInfo padSoftInfo : x431PadSoftList) {
                            // list.contains uses PadSoftInfo's equals, so entries that compare
                            // equal to one already present are not added twice.
                            if (!list.contains(padSoftInfo)) {
                                list.add(padSoftInfo);
                            }
                        }
                    }
                }
            } else if (-1 == softListResponse.getStatus()) {
                // The handler must accept message what 5 with arguments 0 and 0. It is sent on
                // this callback's thread, and the handler delivers it on its own looper.
                handler.sendMessage(handler.obtainMessage(5, 0, 0));
            } else {
                ToastUtils.show(this.context, softListResponse.getMessage());
            }
        }
        // The latch is counted down on every path, including a null obj or a failed status, so a
        // thread awaiting one count per request is not left blocked.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Marks each non-null entry against its local version. A newer server version is checked, and
     * anything else is marked must. Firmware ids get type 2 and must, other ids get type 1, and
     * the URL is set to the public download endpoint or to downloadUrl.
     */
    public final void markSoftItems(String downloadUrl, List<PadSoftInfo> list, String serialNo) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PadSoftInfo padSoftInfo = list.get(i);
                if (padSoftInfo != null) {
                    // Overwrites the max old version with the value resolved on the device, which
                    // is null for unknown ids.
                    String resolveVersionForId = resolveVersionForId(padSoftInfo.getSoftPackageID(), serialNo);
                    padSoftInfo.setMaxOldVersion(resolveVersionForId);
                    if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(), resolveVersionForId)) {
                        padSoftInfo.setChecked(true);
                    } else {
                        // Must is set here when the server version is not newer, and may be set
                        // again below by the id-based rules.
                        padSoftInfo.setMust(true);
                    }
                    // Ids listed here get type 2 and must regardless of the version comparison
                    // above.
                    if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_X431PADII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PROJ") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5") || padSoftInfo.getSoftPackageID().contains("DOWNLOAD_MAXIMUS2.0") || padSoftInfo.getSoftPackageID().contains("DOWNLOAD_MaxGo") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("ScanPad071 firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("ScanPad101 firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADHEX_X431 HD") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("X431 V firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("X431VPlus firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PROS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PROMINI_V3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431V_2016") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PAD3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_ArtiPad") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VCI_universal") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_MAXIMUS3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_Throttle") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADV") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADV_S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("Download_Maxflex") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIIIPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D3_DFFS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO_TP")) {
                        padSoftInfo.setMust(true);
                        padSoftInfo.setType(2);
                    } else if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Euro_Mini") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO_V4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_ADS1") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_SmartLink_C") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS_V2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_SmartLink_HT") || padSoftInfo.getSoftPackageID().startsWith("DOWNLOAD") || padSoftInfo.getSoftPackageID().contains("firmware") || padSoftInfo.getSoftPackageID().contains("Firmware")) {
                        padSoftInfo.setMust(true);
                        padSoftInfo.setType(2);
                    } else {
                        // All remaining ids are type 1. Of these, only the four business manager
                        // ids, matched in any letter case, are forced to must here.
                        padSoftInfo.setType(1);
                        if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_PADII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro")) {
                            padSoftInfo.setMust(true);
                        }
                    }
                    String publicDownloadUrl;
                    // In public download mode the caller's downloadUrl is ignored, and every entry
                    // gets the fixed public endpoint for the test server or the production server.
                    if (GDApplication.isPublicDownload()) {
                        publicDownloadUrl = GDApplication.isTestServer() ? "http://downloads-test.example:8000/opendiag/downloadPublicSoftForDiag.action?" : "https://downloads.example/opendiag/downloadPublicSoftForDiag.action?";
                        padSoftInfo.setUrl(publicDownloadUrl);
                    } else {
                        padSoftInfo.setUrl(downloadUrl);
                    }
                }
            }
        }
    }

    /**
     * Reads the enable_AutoSearch setting and changes the list in place. A missing or empty
     * setting leaves the list unchanged. A value that parses as true, in any letter case, marks
     * the AutoSearch entry must. Any other value removes every AutoSearch entry.
     */
    public final void applyAutoSearchSetting(List<PadSoftInfo> list) {
        if (list != null) {
            String setting = NetworkUtils.getSetting(this.context, "enable_AutoSearch");
            PadSoftInfo padSoftInfo;
            int i;
            if (TextUtils.isEmpty(setting)) {
                return;
            }
            if (Boolean.parseBoolean(setting)) {
                for (i = 0; i < list.size(); i++) {
                    padSoftInfo = list.get(i);
                    // Only the first matching AutoSearch entry is marked, because the method
                    // returns right after marking it.
                    if (padSoftInfo != null && padSoftInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                        padSoftInfo.setMust(true);
                        return;
                    }
                }
                return;
            }
            // AutoSearch disabled: remove it from the list
            for (i = 0; i < list.size(); i++) {
                padSoftInfo = list.get(i);
                if (padSoftInfo != null && padSoftInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                    // Stepping i back after a removal re-checks the entry that moved into slot i.
                    // For [A, AUTOSEARCH, AUTOSEARCH, B] both AutoSearch entries go, leaving [A,
                    // B].
                    list.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Attaches to each package the divisions whose package id matches its soft package id,
     * ignoring case. Each package's group is sorted by sortDivisions. Packages with no matching
     * division keep their current division fields. One division can be attached to several
     * packages when their ids match. Nothing happens when either list is null or empty.
     */
    public final void fillDivisionInfo(List<PadSoftInfo> list, List<DivisionSoft> divisionSofts) {
        Logger.log("UpgradeLog", "fillUpgradeListDivisionInfo enter.");
        if (list != null && !list.isEmpty() && divisionSofts != null && !divisionSofts.isEmpty()) {
            boolean hasDivision;
            for (PadSoftInfo padSoftInfo : list) {
                hasDivision = false;
                List arrayList = new ArrayList();
                for (DivisionSoft divisionSoft : divisionSofts) {
                    if (padSoftInfo.getSoftPackageID().equalsIgnoreCase(divisionSoft.getSoftPackageId())) {
                        arrayList.add(divisionSoft);
                        hasDivision = true;
                    }
                }
                // hasDivision is always true when the group is non-empty, so the flag and the list
                // are set together. toUpgradeItems relies on this to read the list safely.
                if (!arrayList.isEmpty()) {
                    padSoftInfo.setHaveDivisions(hasDivision);
                    padSoftInfo.setCarDivisionSoftDtoList(sortDivisions(arrayList));
                }
            }
        }
    }

    /**
     * Reorders the list in place, first by soft name using a Chinese or English collator, then by
     * four stable sorts. Because Collections.sort is stable, the last sort (date) is the main key,
     * and each earlier order only breaks ties left by the later ones. The list is locked for the
     * whole reordering.
     */
    public final void sortSoftList(List<PadSoftInfo> list) {
        if (list != null) {
            synchronized (list) {
                Collator instance;
                // Only the language code "zh", in any letter case, selects the Chinese collator.
                // Every other language is sorted with English rules.
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    instance = Collator.getInstance(Locale.CHINESE);
                } else {
                    instance = Collator.getInstance(Locale.ENGLISH);
                }
                List arrayList = new ArrayList();
                for (PadSoftInfo softName : list) {
                    arrayList.add(softName.getSoftName());
                }
                Collections.sort(arrayList, instance);
                // Reorder the list to follow the collated name order
                for (int i = 0; i < arrayList.size(); i++) {
                    // Each sorted name is found by scanning from the start of the list and swapped
                    // into slot i. For names [C, A, B] sorted to [A, B, C]: A at slot 1 moves to
                    // 0, giving [A, C, B]; B at slot 2 moves to 1, giving [A, B, C]; C is already
                    // in place.
                    int j = 0;
                    while (j < list.size()) {
                        if (((String) arrayList.get(i)).equals(list.get(j).getSoftName())) {
                            if (i != j) {
                                Collections.swap(list, i, j);
                                break;
                            }
                            break;
                        }
                        j++;
                    }
                }
                // The comparator order decides precedence. Moving any of these four lines changes
                // which key dominates the final order.
                Collections.sort(list, new SoftTypeComparator(this));
                Collections.sort(list, new SoftStateComparator(this));
                Collections.sort(list, new SoftNameComparator(this));
                Collections.sort(list, new SoftDateComparator(this));
            }
        }
    }
}
