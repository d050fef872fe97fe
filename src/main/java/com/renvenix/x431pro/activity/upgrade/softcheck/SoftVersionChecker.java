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
 * Builds the software upgrade list: it fetches available versions from the server, compares them
 * with local app, firmware and package versions, marks items as checked, must, expired or
 * expiring, and sorts the result.
 */
public final class SoftVersionChecker {
    private PackageAreaKeys callback;
    private Context context;
    public UpgradeManager upgradeClient;

    /**
     * Each checker owns its own UpgradeManager, built from the same context.
     */
    public SoftVersionChecker(Context context, PackageAreaKeys packageAreaKeys) {
        this.context = context;
        this.callback = packageAreaKeys;
        this.upgradeClient = new UpgradeManager(context);
    }

    /**
     * Adds a leading "V" unless versionName already starts with V or v, e.g. 8.01.005 becomes
     * V8.01.005. Returns null when the package is not installed.
     */
    private String getAppVersion(String str) {
        try {
            StringBuffer stringBuffer = new StringBuffer(this.context.getPackageManager().getPackageInfo(str, 0).versionName);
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
     * Reads the Version key from DOWNLOAD.ini under the storage root chosen by str. Returns null
     * when the file is missing or cannot be opened or loaded.
     */
    private String readIniVersion(String str) {
        String str2 = "Diagnostic/Configure/Download/DOWNLOAD.ini";
        File file = new File(new StringBuilder(String.valueOf(StoragePaths.getStorageRoot(this.context, str))).append(str2).toString());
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
        Object version = properties.get("Version");
        if (version == null) {
            try {
                fileInputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(version.toString());
        // Same V prefix rule as getAppVersion, but the length check keeps an empty Version empty
        // instead of turning it into "V".
        if (stringBuffer.length() > 0 && stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
            stringBuffer.insert(0, 'V');
        }
        try {
            fileInputStream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Writes str as bytes in the platform default charset to a file named str2 under the common
     * directory of the root dir.
     */
    public static void writeSoftFile(String str, String str2) {
        StorageHelper.writeBytesToFile(str.getBytes(), StoragePaths.getRootDir() + StoragePaths.commonDir + "/" + str2, "commonsoft");
    }

    /**
     * Flattens selected items and their selected divisions into one download list, each parent
     * before its divisions.
     */
    public static List<UpgradeItem> toUpgradeItems(List<PadSoftInfo> list) {
        int i;
        int i2 = 0;
        List<UpgradeItem> arrayList;
        // Drop later entries that repeat an earlier package id
        for (i = 0; i < list.size() - 1; i++) {
            // Walks from the end so a removal never shifts an index still to be visited. The first
            // occurrence survives, e.g. ids A,B,A,C,B become A,B,C. The caller's list is modified.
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
        if (list.size() > 0) {
            int size2 = list.size();
            while (i2 < size2) {
                PadSoftInfo padSoftInfo = list.get(i2);
                // Items in state 4 and unchecked items are skipped, but their checked divisions
                // are still added below.
                if (4 != list.get(i2).getState() && list.get(i2).isChecked()) {
                    upgradeItem = new UpgradeItem();
                    upgradeItem.softName = list.get(i2).getSoftName();
                    upgradeItem.versionNo = list.get(i2).getVersionNo();
                    upgradeItem.fileName = list.get(i2).getFileName();
                    upgradeItem.progress = list.get(i2).getProgress();
                    upgradeItem.state = list.get(i2).getState();
                    upgradeItem.type = list.get(i2).getType();
                    upgradeItem.versionDetailId = list.get(i2).getVersionDetailId();
                    upgradeItem.url = list.get(i2).getUrl();
                    upgradeItem.fileSize = list.get(i2).getFileSize();
                    upgradeItem.lanId = list.get(i2).getLanId();
                    upgradeItem.softPackageId = list.get(i2).getSoftPackageID();
                    upgradeItem.freeUseEndTime = list.get(i2).getFreeUseEndTime();
                    upgradeItem.softId = list.get(i2).getSoftId();
                    upgradeItem.isFee = padSoftInfo.getIsFee();
                    arrayList.add(upgradeItem);
                }
                if (list.get(i2).isHaveDivisions()) {
                    carDivisionSoftDtoList = list.get(i2).getCarDivisionSoftDtoList();
                    int size3 = carDivisionSoftDtoList.size();
                    for (int size = 0; size < size3; size++) {
                        divisionSoft = carDivisionSoftDtoList.get(size);
                        if (divisionSoft.getState().intValue() != 4 && divisionSoft.isChecked()) {
                            upgradeItem = new UpgradeItem();
                            upgradeItem.softName = divisionSoft.getSpfNameDesc();
                            // Division versions get a "V" prefix here. softPackageId holds the
                            // sub-package key, packageId the parent's package id, and softId comes
                            // from the parent item.
                            upgradeItem.versionNo = "V" + divisionSoft.getvNum();
                            upgradeItem.fileName = divisionSoft.getFileName();
                            upgradeItem.progress = divisionSoft.getProgress();
                            upgradeItem.state = divisionSoft.getState();
                            upgradeItem.type = divisionSoft.getType();
                            upgradeItem.versionDetailId = divisionSoft.getSpfId();
                            upgradeItem.url = divisionSoft.getUrl();
                            upgradeItem.fileSize = divisionSoft.getFileSize();
                            upgradeItem.lanId = "";
                            upgradeItem.softPackageId = divisionSoft.getSoftSubPackKey();
                            upgradeItem.packageId = divisionSoft.getSoftPackageId();
                            upgradeItem.softId = list.get(i2).getSoftId();
                            arrayList.add(upgradeItem);
                        }
                    }
                }
                i2++;
            }
        }
        return arrayList;
    }

    private List<DivisionSoft> sortDivisions(List<DivisionSoft> list) {
        synchronized (list) {
            Collections.sort(list, new DivisionNameComparator(this));
            Collections.sort(list, new DivisionTypeComparator(this));
            // Collections.sort is stable, so these passes apply in reverse priority. Version is
            // the main key, type breaks version ties and name breaks type ties. Keep the most
            // significant comparator last.
            Collections.sort(list, new DivisionVersionComparator(this));
        }
        return list;
    }

    public final Object requestSoftList(String str, String str2, String str3, String str4, String str5, String str6) {
        SoftListResponse softListResponse = null;
        try {
            UpgradeManager upgradeManager = this.upgradeClient;
            String serverForReflash = ServerConfig.serverUrl;
            List arrayList = new ArrayList();
            arrayList.add(str2);
            arrayList.add(str);
            arrayList.add(str4);
            arrayList.add(str3);
            arrayList.add(PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("MATCO_APPID"));
            List arrayList2 = new ArrayList();
            arrayList2.add(str3);
            arrayList2.add(str);
            arrayList2.add(str4);
            arrayList2.add(str2);
            String token = PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("LALSTOKEN");
            // The test server replaces the default URL for this request only.
            if (GDApplication.isTestServer()) {
                serverForReflash = ServerConfig.testServerUrl;
            }
            String diagMenu = UpgradeManager.getDiagMenu(serverForReflash, token, ServerConfig.softListKey, arrayList, arrayList2);
            // str4 is overwritten with the response body here, so its input value must already be
            // in both lists above.
            str4 = upgradeManager.requestClient.get(diagMenu, null);
            Log.e("qASoftVList------------", str4 + "-");
            if (!TextUtils.isEmpty(str4)) {
                softListResponse = UpgradeManager.fromJson(str4, SoftListResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Null is returned when the request threw or the body was empty. Any non-zero status
        // returns the response without building the pad list.
        if (softListResponse != null && softListResponse.getStatus() == 0) {
            List availableSoftVersions = softListResponse.getAvailableSoftVersions();
            List arrayList3 = new ArrayList();
            // A missing or empty version list returns the response without setting
            // X431PadSoftList.
            if (availableSoftVersions == null || availableSoftVersions.size() <= 0) {
                return softListResponse;
            }
            for (int i = 0; i < availableSoftVersions.size(); i++) {
                PadSoftInfo padSoftInfo = new PadSoftInfo();
                padSoftInfo.setSoftId(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftId());
                // The package id is the server's softName. When softName is null, both the id and
                // the display name become "", even if softNameDesc is set.
                padSoftInfo.setSoftPackageID(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName() == null ? "" : ((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName());
                padSoftInfo.setSoftName(((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftName() == null ? "" : ((AvailableSoftVersion) availableSoftVersions.get(i)).getSoftNameDesc());
                padSoftInfo.setIsFee(((AvailableSoftVersion) availableSoftVersions.get(i)).getIsFee());
                // "V" is always prepended, e.g. a latest version of 8.01 becomes V8.01, the same
                // form getAppVersion and readIniVersion return.
                padSoftInfo.setVersionNo("V" + ((AvailableSoftVersion) availableSoftVersions.get(i)).getLatestVersion());
                padSoftInfo.setVersionDetailId(((AvailableSoftVersion) availableSoftVersions.get(i)).getVersionDetailId());
                padSoftInfo.setSoftUpdateTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getPublishTime());
                padSoftInfo.setFreeUseEndTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getEndTime());
                padSoftInfo.setServerCurrentTime(((AvailableSoftVersion) availableSoftVersions.get(i)).getServerCurrentTime());
                String softPackageID = padSoftInfo.getSoftPackageID();
                String languageCode = LocaleUtils.getLanguageCode(str);
                // Local package versions are looked up by str2, package id and language code.
                String packageVersion = this.callback.getPackageVersion(str2, softPackageID, languageCode);
                // The fallback language is tried only when the primary language code yields
                // nothing. Its result is used even if it is also empty.
                if (TextUtils.isEmpty(packageVersion)) {
                    str3 = LocaleUtils.getFallbackLanguageCode(str);
                    packageVersion = this.callback.getPackageVersion(str2, softPackageID, str3);
                }
                // "V00.00" in any case is stored and compared as an empty version, the same as
                // when no local version is found.
                if (!TextUtils.isEmpty(packageVersion) && packageVersion.compareToIgnoreCase("V00.00") == 0) {
                    packageVersion = "";
                }
                padSoftInfo.setMaxOldVersion(packageVersion);
                // Only a strictly newer server version preselects the item. Otherwise checked
                // keeps its default.
                if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(), packageVersion)) {
                    padSoftInfo.setChecked(true);
                }
                // DEMO, HD_DEMO, EOBD2 and AUTOSEARCH, in any case, never get expired or expiring
                // flags.
                if (!(padSoftInfo.getSoftPackageID().equalsIgnoreCase("DEMO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("HD_DEMO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("EOBD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH"))) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Both dates must be non-blank, otherwise neither flag is set. Expiry is
                        // measured against the server's current date, not the device clock. A
                        // ParseException also leaves both flags unset.
                        if (!StringUtils.isBlank(padSoftInfo.getFreeUseEndTime()) && !StringUtils.isBlank(padSoftInfo.getServerCurrentTime())) {
                            Date parse = simpleDateFormat.parse(padSoftInfo.getFreeUseEndTime());
                            Date parse2 = simpleDateFormat.parse(padSoftInfo.getServerCurrentTime());
                            // 1296000000 ms is 15 × 86,400,000. Both dates parse to midnight. An
                            // end date 14 days after the server date gives 1,209,600,000 and is
                            // marked expiring. Exactly 15 days is not marked. The same day gives 0
                            // and is also marked expiring.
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
                if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                    padSoftInfo.setMust(true);
                }
                padSoftInfo.setType(3);
                // Only an isFee of exactly "1" takes the fee URL str5. Null or any other value
                // takes str6.
                if ("1".equals(padSoftInfo.getIsFee())) {
                    padSoftInfo.setUrl(str5);
                } else {
                    padSoftInfo.setUrl(str6);
                }
                arrayList3.add(padSoftInfo);
            }
            // Runs after all items are built, so the enable_AutoSearch setting can either mark
            // AutoSearch as must or remove it.
            applyAutoSearchSetting(arrayList3);
            softListResponse.setX431PadSoftList(arrayList3);
        }
        return softListResponse;
    }

    /**
     * Maps a package id to its local version string. str2 is used only for firmware and Smartbox
     * ids.
     */
    public final String resolveVersionForId(String str, String str2) {
        String concat;
        Log.e("msp", "id: " + str + "  serialNo:" + str2);
        if (str == null) {
            return null;
        }
        // This list is checked before the firmware list, so X431STATION_APP, X_431_Euro_Mini_APP
        // and X431PROJ_APP, which appear in both, resolve to this app's own version and never
        // reach the ini lookup. equalsIgnoreCase matches whole ids in any case, while contains
        // matches a case-sensitive substring. "Diagnostic_Application " with its trailing space is
        // a separate id.
        if (str.equalsIgnoreCase("X-431 PAD II USA") || str.equalsIgnoreCase("X-431 PAD II") || str.equalsIgnoreCase("X431 Pro APP") || str.equalsIgnoreCase("X431 Pro3 APP") || str.equalsIgnoreCase("X431PRO3S_APP") || str.equalsIgnoreCase("VACC_OURAUTO_APP") || str.equalsIgnoreCase("X431_TORQUE_APP") || str.equalsIgnoreCase("X431_EURO_PRO4_APP") || str.equalsIgnoreCase("X431PRO3S_USA_APP") || str.equalsIgnoreCase("X431PRO3S_EURO_APP") || str.equalsIgnoreCase("X431_PRO3S_HDIII_APP") || str.equalsIgnoreCase("X431_PRO3C_APP") || str.equalsIgnoreCase("X431 Pro4 APP") || str.equalsIgnoreCase("X431_PRO4D5_APP") || str.equalsIgnoreCase("X431 PRO3 HD") || str.equalsIgnoreCase("X431 PRO4 HD") || str.equalsIgnoreCase("X431_PADII_HD") || str.equalsIgnoreCase("X-431 PRO3_JINBEIHD_APP") || str.contains("Maximus2.0APK") || str.contains("MaxGo Application") || str.equalsIgnoreCase("ScanPad071") || str.equalsIgnoreCase("ScanPad101") || str.equalsIgnoreCase("X-431V") || str.equalsIgnoreCase("X-431 VPlus Application") || str.equalsIgnoreCase("X431_PROS_APP") || str.equalsIgnoreCase("PHOENIX_APP") || str.equalsIgnoreCase("X431_PROS_HANTENG_APP") || str.equalsIgnoreCase("X431_PROSPLUS_HANTENG_APP") || str.equalsIgnoreCase("X431PROSPLUS_APP") || str.equalsIgnoreCase("X431V_2016_APP") || str.equalsIgnoreCase("X431VPLUS_2016_APP") || str.equalsIgnoreCase("X431_HD2_APP") || str.equalsIgnoreCase("X431_PAD3_APP") || str.equalsIgnoreCase("X431_PADIII2017_APP") || str.equalsIgnoreCase("X431_PADIV_APP") || str.equalsIgnoreCase("TOPDON_ArtiPad_APP") || str.equalsIgnoreCase("TOPDON_PhoenixPro_APP") || str.equalsIgnoreCase("VCDS_S168_APP") || str.equalsIgnoreCase("X431_PADIII_HDIII_APP") || str.equalsIgnoreCase("X431_PRO3S_HD2_APP") || str.equalsIgnoreCase("X431HDIV_APPLICATION") || str.equalsIgnoreCase("X431_PADII_2016_USA_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_APP") || str.equalsIgnoreCase("X431PICC_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_V2_PICCZY_APP") || str.equalsIgnoreCase("X431_PRO3SPLUS_HANTENG_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_HUANGHAI_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_V2_HUANGHAIZY_APP") || str.equalsIgnoreCase("X431_PRO_HP_APP") || str.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_APP") || str.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_CZW_APP") || str.equalsIgnoreCase("Maximus3_App") || str.equalsIgnoreCase("SMALL_ECOLOGY_APP") || str.equalsIgnoreCase("THROTTLE_APP") || str.equalsIgnoreCase("X431_PADIII_INSTALLMENT_APP") || str.equalsIgnoreCase("X431_PRO3_INSTALLMENT_APP") || str.equalsIgnoreCase("X431_PROSPLUS_BAICYINXIANG_APP") || str.equalsIgnoreCase("X431PRO3S_SmallEcology_App") || str.equalsIgnoreCase("X431PADIII_SmallEcology_App") || str.equalsIgnoreCase("X431_PADIII_SMALL_ECOLOGY_CZW_APP") || str.equalsIgnoreCase("X431_PADIII_EN_APP") || str.equalsIgnoreCase("X431_EURO_PRO_APP") || str.equalsIgnoreCase("X431_PADIII_PLUS_APP") || str.equalsIgnoreCase("X431_PADIII_PLUS_EN_APP") || str.equalsIgnoreCase("X431_EURO_PRO4_HD_APP") || str.equalsIgnoreCase("X431_PADV_APP") || str.equalsIgnoreCase("X431_PADV_EN_APP") || str.equalsIgnoreCase("Diagnostic_Application") || str.equalsIgnoreCase("Diagnostic_ApplicationII") || str.equalsIgnoreCase("Diagnostic_Application_Plus") || str.equalsIgnoreCase("Diagnostic_ApplicationII_Plus") || str.equalsIgnoreCase("Diagnostic_Application ") || str.equalsIgnoreCase("Diagnostic_Application_PLUS") || str.equalsIgnoreCase("X431_EURO_TAB_APP") || str.equalsIgnoreCase("X431_EURO_TABII_APP") || str.equalsIgnoreCase("MDHDM_APP") || str.equalsIgnoreCase("X431_PADIII_PLUS_KOREA_APP") || str.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_CN") || str.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_EN") || str.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_CN") || str.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_EN") || str.equalsIgnoreCase("X431_PRO3SPLUS_KANDY_APP") || str.equalsIgnoreCase("X431_PAD3_HD3_DFMC_APP") || str.equalsIgnoreCase("X431_PAD3_CHERY_APP") || str.equalsIgnoreCase("X431_PAD3_HD2_CHERY_APP") || str.equalsIgnoreCase("X431_PADIII_HDIII_JETUR_APP") || str.equalsIgnoreCase("X431_PRO3SPLUS_F6_APP") || str.equalsIgnoreCase("X431_PRO3S_F6_APP") || str.equalsIgnoreCase("X431_PADIII_F6_APP") || str.equalsIgnoreCase("Maxflex_APP") || str.equalsIgnoreCase("X431_PADIIIPLUS_US_APP") || str.equalsIgnoreCase("X431_PRO3SPLUS_BATURU_APP") || str.equalsIgnoreCase("X431_PADIII_BATURU_APP") || str.equalsIgnoreCase("X431_PRO3_EURODIAG_APP") || str.equalsIgnoreCase("X431_PRO3SPLUS_GUAZI_APP") || str.equalsIgnoreCase("X431PRO3Plus_XCF_APP") || str.equalsIgnoreCase("X431_PRO_V4_APP") || str.equalsIgnoreCase("X431_PRO4D3_DFFS_APP") || str.equalsIgnoreCase("X431_PRO3S_BATURU_APP") || str.equalsIgnoreCase("X431_PRO_TP_APP") || str.equalsIgnoreCase("X431STATION_APP") || str.equalsIgnoreCase("X_431_Euro_Mini_APP") || str.equalsIgnoreCase("X431PROJ_APP") || str.equalsIgnoreCase("X431_PROS_GUAZI_APP") || str.equalsIgnoreCase("X431_PADIII_PLUS_HDIII_APP") || str.equalsIgnoreCase("X431V_V4_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_V2_APP") || str.equalsIgnoreCase("X431Pro5_HW_APP") || str.equalsIgnoreCase("X431Pro5_APP") || str.equalsIgnoreCase("SmartLink_HT_APP") || str.equalsIgnoreCase("X431_PADV_SMARTLINK_CN_APP") || str.equalsIgnoreCase("X431Pro5_HW_SMARTLINK_APP") || str.equalsIgnoreCase("X431_EUROPRO_V4_APP") || str.equalsIgnoreCase("X431_TURBO_V4_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_HENGXINGCHANGTAI_APP") || str.equalsIgnoreCase("X431_EURO_PRO5_APP") || str.equalsIgnoreCase("X431VPlus_V4_APP") || str.equalsIgnoreCase("X431_TORQUE4.0_APP") || str.equalsIgnoreCase("X431PRO3SPLUS_V2_GUAZIZY_APP") || str.equalsIgnoreCase("X431_TORQUE_V4_APP") || str.equalsIgnoreCase("X431PRO_GT_APP") || str.equalsIgnoreCase("X431_PROGT_INSTALLMENT_APP")) {
            concat = this.context.getPackageName();
        } else if (str.equalsIgnoreCase("DOWNLOAD_X431PADII") || str.equalsIgnoreCase("DOWNLOADBIN_X431 Pro") || str.equalsIgnoreCase("DOWNLOADBIN_X431 Pro3") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S") || str.equalsIgnoreCase("DOWNLOADBIN_X431PROJ") || str.equalsIgnoreCase("DOWNLOADBIN_X431PRO3C") || str.equalsIgnoreCase("DOWNLOADBIN_X431 Pro4") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5") || str.contains("DOWNLOAD_MAXIMUS2.0") || str.contains("DOWNLOAD_MaxGo") || str.equalsIgnoreCase("ScanPad071 firmware") || str.equalsIgnoreCase("ScanPad101 firmware") || str.equalsIgnoreCase("DOWNLOADHEX_X431 HD") || str.equalsIgnoreCase("X431 V firmware") || str.equalsIgnoreCase("X431VPlus firmware") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PROS") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PROMINI_V3") || str.equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS") || str.equalsIgnoreCase("DOWNLOADBIN_X431V_2016") || str.equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016") || str.equalsIgnoreCase("DOWNLOADBIN_X431_HD2") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PAD3") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017") || str.equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV") || str.equalsIgnoreCase("DOWNLOADBIN_ArtiPad") || str.equalsIgnoreCase("DOWNLOADBIN_VCI_universal") || str.equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2") || str.equalsIgnoreCase("DOWNLOADBIN_X431HDIV") || str.equalsIgnoreCase("DOWNBIN_X431_PADII_2016") || str.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII") || str.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI") || str.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08") || str.equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO") || str.equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE") || str.equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4") || str.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP") || str.equalsIgnoreCase("DOWNLOAD_MAXIMUS3") || str.equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY") || str.equalsIgnoreCase("DOWNLOADBIN_X431_Throttle") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS") || str.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application") || str.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus") || str.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ") || str.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PADV") || str.equalsIgnoreCase("DOWNLOADBIN_X431PADV_S") || str.equalsIgnoreCase("Download_Maxflex") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PADIIIPLUS") || str.equalsIgnoreCase("DOWNLOADBIN_X431PRO_TP") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D3_DFFS") || str.equalsIgnoreCase("X431STATION_APP") || str.equalsIgnoreCase("X_431_Euro_Mini_APP") || str.equalsIgnoreCase("X431PROJ_APP") || str.equalsIgnoreCase("DOWNLOADBIN_Euro_Mini") || str.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_V4") || str.equalsIgnoreCase("DOWNLOADBIN_X431_ADS1") || str.equalsIgnoreCase("DOWNLOADBIN_SmartLink_C") || str.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS_V2") || str.equalsIgnoreCase("DOWNLOADBIN_SmartLink_HT")) {
            // Firmware versions come from the downloaded ini file, not from an installed package
            return readIniVersion(str2);
        } else if (str.equalsIgnoreCase("BatteryTest_X431PADII") || str.equalsIgnoreCase("BatteryTest_X431Pro") || str.contains("BatteryTest_MAXIMUS2.0") || str.contains("BatteryTest_X431PADII_PUBLIC")) {
            concat = "com.renvenix.batterytest";
        } else if (str.equalsIgnoreCase("SensorApp_X431PADII") || str.equalsIgnoreCase("SensorApp_X431Pro") || str.contains("Sensor_MAXIMUS2.0") || str.contains("SensorApp_X431PADII_PUBLIC")) {
            concat = "com.renvenix.sensor";
        } else if (str.equalsIgnoreCase("Oscilloscope_X431PADII") || str.equalsIgnoreCase("Oscilloscope_X431Pro") || str.contains("Oscilloscope_X431PADII") || str.contains("Oscilloscope_MAXIMUS2.0") || str.contains("Oscilloscope_X431PADII_PUBLIC") || str.equalsIgnoreCase("Ignition_X431PADII") || str.equalsIgnoreCase("Ignition_X431Pro") || str.contains("Ignition_MAXIMUS2.0")) {
            concat = "com.renvenix.oscilloscope";
        } else if (str.equalsIgnoreCase("golo_Business_Manager_APK_PADII") || str.equalsIgnoreCase("golo_Business_Manager_APK_Pro") || str.contains("golo_Business_Manager_APK_Pro3") || str.contains("golo_Business_Manager_APK_Pro3S")) {
            concat = "com.renvenix.golo3.seller.oversea.pro";
        } else if (str.equalsIgnoreCase("DiagBaseService_App")) {
            concat = "com.renvenix.DiagBaseService";
        } else if (str.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {
            concat = "com.renvenix.x431pro.scanner";
        } else if (str.equalsIgnoreCase("SystemOTAApp")) {
            concat = "com.renvenix.otaupgrade";
        } else if (str.equalsIgnoreCase("PADV_SystemOTAApp")) {
            concat = "com.renvenix.otaupgrade.PADV";
        } else if (str.equalsIgnoreCase("DPULinkManagerServices")) {
            concat = "com.renvenix.dpulinkmanager";
        } else if (str.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
            concat = "com.renvenix.x431pro.scanner.vin";
        } else if (str.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {
            concat = "com.renvenix.ethernetservice";
        } else if (str.equalsIgnoreCase("Icarzoo_App")) {
            concat = "com.icarzoo";
        } else if (str.equalsIgnoreCase("Smartbox3_System_Update_File") || str.equalsIgnoreCase("Smartbox3_Software_Update_File")) {
            // Smartbox ids return AppUtils.getSmartboxFile's result directly, with no V prefix
            // applied here.
            return AppUtils.getSmartboxFile(this.context, str2, str);
        } else if (str.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {
            concat = "com.renvenix.x431pro.scanner.tools";
        } else if (str.equalsIgnoreCase("ENDOSCOPE_APP")) {
            concat = "com.renvenix.uvccamera";
        } else if (str.equalsIgnoreCase("BATTERY_APP")) {
            concat = "com.renvenix.battery";
        } else if (str.equalsIgnoreCase("Screencast_Application")) {
            concat = "com.renvenix.x431pro.tools.screencast";
        } else if (str.equalsIgnoreCase("Filemanager_Application")) {
            concat = "com.renvenix.x431pro.tools.filemanager";
        } else if (str.startsWith("X431PRO3S_RESOURCE")) {
            concat = "com.renvenix.x431pro.skin";
        } else {
            // Unknown ids give null, the same as an uninstalled package.
            return null;
        }
        return getAppVersion(concat);
    }

    /**
     * With the default theme, index 0 shows the left tab pressed. With a custom theme the mapping
     * is reversed, and a non-zero index shows the left tab pressed. The pressed tab always gets
     * white text.
     */
    public final void setTabStyle(int i, LinearLayout linearLayout) {
        TextView textView = (TextView) linearLayout.findViewById(R.id.new_session);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.pervious_sessions);
        int color;
        int rightColor;
        if (GDApplication.isCustomTheme()) {
            if (i != 0) {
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
        } else if (i == 0) {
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
        textView2.setTextColor(rightColor);
    }

    /**
     * Opens PdfSearchActivity with the file path and docType and with its button hidden. No
     * new-task flag is added, so the constructor's context must be an Activity.
     */
    public final void openPdfActivity(int i, String str) {
        Intent intent = new Intent(this.context, PdfSearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("file_path", str);
        intent.putExtra("docType", i);
        intent.putExtra("isShowBtn", false);
        // The bundle is empty, so this adds no extras.
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    /**
     * Synchronized on this checker and on the target list, so concurrent responses merge one at a
     * time. Items already present by equals are not added twice.
     */
    public final synchronized void handleSoftListResponse(Object obj, List<PadSoftInfo> list, CountDownLatch countDownLatch, Handler handler) {
        if (obj != null) {
            SoftListResponse softListResponse = (SoftListResponse) obj;
            if (softListResponse.getStatus() == 0) {
                List<PadSoftInfo> x431PadSoftList = softListResponse.getX431PadSoftList();
                if (!(x431PadSoftList == null || list == null)) {
                    synchronized (list) {
                        for (PadSoftInfo padSoftInfo : x431PadSoftList) {
                            if (!list.contains(padSoftInfo)) {
                                list.add(padSoftInfo);
                            }
                        }
                    }
                }
            } else if (-1 == softListResponse.getStatus()) {
                // Status -1 goes to the handler as message 5 with zero arguments instead of a
                // toast.
                handler.sendMessage(handler.obtainMessage(5, 0, 0));
            } else {
                ToastUtils.show(this.context, softListResponse.getMessage());
            }
        }
        // Counted down on every path that gets here, including a null or non-zero response, so a
        // waiting thread is released once per response.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Sets local version, selection, type and download URL on each item in place. Null entries are
     * skipped and the list size never changes.
     */
    public final void markSoftItems(String str, List<PadSoftInfo> list, String str2) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PadSoftInfo padSoftInfo = list.get(i);
                if (padSoftInfo != null) {
                    // Null when the id is unknown or the mapped package is not installed.
                    String resolveVersionForId = resolveVersionForId(padSoftInfo.getSoftPackageID(), str2);
                    padSoftInfo.setMaxOldVersion(resolveVersionForId);
                    // An item whose server version is not newer is marked must instead of checked.
                    if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(), resolveVersionForId)) {
                        padSoftInfo.setChecked(true);
                    } else {
                        padSoftInfo.setMust(true);
                    }
                    // Listed firmware ids are always must and type 2, whatever the version
                    // comparison above decided.
                    if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_X431PADII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PROJ") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5") || padSoftInfo.getSoftPackageID().contains("DOWNLOAD_MAXIMUS2.0") || padSoftInfo.getSoftPackageID().contains("DOWNLOAD_MaxGo") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("ScanPad071 firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("ScanPad101 firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADHEX_X431 HD") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("X431 V firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("X431VPlus firmware") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PROS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PROMINI_V3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431V_2016") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PAD3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_ArtiPad") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VCI_universal") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_MAXIMUS3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_Throttle") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADV") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADV_S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("Download_Maxflex") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIIIPLUS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D3_DFFS") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO_TP")) {
                        padSoftInfo.setMust(true);
                        padSoftInfo.setType(2);
                    } else if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Euro_Mini") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO_V4") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_ADS1") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_SmartLink_C") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS_V2") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_SmartLink_HT") || padSoftInfo.getSoftPackageID().startsWith("DOWNLOAD") || padSoftInfo.getSoftPackageID().contains("firmware") || padSoftInfo.getSoftPackageID().contains("Firmware")) {
                        padSoftInfo.setMust(true);
                        padSoftInfo.setType(2);
                    } else {
                        // Everything else is type 1. Only the golo business manager ids are forced
                        // to must here, on top of items already marked must above.
                        padSoftInfo.setType(1);
                        if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_PADII") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3S") || padSoftInfo.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro")) {
                            padSoftInfo.setMust(true);
                        }
                    }
                    String concat;
                    // In public download mode the passed URL is ignored, and a fixed endpoint is
                    // chosen by test or production server.
                    if (GDApplication.isPublicDownload()) {
                        concat = GDApplication.isTestServer() ? "http://downloads-test.example:8000/opendiag/downloadPublicSoftForDiag.action?" : "https://downloads.example/opendiag/downloadPublicSoftForDiag.action?";
                        padSoftInfo.setUrl(concat);
                    } else {
                        padSoftInfo.setUrl(str);
                    }
                }
            }
        }
    }

    public final void applyAutoSearchSetting(List<PadSoftInfo> list) {
        if (list != null) {
            String setting = NetworkUtils.getSetting(this.context, "enable_AutoSearch");
            PadSoftInfo padSoftInfo;
            int i;
            // With no stored setting, the list is left unchanged.
            if (TextUtils.isEmpty(setting)) {
                return;
            }
            // Boolean.parseBoolean is true only for "true" in any case, so any other non-empty
            // value removes AutoSearch. When enabled, only the first AUTOSEARCH entry is marked
            // must.
            if (Boolean.parseBoolean(setting)) {
                for (i = 0; i < list.size(); i++) {
                    padSoftInfo = list.get(i);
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
                    // Every AUTOSEARCH entry is removed. The i-- rechecks the index the removal
                    // shifted the next element into.
                    list.remove(i);
                    i--;
                }
            }
        }
    }

    public final void fillDivisionInfo(List<PadSoftInfo> list, List<DivisionSoft> list2) {
        Logger.log("UpgradeLog", "fillUpgradeListDivisionInfo enter.");
        if (list != null && !list.isEmpty() && list2 != null && !list2.isEmpty()) {
            boolean hasDivision;
            for (PadSoftInfo padSoftInfo : list) {
                hasDivision = false;
                List arrayList = new ArrayList();
                for (DivisionSoft divisionSoft : list2) {
                    // Divisions match items by package id, ignoring case, so one division can
                    // attach to several items. Items with no match keep their previous division
                    // list and flag.
                    if (padSoftInfo.getSoftPackageID().equalsIgnoreCase(divisionSoft.getSoftPackageId())) {
                        arrayList.add(divisionSoft);
                        hasDivision = true;
                    }
                }
                if (!arrayList.isEmpty()) {
                    padSoftInfo.setHaveDivisions(hasDivision);
                    padSoftInfo.setCarDivisionSoftDtoList(sortDivisions(arrayList));
                }
            }
        }
    }

    public final void sortSoftList(List<PadSoftInfo> list) {
        if (list != null) {
            // Locks the list so other code synchronized on it never sees it mid-sort.
            synchronized (list) {
                Collator instance;
                // Chinese collation is used only when the language is "zh". Every other language
                // uses English collation.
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
                    int i2 = 0;
                    while (i2 < list.size()) {
                        // For each collated name, the first item with an equal name is swapped
                        // into position i. The search restarts from index 0 for every name.
                        if (((String) arrayList.get(i)).equals(list.get(i2).getSoftName())) {
                            if (i != i2) {
                                Collections.swap(list, i, i2);
                                break;
                            }
                            break;
                        }
                        i2++;
                    }
                }
                Collections.sort(list, new SoftTypeComparator(this));
                Collections.sort(list, new SoftStateComparator(this));
                Collections.sort(list, new SoftNameComparator(this));
                // Collections.sort is stable, so the last pass sets the main key. Date order
                // decides first, then name, state and type break ties in that order, and the
                // collated name order from the swap pass breaks any ties left.
                Collections.sort(list, new SoftDateComparator(this));
            }
        }
    }
}
