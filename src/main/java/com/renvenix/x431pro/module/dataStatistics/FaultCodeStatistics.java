/*
 * Records a fault-code help event with the statistics service, labelled as the fault code, a
 * hyphen, and the app's statistics label.
 */
package com.renvenix.x431pro.module.dataStatistics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.renvenix.x431pro.utils.AppUtils;

public final class FaultCodeStatistics {
    public static void logFaultCodeEvent(Context context, String faultCode) {
        StatService.onEvent(context, "Fault_code_help", faultCode + "-" + AppUtils.getStatisticsLabel(context));
    }
}
