// Stand-in for the Alipay mobile secure pay plug-in's helper: finds the plug-in only when Alipay is installed.
package com.renvenix.x431pro.module.pay.utils.alipayutil;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {
    private final Context context;

    public MobileSecurePayHelper(Context context) {
        this.context = context;
    }

    public boolean detectMobile_sp() {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
