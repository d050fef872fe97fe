/*
 * Opens a web help page for one diagnostic fault code. start checks the code and the network and
 * passes the code in the intent. getUrl reads the code back and combines it with the current
 * vehicle's vendor, model, year, serial number and VIN, plus the diagnosed system id, into the
 * arguments for the fault-code help address. With the demo diagnose library, missing vendor and
 * year values are replaced with sample values so the page still has a vehicle to query.
 */
package com.renvenix.x431pro.module.dataStatistics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.Locale;

public class DtcHelpActivity extends BaseDiagnoseActivity {
    private final String modelKey = "model";
    private final String styleKey = "style";
    private final String yearKey = "year";
    private final String modelLanguageKey = "model_language";
    private final String signKey = "sign";
    private final String appKeyKey = "appKey";
    private final String deviceNoKey = "deviceNo";
    private final String systemKey = "system";
    private final String signValue = "";
    private final String appKeyValue = "";
    private final String vinKey = "";

    /**
     * Does nothing when the activity is null or the fault code is empty. Without a network it only
     * shows a toast, so the page never opens offline. The code travels as the "faultCode" extra
     * that getUrl reads back.
     */
    public static void start(Activity activity, String faultCode) {
        if (activity != null && !TextUtils.isEmpty(faultCode)) {
            if (!NetworkUtils.isNetworkAvailable(GDApplication.getAppContext())) {
                ToastUtils.show(GDApplication.getAppContext(), R.string.common_network_unavailable);
                return;
            }
            Intent intent = new Intent(activity, DtcHelpActivity.class);
            intent.putExtra("faultCode", faultCode);
            activity.startActivity(intent);
        }
    }

    @Override
    public final String getUrl() {
        // Vehicle data comes from the shared DiagnoseManager, and any of these values may be
        // empty. The demo branch below fills them in only when the library path names a demo
        // library.
        String vendor = DiagnoseManager.getInstance().getVehicleInfo().getCarVender();
        String model = DiagnoseManager.getInstance().getVehicleInfo().getModel();
        String year = DiagnoseManager.getInstance().getVehicleInfo().getYear();
        String libPath = DiagnoseConstants.DIAGNOSE_LIB_PATH;
        // The demo diagnose library falls back to sample vehicle data
        if ((TextUtils.isEmpty(libPath) ? "" : libPath).toUpperCase(Locale.ENGLISH).contains("DEMO")) {
            // The path is null-safe and upper-cased with the English locale before the check, so a
            // path containing "demo" also matches. Only empty values are replaced, so real vehicle
            // data always takes priority over the samples.
            if (TextUtils.isEmpty(vendor)) {
                vendor = "TOYOTA";
            }
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
            if (TextUtils.isEmpty(year)) {
                year = "2012";
            }
        }
        // Slot 0 holds the base address. It is followed by ten name/value pairs, with names at odd
        // indexes and values at the even index after each name, which gives 2 × 10 + 1 = 21 slots.
        String[] strArr = new String[21];
        strArr[0] = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.FAULT_CODE_HELP);
        strArr[1] = "faultCode";
        // This is the extra set by start. An activity launched any other way gets null here.
        strArr[2] = getIntent().getStringExtra("faultCode");
        strArr[3] = "model";
        strArr[4] = vendor;
        strArr[5] = "style";
        strArr[6] = model;
        strArr[7] = "year";
        strArr[8] = year;
        strArr[9] = "model_language";
        // The diagnose language is filled lazily from the matched language and stored back into
        // the shared constant, so later calls reuse it without matching again.
        if (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_LANGUAGE)) {
            DiagnoseConstants.DIAGNOSE_LANGUAGE = DiagnoseBusiness.getMatchedLanguage();
        }
        // The stored language can list several entries separated by '#'. languageFlag starts at
        // "1" and changes to "0" only when the loop below finds a qualifying entry.
        String[] split = DiagnoseConstants.DIAGNOSE_LANGUAGE.split("#");
        String matchedLanguage = DiagnoseBusiness.getMatchedLanguage();
        String languageFlag = "1";
        int length = split.length;
        int i = 0;
        while (i < length) {
            String language = split[i];
            if (language.equals(matchedLanguage) && language.equals("")) {
                languageFlag = "0";
                break;
            }
            i++;
        }
        strArr[10] = languageFlag;
        strArr[11] = "sign";
        strArr[12] = "";
        strArr[13] = "appKey";
        strArr[14] = "";
        strArr[15] = "deviceNo";
        // The serial number and system id come from two separate singletons: DiagnoseManager's
        // vehicle info and DiagnoseInfo.
        strArr[16] = DiagnoseManager.getInstance().getVehicleInfo().getSerialNo();
        strArr[17] = "system";
        strArr[18] = DiagnoseInfo.getInstance().getSysId();
        strArr[19] = "";
        strArr[20] = DiagnoseManager.getInstance().getVehicleInfo().getVin();
        return NetworkUtils.ConfigStore.buildUrl(false, strArr);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.fault_code_data_analysis);
    }
}
