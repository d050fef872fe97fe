/*
 * Supplies the hosting diagnose activity with the address and title of an ADAS testable-models web
 * page. The base address comes from the config manager under the key "adas_test_car_model". A
 * built-in address is used instead when that lookup throws or returns empty. The current UI
 * language is then appended as a "lan" query parameter.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.AppUtils;

public class ADASTestableModelsActivity extends BaseDiagnoseActivity {

    public static void launch(Activity activity){
        AppUtils.startActivity(activity, ADASTestableModelsActivity.class, createIntent(activity));
    }

    @Override
    public final String getPageUrl() {
        String url = null;
        try {
            url = ConfigManager.getInstance(this).getUrlByKey("adas_test_car_model");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://models.vendor.example/inquiry/adas.html?";
        }
        // "lan=" is appended directly with no separator, so a configured address must already end
        // in "?" or "&", as the built-in one does.
        StringBuilder builder = new StringBuilder(url);
        String lang = LocaleUtils.getLanguage();
        // A bare "zh" is swapped for the CHINESE constant before mapping; any other language goes
        // to mapLanguage unchanged.
        if (lang.equalsIgnoreCase("zh")){
            lang = LanguageConstants.CHINESE;
        }
        builder.append("lan=").append(LocaleUtils.mapLanguage(lang));

        return builder.toString();
    }
    @Override
    public final String getPageTitle() {
        return getString(R.string.adas_test_car_model);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
