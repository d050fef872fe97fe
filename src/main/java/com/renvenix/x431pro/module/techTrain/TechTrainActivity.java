/*
 * Opens the technical training web page and builds its signed address. start checks the caller and
 * the login, then packs the user, version, app, language and token values as intent extras.
 * getUrl, run on the opened screen, reads them back and joins the non-empty ones into a query
 * string in a fixed order. It then appends an MD5 sign of that string followed by the token.
 */
package com.renvenix.x431pro.module.techTrain;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.utils.Md5Utils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TechTrainActivity extends BaseDiagnoseActivity {


    /**
     * @description 打开技术培训界面
     */
    public static void start(BaseActivity activity, String user_id, String ver, String app_id, String lan, String golo_token) {
        if (activity == null) {
            return;
        }
        // Nothing opens when the login check fails; the extra keys set below must match the names
        // getUrl reads back.
        if (!PermissionChecker.checkLogin(activity, 3)) {
            return;
        }
        new StringBuilder("TechTrainActivity.start---user_id=").append(user_id).append(",ver=").append(ver)
                .append(",app_id=").append(app_id).append(",lan=").append(lan).append(",token=").append(golo_token);
        Intent intent = createIntent(activity);
        intent.putExtra("user_id", user_id);
        intent.putExtra("ver", ver);
        intent.putExtra("app_id", app_id);
        intent.putExtra("lan", lan);
        intent.putExtra("golo_token", golo_token);
        AppUtils.startActivity(activity, TechTrainActivity.class, intent);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.tech_train);
    }


    @Override
    public String getUrl() {
        String baseUrl = NetworkUtils.ConfigStore.getValue(AppConfig.ApiUrls.TECH_TRAIN_URL);

        Intent intent = getIntent();
        String user_id = intent.getStringExtra("user_id");
        String ver = intent.getStringExtra("ver");
        try {
            // Only the version is URL-encoded before it enters the query, so the sign covers its
            // encoded text rather than the raw one.
            ver = URLEncoder.encode(ver, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String app_id = intent.getStringExtra("app_id");
        String lan = intent.getStringExtra("lan");
        String golo_token = intent.getStringExtra("golo_token");

        int i, count = 5;
        // Keys sit at even indexes and their values at the next odd index. The loop walks the five
        // pairs in this order, and the sign depends on it, so reordering entries changes every
        // sign.
        String[] params = new String[count * 2];

        params[0] = "app_id";
        params[1] = app_id;

        params[2] = "lan";
        params[3] = lan;

        params[4] = "theme";
        params[5] = NetworkUtils.ConfigStore.getTheme();

        params[6] = "user_id";
        params[7] = user_id;

        params[8] = "ver";
        params[9] = ver;

        String signText = "";
        for (i = 0; i < 5; i++) {
            String key = params[2 * i];
            String value = params[2 * i + 1];
            // A pair with a null or empty key or value is left out of both the query and the
            // signed text.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                signText = signText + key + "=" + value + "&";
            }
        }

        if (signText.endsWith("&")) {
            signText = signText.substring(0, signText.length() - 1);
        }


        // Example: app_id=7, lan=en, an empty theme, user_id=42 and ver=1.0 give
        // app_id=7&lan=en&user_id=42&ver=1.0, then &sign= and the MD5 of that string with the
        // token appended; the token itself never appears in the address.
        signText = signText + "&" + "sign=" + Md5Utils.md5(signText + golo_token);
        return baseUrl + "?" + signText;
    }


}
