/*
 * Reads four app config values, each with a default, into static fields that FcaClient and
 * SoapClient read, then creates the FcaClient. Because these fields are static, every construction
 * overwrites them for all clients.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

public final class FcaConfig {
    public FcaClient client;
    public static String certificate;
    /** fca用户认证URL **/
    public static String adfsUrl;
    public static String csbUri;
    public static boolean useTrustStore;

    /**
     * Construct a new FCA client and configure its options.
     *
     */
    public FcaConfig(Context appContext) throws Exception {
        certificate = NetworkUtils.getConfigValue(appContext, "FCA_LAUNCH_CERTIFICATE", "YOUR_FCA_CERTIFICATE_ID");
        adfsUrl = NetworkUtils.getConfigValue(appContext, "FCA_ADFS_URL", "https://sts.fiatgroup.com/adfs/services/trust/13/usernamemixed");
        csbUri = NetworkUtils.getConfigValue(appContext, "FCA_CSB43PARTY_URI", "https://wt2aftersales.fiat.com/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx");
        // The trust-store flag is true whenever this config value is non-empty.
        useTrustStore = !TextUtils.isEmpty(NetworkUtils.getConfigValue(appContext, "IS_USE_TRUST_STORE_FILE_NAME", ""));
        this.client = new FcaClient(appContext);
    }
}
