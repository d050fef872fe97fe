// Stand-in for the Alipay mobile secure pay plug-in: it takes no payment.
package com.renvenix.x431pro.module.pay.utils.alipayutil;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
    public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
        return false;
    }
}
